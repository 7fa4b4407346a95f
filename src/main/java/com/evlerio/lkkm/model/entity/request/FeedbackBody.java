/*
 * Holds the fields of a feedback request: the session token and the message content.
 */
package com.evlerio.lkkm.model.entity.request;

/**
 * 客服反馈
 */
public class FeedbackBody {

    private String token;
    private String content;
}
