/*
 * A greenDAO entity for one conversation row on the WeChat home list. type says whether it is a
 * single or a group chat. name, image, text and time are what the row shows, with text holding the
 * latest message and notread the unread count. image holds either a resource id written as text or
 * a file path, so whoever reads it must tell the two apart.
 */
package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** 微信首页会话 */
@Entity
public class MsgWxMainBean {
    @Id
    private Long _id;
    /*会话类型 Constants.WX_MAIN_ALONE / WX_MAIN_GROUP*/
    private int type;
    /*名称*/
    private String name;
    /*头像：资源id的文字或图片路径*/
    private String image;
    /*最后一条消息*/
    private String text;
    /*时间*/
    private String time;
    /*未读数*/
    private int notread;

    /**
     * Takes seven values in field order; type and notread are primitives and cannot be null.
     */
    public MsgWxMainBean(Long _id, int type, String name, String image, String text, String time, int notread) {
        this._id = _id;
        this.type = type;
        this.name = name;
        this.image = image;
        this.text = text;
        this.time = time;
        this.notread = notread;
    }

    public MsgWxMainBean() {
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

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * An int count, where 0 means no unread messages.
     */
    public int getNotread() {
        return this.notread;
    }

    public void setNotread(int notread) {
        this.notread = notread;
    }
}
