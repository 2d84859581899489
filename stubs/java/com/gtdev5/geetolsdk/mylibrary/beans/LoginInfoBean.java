/* Stand-in for the gtdev5 geetolsdk bean of this name (the library is served by no registry),
 * written for this project from its callers: only the members the app uses. Gson fills it from
 * the JSON answers of the HttpUtils stand-in. */
package com.gtdev5.geetolsdk.mylibrary.beans;

/** The answer of a login: success, a message and the user's data. */
public class LoginInfoBean {
    private boolean issucc;
    private String msg;
    private Data data;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String user_id;
        private String ukey;
        private String headimg;
        private String tel;

        public String getUser_id() {
            return user_id;
        }

        public String getUkey() {
            return ukey;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getTel() {
            return tel;
        }
    }
}
