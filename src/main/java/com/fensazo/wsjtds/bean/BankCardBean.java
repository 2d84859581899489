/*
 * A greenDAO entity for a saved bank card: each field maps to a column, and the Long _id is the
 * primary key.
 */
package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** 银行卡（卡库） */
@Entity
public class BankCardBean {
    /**
     * A boxed Long, so a new card can be inserted with a null id and the database assigns one.
     */
    @Id
    private Long _id;
    /*银行名称*/
    private String name;
    /*卡号*/
    private String number;
    /*银行图标：资源id的文字或图片路径*/
    private String image;

    /**
     * Takes the fields in declaration order; the no-argument constructor below leaves them all
     * null.
     */
    public BankCardBean(Long _id, String name, String number, String image) {
        this._id = _id;
        this.name = name;
        this.number = number;
        this.image = image;
    }

    public BankCardBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
