/* Stand-in for the gtdev5 geetolsdk UpdateBean (the library is served by no registry), written for
 * this project from its callers: only the members the app uses. It is the answer of
 * HttpUtils.postUpdate, which DataSaveUtils keeps. */
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

/** The app's settings from the server: config, switches, VIP record, plans, banners and contact. */
public class UpdateBean {
    private boolean issucc;
    private Config config;
    private List<Swt> swt;
    private Vip vip;
    private List<Gds> gds;
    private List<Ads> ads;
    private List<Region> region;
    private Contract contract;
    private String share_url;
    private String help_url;
    private String ip;

    public boolean getIssucc() {
        return issucc;
    }

    public Config getConfig() {
        return config;
    }

    public List<Swt> getSwt() {
        return swt;
    }

    /** Null when the user has no VIP record. */
    public Vip getVip() {
        return vip;
    }

    public List<Gds> getGds() {
        return gds;
    }

    public List<Ads> getAds() {
        return ads;
    }

    public List<Region> getRegion() {
        return region;
    }

    public Contract getContract() {
        return contract;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getHelp_url() {
        return help_url;
    }

    /** The address the server saw the request come from. */
    public String getIp() {
        return ip;
    }

    public static class Config {
        private String wxid;
        private String wxsecret;

        /** The WeChat pay app id; empty when WeChat pay is off. */
        public String getWxid() {
            return wxid;
        }

        public String getWxsecret() {
            return wxsecret;
        }
    }

    public static class Contract {
        private String num;

        /** The customer-service number. */
        public String getNum() {
            return num;
        }
    }
}
