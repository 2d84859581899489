/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, served by no registry), written for
 * this project from its callers: no ad is ever served, every load ends in its error callback. */
package com.bytedance.sdk.openadsdk;

import java.util.List;

/** The reasons an ad offers for "not interested". */
public interface DislikeInfo {
    List<FilterWord> getFilterWords();
}
