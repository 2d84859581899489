/*
 * Process-wide holder of the update data fetched at start. saveUpdate keeps it in memory, and each
 * read falls back to the copy in DataSaveUtils until then.
 */
package com.fensazo.wsjtds.model;

import com.fensazo.wsjtds.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时拿到的服务器数据（UpdateBean）：微信支付的 appid 和会员套餐
 */
public class AppDataModel {
    private static AppDataModel instance;
    private UpdateBean updateBean;

    public static synchronized AppDataModel getInstance() {
        if (instance == null) {
            instance = new AppDataModel();
        }
        return instance;
    }

    public void saveUpdate(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    /** 还没保存过时用 DataSaveUtils 里缓存的 */
    private UpdateBean getUpdate() {
        return updateBean != null ? updateBean : DataSaveUtils.getInstance().getUpdate();
    }

    /** 微信支付的 appid；没有开通微信支付时为 null */
    public String getWxid() {
        UpdateBean update = getUpdate();
        // The config is read only after Utils.wxID accepts the update.
        return Utils.wxID(update) ? update.getConfig().getWxid() : null;
    }

    /** 会员套餐，按列表中的位置取 */
    public List<Gds> getGds() {
        UpdateBean update = getUpdate();
        // An empty list instead of null, so callers can iterate or check its size without a null
        // test.
        return update == null || update.getGds() == null ? new ArrayList<>() : update.getGds();
    }
}
