/*
 * Mutable holder for a version report: token, platform, operating system, two version strings and
 * a log time. All six fields are Strings that start as null, and the setters store them without
 * any checks. log_time is a plain String, so its format is set entirely by whoever fills it in.
 */
package com.evlerio.lkkm.model.entity.request;

public class VersionBody {
    private String token;
    private String platform;
    private String operating_system;
    private String leke_version;
    private String app_version;
    private String log_time;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOperating_system() {
        return operating_system;
    }

    public void setOperating_system(String operating_system) {
        this.operating_system = operating_system;
    }

    public String getLeke_version() {
        return leke_version;
    }

    public void setLeke_version(String leke_version) {
        this.leke_version = leke_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getLog_time() {
        return log_time;
    }

    public void setLog_time(String log_time) {
        this.log_time = log_time;
    }
}
