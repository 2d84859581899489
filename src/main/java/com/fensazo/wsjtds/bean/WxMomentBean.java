/*
 * A greenDAO entity for one Moments post: the poster's ShopUserBean id, text, an image path, a
 * time and the people who liked it. image and likes are single strings, so several images or
 * likers have to be packed into one value by whoever writes them.
 */
package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** 微信朋友圈 */
@Entity
public class WxMomentBean {
    @Id
    private Long _id;
    /*发布者 ShopUserBean 的id*/
    private Long uid;
    /*文字*/
    private String text;
    /*图片路径*/
    private String image;
    /*时间*/
    private String time;
    /*点赞的人*/
    private String likes;

    /**
     * Takes six values in field order; any of the strings may be null.
     */
    public WxMomentBean(Long _id, Long uid, String text, String image, String time, String likes) {
        this._id = _id;
        this.uid = uid;
        this.text = text;
        this.image = image;
        this.time = time;
        this.likes = likes;
    }

    public WxMomentBean() {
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

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the raw stored string, which is not split into names here.
     */
    public String getLikes() {
        return this.likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }
}
