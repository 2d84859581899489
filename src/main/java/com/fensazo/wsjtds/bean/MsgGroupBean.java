/*
 * A greenDAO entity for one group-chat message. The sender is a ShopUserBean id, and a null uid
 * marks the user's own message, which is why uid is a boxed Long. mold chooses how text and other
 * are read. num is used for red-packet receipts, where 1 means the user took someone else's
 * packet. Rows are ordered by _id.
 */
package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** 群聊消息，按_id排序 */
@Entity
public class MsgGroupBean {
    @Id
    private Long _id;
    /*发送者 ShopUserBean 的id，为空时是本人*/
    private Long uid;
    /*收红包：1为我领取了别人的*/
    private int num;
    /*消息类型 Constants.MSG_**/
    private String mold;
    /*内容*/
    private String text;
    /*语音是否已读*/
    private boolean hasread;
    /*附加内容：视频时长、名片号*/
    private String other;

    /**
     * Pass a null uid for the user's own message and a ShopUserBean id for anyone else.
     */
    public MsgGroupBean(Long _id, Long uid, int num, String mold, String text, boolean hasread, String other) {
        this._id = _id;
        this.uid = uid;
        this.num = num;
        this.mold = mold;
        this.text = text;
        this.hasread = hasread;
        this.other = other;
    }

    public MsgGroupBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Callers must handle null here, because unboxing it to long throws NullPointerException for
     * the user's own messages.
     */
    public Long getUid() {
        return this.uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMold() {
        return this.mold;
    }

    public void setMold(String mold) {
        this.mold = mold;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getHasread() {
        return this.hasread;
    }

    public void setHasread(boolean hasread) {
        this.hasread = hasread;
    }

    public String getOther() {
        return this.other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
