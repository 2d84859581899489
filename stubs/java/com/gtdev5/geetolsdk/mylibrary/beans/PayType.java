/* Stand-in for the gtdev5 geetolsdk PayType (the library is served by no registry), written for
 * this project from its callers: the pay ways a plan offers. */
package com.gtdev5.geetolsdk.mylibrary.beans;

public enum PayType {
    ONLY_WECHAT, ONLY_ZFB, BOTH_ZFB_WECHAT, NO_PAY
}
