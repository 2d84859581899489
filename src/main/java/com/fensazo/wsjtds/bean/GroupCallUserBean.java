/*
 * A greenDAO entity linking one group-call member, by ShopUserBean id, to a call state; the _id
 * key belongs to this row, not to the member.
 */
package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** 微信群通话成员 */
@Entity
public class GroupCallUserBean {
    /**
     * The row key; the member is found through uid, and nothing in this class stops one uid from
     * appearing in several rows.
     */
    @Id
    private Long _id;
    /*成员 ShopUserBean 的id*/
    private Long uid;
    /*通话状态 FunctionCons.WX_GROUP_CALL_**/
    private int state;

    /**
     * state is a primitive int, so the no-argument constructor leaves it at 0.
     */
    public GroupCallUserBean(Long _id, Long uid, int state) {
        this._id = _id;
        this.uid = uid;
        this.state = state;
    }

    public GroupCallUserBean() {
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

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
