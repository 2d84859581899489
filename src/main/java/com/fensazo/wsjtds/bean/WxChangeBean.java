/*
 * A greenDAO entity for one line of change history. Like TransactionRecordBean, it keeps an
 * unsigned amount with an isget flag, and it adds a balance; all amounts are strings. time is text
 * in yyyy-MM-dd HH:mm form, so sorting it as a string follows time order only while every row
 * keeps that exact format.
 */
package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** 微信零钱明细 */
@Entity
public class WxChangeBean {
    @Id
    private Long _id;
    /*标题*/
    private String title;
    /*时间 yyyy-MM-dd HH:mm*/
    private String time;
    /*金额，不带符号*/
    private String charge;
    /*余额*/
    private String balance;
    /*是否收入*/
    private boolean isget;

    /**
     * Takes six values in field order; balance is stored as given and is not worked out from
     * charge.
     */
    public WxChangeBean(Long _id, String title, String time, String charge, String balance, boolean isget) {
        this._id = _id;
        this.title = title;
        this.time = time;
        this.charge = charge;
        this.balance = balance;
        this.isget = isget;
    }

    public WxChangeBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCharge() {
        return this.charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getBalance() {
        return this.balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public boolean getIsget() {
        return this.isget;
    }

    public void setIsget(boolean isget) {
        this.isget = isget;
    }
}
