/*
 * Base response shape with a status code and a message, extended by the other beans in this
 * package.
 */
package com.evlerio.lkkm.bean;

public class BaseBean {
    /**
     * Starts at -1, so a response that never sets the code does not count as successful; isSuccess
     * is true only for exactly 200.
     */
    public int status_code = -1;

    public String message;

    public boolean isSuccess() {
        return status_code == 200;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "status_code=" + status_code +
                ",message=" + message +
                '\'' +
                '}';
    }
}
