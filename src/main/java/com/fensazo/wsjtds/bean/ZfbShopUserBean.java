package com.fensazo.wsjtds.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ZfbShopUserBean {
    @Id
    private Long _id;
    /*昵称*/
    private String name;
    /*头像*/
    private String image;
    /*等级*/
    private int level;
    /*手机号*/
    private String phone_num;

    /*真实姓名*/
    private String true_name;
    /*是否显示真实姓名*/
    private boolean is_show_allname;
    /*会员的uuid*/
    private String uuid;



    @Generated(hash = 1516056935)
    public ZfbShopUserBean(Long _id, String name, String image, int level, String phone_num,
            String true_name, boolean is_show_allname, String uuid) {
        this._id = _id;
        this.name = name;
        this.image = image;
        this.level = level;
        this.phone_num = phone_num;
        this.true_name = true_name;
        this.is_show_allname = is_show_allname;
        this.uuid = uuid;
    }

    @Generated(hash = 1424649872)
    public ZfbShopUserBean() {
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

    public int getLevel() {
        // The stored level is ignored; every user is reported at level 3
        return 3;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPhone_num() {
        return this.phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getTrue_name() {
        return this.true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public boolean getIs_show_allname() {
        return this.is_show_allname;
    }

    public void setIs_show_allname(boolean is_show_allname) {
        this.is_show_allname = is_show_allname;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
