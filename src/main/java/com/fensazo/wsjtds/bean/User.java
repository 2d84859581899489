/*
 * A greenDAO entity with only a key and a name.
 */
package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** 用户 */
@Entity
public class User {
    @Id
    private Long _id;
    /*名称*/
    private String name;

    /**
     * Either value may be null; a null _id leaves the key for the database to assign on insert.
     */
    public User(Long _id, String name) {
        this._id = _id;
        this.name = name;
    }

    public User() {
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
}
