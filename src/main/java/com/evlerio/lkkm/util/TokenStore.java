/*
 * Keeps the login token in the default SPUtils store under the key token, returning an empty
 * string when none has been saved.
 */
package com.evlerio.lkkm.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * 登录 token，保存在 SharedPreferences 里
 */
public class TokenStore {

    private static final String KEY_TOKEN = "token";

    public static String getToken() {
        return SPUtils.getInstance().getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        SPUtils.getInstance().put(KEY_TOKEN, token);
    }
}
