/*
 * Mutable holder for a device report: token, key id, MAC address, hardware version and previous
 * software version. Every field is a String that starts as null. The setters store values
 * unchanged with no checks, and the snake_case field names are kept as they stand.
 */
package com.evlerio.lkkm.model.entity.request;

public class DeviceInfoBody {
    private String token;

    private String key_id;
    private String mac;
    private String hardware_version;
    private String old_software_version;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getHardware_version() {
        return hardware_version;
    }

    public void setHardware_version(String hardware_version) {
        this.hardware_version = hardware_version;
    }

    public String getOld_software_version() {
        return old_software_version;
    }

    public void setOld_software_version(String old_software_version) {
        this.old_software_version = old_software_version;
    }
}
