/*
 * Holds the code and msg strings of the activation switch reply, with getters only; toString
 * prints both.
 */
package com.fensazo.wsjtds.zt.bean;

/**
 * 激活码开关接口的返回：code 为 "0" 时显示激活码入口
 */
public class BaseActivationBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BaseActivationBean{code='" + code + "', msg='" + msg + "'}";
    }
}
