/*
 * A greenDAO entity holding the change balance as a string, so the amount keeps the text it was
 * saved with and is not parsed here.
 */
package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** 微信零钱 */
@Entity
public class LooseChangeBean {
    @Id
    private Long _id;
    /*零钱金额*/
    private String charge;

    /**
     * Either value may be null; a null _id lets the database assign the key.
     */
    public LooseChangeBean(Long _id, String charge) {
        this._id = _id;
        this.charge = charge;
    }

    public LooseChangeBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCharge() {
        return this.charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
