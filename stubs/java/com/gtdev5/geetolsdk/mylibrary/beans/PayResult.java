/* Stand-in for the gtdev5 geetolsdk PayResult (the library is served by no registry), written for
 * this project from its callers: reads the status out of the map Alipay's PayTask.payV2 answers. */
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.Map;

public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
    }

    /** "9000" paid, "6001" cancelled, and Alipay's other codes. */
    public String getResultStatus() {
        return resultStatus;
    }
}
