/*
 * Declares two string key constants, for a first-open flag and an open-door type.
 */
package com.evlerio.lkkm.common;

public interface PreferenceKeys {

    /**
     * 是否是初次打开的标记KEY
     */
    String FIRST_OPEN_KEY = "key_is_first_open";

    /**
     * 开门方式的KEY
     */
    String OPEN_DOOR_TYPE_KEY = "key_open_door_type";
}
