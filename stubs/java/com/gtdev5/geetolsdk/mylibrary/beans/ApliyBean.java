/* Stand-in for the gtdev5 geetolsdk bean of this name (the library is served by no registry),
 * written for this project from its callers: only the members the app uses. Gson fills it from
 * the JSON answers of the HttpUtils stand-in. */
package com.gtdev5.geetolsdk.mylibrary.beans;

/** The answer of an Alipay order: success and the order string handed to PayTask. */
public class ApliyBean {
    private boolean issucc;
    private String package_str;

    public boolean isIssucc() {
        return issucc;
    }

    public String getPackage_str() {
        return package_str;
    }
}
