/*
 * A greenDAO entity listing one group member by ShopUserBean id; it stores only the link, so name
 * and avatar come from the user row.
 */
package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** 微信群成员 */
@Entity
public class GroupUserBean {
    /**
     * This row's own key, distinct from uid.
     */
    @Id
    private Long _id;
    /*成员 ShopUserBean 的id*/
    private Long uid;

    public GroupUserBean(Long _id, Long uid) {
        this._id = _id;
        this.uid = uid;
    }

    public GroupUserBean() {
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
}
