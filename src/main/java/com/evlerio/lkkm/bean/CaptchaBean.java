/*
 * Adds no fields, so it carries only BaseBean's status code and message.
 */
package com.evlerio.lkkm.bean;

public class CaptchaBean  extends  BaseBean {

}
