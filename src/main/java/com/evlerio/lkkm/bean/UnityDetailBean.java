/*
 * Declares nothing of its own and carries only what BaseBean provides.
 */
package com.evlerio.lkkm.bean;

public class UnityDetailBean extends BaseBean {
}
