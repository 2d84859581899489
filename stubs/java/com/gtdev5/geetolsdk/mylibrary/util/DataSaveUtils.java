/* Stand-in for the gtdev5 geetolsdk DataSaveUtils (the library is served by no registry), written
 * for this project from its callers: keeps the last UpdateBean (in SpUtils, so it outlives the
 * process) and answers from it. */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.Region;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;

import java.util.ArrayList;
import java.util.List;

public class DataSaveUtils {
    private static final String KEY_UPDATE = "gt_update_bean";
    private static DataSaveUtils instance;
    private final Gson gson = new Gson();
    private UpdateBean update;
    /** The app context update was read for (a new one, as in each test, reads it again). */
    private Context readFor;

    public static synchronized DataSaveUtils getInstance() {
        if (instance == null) {
            instance = new DataSaveUtils();
        }
        return instance;
    }

    public void saveAppData(UpdateBean bean) {
        update = bean;
        readFor = SpUtils.getInstance().getContext();
        SpUtils.getInstance().putString(KEY_UPDATE, gson.toJson(bean));
    }

    /** The saved UpdateBean, or null before the first postUpdate answer was saved. */
    public UpdateBean getUpdate() {
        if (readFor != SpUtils.getInstance().getContext()) {
            update = gson.fromJson(SpUtils.getInstance().getString(KEY_UPDATE), UpdateBean.class);
            readFor = SpUtils.getInstance().getContext();
        }
        return update;
    }

    public Vip getVip() {
        return getUpdate() == null ? null : getUpdate().getVip();
    }

    /** True while the user has a VIP record that has not run out. */
    public boolean isVip() {
        return getVip() != null && !getVip().isIsout();
    }

    public List<Swt> getSwt() {
        return listOf(getUpdate() == null ? null : getUpdate().getSwt());
    }

    public List<Gds> getAllGds() {
        return listOf(getUpdate() == null ? null : getUpdate().getGds());
    }

    public List<Ads> getAllAds() {
        return listOf(getUpdate() == null ? null : getUpdate().getAds());
    }

    public List<Region> getAllRegions() {
        return listOf(getUpdate() == null ? null : getUpdate().getRegion());
    }

    /** The WeChat pay app id, "" when WeChat pay is off. */
    public String getWxId() {
        UpdateBean u = getUpdate();
        return u == null || u.getConfig() == null || u.getConfig().getWxid() == null ? "" : u.getConfig().getWxid();
    }

    public String getContractNum() {
        UpdateBean u = getUpdate();
        return u == null || u.getContract() == null || u.getContract().getNum() == null ? "" : u.getContract().getNum();
    }

    public String getIp() {
        return getUpdate() == null ? "" : getUpdate().getIp();
    }

    public String getHelpUrl() {
        return getUpdate() == null ? "" : getUpdate().getHelp_url();
    }

    private static <T> List<T> listOf(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }
}
