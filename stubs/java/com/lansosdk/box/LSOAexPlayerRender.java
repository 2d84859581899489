// Stand-in written for this project: the AE template player, with only the two steps PlayerRenderCancelTask
// calls (wait for the render thread, forget it). The player is not rebuilt, so there is no thread to wait for.
package com.lansosdk.box;

public class LSOAexPlayerRender {
    static void waitForRenderExit(LSOAexPlayerRender render) { }
    static void clearRenderThread() { }
}
