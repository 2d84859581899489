/*
 * A greenDAO entity for one new-friend request: the ShopUserBean id of the person, the
 * verification message they sent, and the request's state, which is one of three Constants values.
 */
package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** 微信新的朋友 */
@Entity
public class NewFriendBean {
    @Id
    private Long _id;
    /*好友 ShopUserBean 的id*/
    private Long uid;
    /*验证消息*/
    private String text;
    /*状态 Constants.FRIEND / FRIEND_DELETE / FRIEND_STRANGE*/
    private int state;

    /**
     * state is stored as given, with no check against the three allowed values.
     */
    public NewFriendBean(Long _id, Long uid, String text, int state) {
        this._id = _id;
        this.uid = uid;
        this.text = text;
        this.state = state;
    }

    public NewFriendBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getUid() {
        return this.uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
