/* Stand-in for the gtdev5 geetolsdk bean of this name (the library is served by no registry),
 * written for this project from its callers: only the members the app uses. Gson fills it from
 * the JSON answers of the HttpUtils stand-in. */
package com.gtdev5.geetolsdk.mylibrary.beans;

/** A VIP plan on sale: id, name, prices and the pay ways ("[1]" WeChat, "[2]" Alipay). */
public class Gds {
    private int gid;
    private String name;
    private String original;
    private String price;
    private String xwprice;
    private String payway;

    public int getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    /** The price before the discount. */
    public String getOriginal() {
        return original;
    }

    /** The price paid by Alipay. */
    public String getPrice() {
        return price;
    }

    /** The price paid by WeChat. */
    public String getXwprice() {
        return xwprice;
    }

    public String getPayway() {
        return payway;
    }
}
