/*
 * A greenDAO entity for one user in the role library; other entities refer to it through their uid
 * fields, which hold this _id.
 */
package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** 微信用户（角色库） */
@Entity
public class ShopUserBean {
    @Id
    private Long _id;
    /*昵称*/
    private String name;
    /*头像：资源id的文字或图片路径*/
    private String image;

    /**
     * image may be a resource id written as text or a file path; both are plain strings here.
     */
    public ShopUserBean(Long _id, String name, String image) {
        this._id = _id;
        this.name = name;
        this.image = image;
    }

    public ShopUserBean() {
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

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
