/*
 * Carries an int code and a text between event posters and subscribers; only the code can be read
 * back.
 */
package com.evlerio.lkkm.bean;

/**
 * EventBus 消息：101 声波音频下载完成，301 短信分享完成
 */
public class MessageEvent {

    private int code;
    private String message;

    public MessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}
