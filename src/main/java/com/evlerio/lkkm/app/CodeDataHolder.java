/*
 * Plain mutable pair of an int code and an untyped payload; the one-argument constructor leaves
 * the payload null, and callers must cast getData to the type they expect.
 */
package com.evlerio.lkkm.app;

public class CodeDataHolder {
    private int mCode;
    private Object mData;
    public CodeDataHolder(int code) {
        mCode = code;
    }

    public CodeDataHolder(int code, Object data) {
        mCode = code;
        mData = data;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
}
