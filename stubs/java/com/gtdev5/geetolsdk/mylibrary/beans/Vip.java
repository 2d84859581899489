/* Stand-in for the gtdev5 geetolsdk bean of this name (the library is served by no registry),
 * written for this project from its callers: only the members the app uses. Gson fills it from
 * the JSON answers of the HttpUtils stand-in. */
package com.gtdev5.geetolsdk.mylibrary.beans;

/** The user's VIP record: its expiry time ("yyyy-MM-dd HH:mm:ss" or "永久") and whether it ran out. */
public class Vip {
    private boolean isout;
    private String time;

    public boolean isIsout() {
        return isout;
    }

    public void setIsout(boolean isout) {
        this.isout = isout;
    }

    public String getTime() {
        return time;
    }
}
