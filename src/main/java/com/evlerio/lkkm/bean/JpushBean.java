/*
 * Holds one message payload: content and time text, a community id and name, and a unit id, all
 * readable through getters only.
 */
package com.evlerio.lkkm.bean;

public class JpushBean extends BaseBean {

    private String content;
    private String time;
    /**
     * The community and unit ids are long, like the ids in the other beans.
     */
    private long community_id;
    private String community_name;
    private long community_unit_id;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public long getCommunity_id() {
        return community_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public long getCommunity_unit_id() {
        return community_unit_id;
    }
}
