/*
 * A greenDAO entity for one message in a one-to-one chat. mold picks the message kind, and that
 * kind decides how text and otherString are read: as words, a count of seconds, an image path,
 * JSON such as TransferBean or WxArticleBean, or a user id. When the database assigns the ids,
 * sorting by _id gives the order the messages were inserted.
 */
package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** 单聊消息，按_id排序 */
@Entity
public class MsgAloneBean {
    /**
     * The sort key as well as the primary key, so setting it by hand changes where the message
     * appears.
     */
    @Id
    private Long _id;
    /*发送方：1为本人（右侧），2为对方*/
    private int num;
    /*消息类型 Constants.MSG_**/
    private String mold;
    /*内容：文字、秒数、图片路径、json或用户id*/
    private String text;
    /*语音是否已读*/
    private boolean hasread;
    /*附加内容：视频时长、名片号、群名*/
    private String otherString;

    public MsgAloneBean(Long _id, int num, String mold, String text, boolean hasread, String otherString) {
        this._id = _id;
        this.num = num;
        this.mold = mold;
        this.text = text;
        this.hasread = hasread;
        this.otherString = otherString;
    }

    public MsgAloneBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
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

    /**
     * Named getHasread rather than isHasread; the flag has meaning only for voice messages.
     */
    public boolean getHasread() {
        return this.hasread;
    }

    public void setHasread(boolean hasread) {
        this.hasread = hasread;
    }

    public String getOtherString() {
        return this.otherString;
    }

    public void setOtherString(String otherString) {
        this.otherString = otherString;
    }
}
