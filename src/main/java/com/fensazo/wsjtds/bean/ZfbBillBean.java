/*
 * A greenDAO entity for one bill row. It holds a type code, a title, and the charge and time as
 * text, keyed by a Long _id that stays null until the row is inserted.
 */
package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** 支付宝账单 */
@Entity
public class ZfbBillBean {
    /**
     * Nullable Long key: a null _id on insert lets the database assign the next row id.
     */
    @Id
    private Long _id;
    /*账单类型 FunctionCons.ZFB_BILL_**/
    private int type;
    /*标题*/
    private String title;
    /*金额*/
    private String charge;
    /*时间*/
    private String time;

    /**
     * Full constructor in field order, which greenDAO's generated code can use to build a bean
     * from a loaded row.
     */
    public ZfbBillBean(Long _id, int type, String title, String charge, String time) {
        this._id = _id;
        this.type = type;
        this.title = title;
        this.charge = charge;
        this.time = time;
    }

    public ZfbBillBean() {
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

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCharge() {
        return this.charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
