/*
 * Holds a transfer's note and amount, both as strings; it is not a database entity, and a message
 * stores it as JSON text.
 */
package com.fensazo.wsjtds.bean;

/**
 * [转账] / [收钱] 消息的内容，以 json 存在消息的 text 里
 */
public class TransferBean {
    /*转账说明*/
    private String tran_context;
    /*金额*/
    private String tran_change;

    public String getTran_context() {
        return tran_context;
    }

    public void setTran_context(String tran_context) {
        this.tran_context = tran_context;
    }

    public String getTran_change() {
        return tran_change;
    }

    public void setTran_change(String tran_change) {
        this.tran_change = tran_change;
    }
}
