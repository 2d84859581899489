/*
 * A greenDAO entity for one WeChat payment. type picks the kind of payment from the FunctionCons
 * values, and charge is the amount as text. The payee is either a ShopUserBean given by uid or a
 * name such as an official account, so uid is a boxed Long that can stay null.
 */
package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** 微信支付 */
@Entity
public class WxPayBean {
    @Id
    private Long _id;
    /*支付类型 FunctionCons.WX_PAY_**/
    private int type;
    /*金额*/
    private String charge;
    /*收款人 ShopUserBean 的id*/
    private Long uid;
    /*收款方名称或公众号*/
    private String name;
    /*时间*/
    private String time;

    /**
     * Pass a null uid when the payee is given only by name.
     */
    public WxPayBean(Long _id, int type, String charge, Long uid, String name, String time) {
        this._id = _id;
        this.type = type;
        this.charge = charge;
        this.uid = uid;
        this.name = name;
        this.time = time;
    }

    public WxPayBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCharge() {
        return this.charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    /**
     * May be null; unboxing it to long without a check throws NullPointerException.
     */
    public Long getUid() {
        return this.uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
