/*
 * Adds four string fields, platform, type, open_time and key_id, to BaseBean; all start null, and
 * open_time is kept as text with no parsing.
 */
package com.evlerio.lkkm.bean;

public class RedisBean  extends BaseBean{


    /**
     * Each setter and getter only writes or reads its own field, with no checks or conversion.
     */
    private String platform;
    private String type;
    private String open_time;
    private String key_id;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getKey_id() {
        return key_id;
    }
}
