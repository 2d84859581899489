/*
 * A read-only wrapper of a success flag, a message and a payload of type T; it has no setters and
 * no constructor arguments.
 */
package com.fensazo.wsjtds.bean;

/**
 * 激活码接口的返回
 */
public class BaseActivationDataBean<T> {
    private boolean issucc;
    private String msg;
    private T data;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * data is printed through its own toString, so a null payload shows as null.
     */
    @Override
    public String toString() {
        return "BaseActivationDataBean{issucc=" + issucc + ", msg='" + msg + "', data=" + data + "}";
    }
}
