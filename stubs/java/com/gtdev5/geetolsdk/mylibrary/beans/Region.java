/* Stand-in for the gtdev5 geetolsdk bean of this name (the library is served by no registry),
 * written for this project from its callers: only the members the app uses. Gson fills it from
 * the JSON answers of the HttpUtils stand-in. */
package com.gtdev5.geetolsdk.mylibrary.beans;

/** A region named by the server. */
public class Region {
    private String name;

    public String getName() {
        return name;
    }
}
