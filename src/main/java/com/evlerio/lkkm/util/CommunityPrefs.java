/*
 * Reads and writes the current community choice and related per-user values as key-value pairs in
 * the default SPUtils store, so they outlast restarts and every caller sees the same values. Each
 * getter supplies its own default when its key was never written, and a value stays until it is
 * written again.
 */
package com.evlerio.lkkm.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * 当前选择的小区（id、名称、类型、单元…）以及用户在该小区的角色，保存在 SharedPreferences 里
 */
public class CommunityPrefs {

    private static SPUtils sp() {
        return SPUtils.getInstance();
    }

    public static long getCommunityId() {
        // Returns 0 when no community id has been saved.
        return sp().getLong("community_id", 0);
    }

    public static void setCommunityId(long id) {
        sp().put("community_id", id);
    }

    public static String getCommunityName() {
        return sp().getString("community_name", "");
    }

    public static void setCommunityName(String name) {
        sp().put("community_name", name);
    }

    /**
     * Saved under its own key, separate from community_name.
     */
    public static void setShowName(String showName) {
        sp().put("community_show_name", showName);
    }

    /**
     * 小区类型：1 小区，2 单位（有单元），-1 未选择小区
     */
    public static int getCommunityType() {
        return sp().getInt("community_type", -1);
    }

    public static void setCommunityType(int type) {
        sp().put("community_type", type);
    }

    public static long getCommunityUnitId() {
        return sp().getLong("community_unit_id", 0);
    }

    public static void setCommunityUnitId(long unitId) {
        sp().put("community_unit_id", unitId);
    }

    public static void setCommunityUnitName(String unitName) {
        sp().put("community_unit_name", unitName);
    }

    public static void setLockVersionId(int lockVersionId) {
        sp().put("lock_version_id", lockVersionId);
    }

    /**
     * 用户在当前小区的角色类型（0 未申请，2 管理员…）
     */
    public static int getUserRole() {
        return sp().getInt("user_role", 0);
    }

    public static void setUserRole(int role) {
        sp().put("user_role", role);
    }

    public static String getUserName() {
        return sp().getString("user_name", "");
    }

    public static void setHasKeys(boolean hasKeys) {
        sp().put("has_keys", hasKeys);
    }

    public static String getCachedKeys() {
        return sp().getString("cached_keys", "");
    }

    public static void setCachedKeys(String json) {
        // The keys are kept as one JSON string; the getter returns an empty string when nothing
        // has been stored.
        sp().put("cached_keys", json);
    }

    /**
     * One flag per community, keyed as prompt_shown_ plus the id, so marking one community leaves
     * the others unmarked; for id 7 the key is prompt_shown_7.
     */
    public static boolean isPromptShown(String communityId) {
        return sp().getBoolean("prompt_shown_" + communityId, false);
    }

    public static void markPromptShown(String communityId) {
        sp().put("prompt_shown_" + communityId, true);
    }
}
