// Stand-in written for this project: the template camera's name for the EGL context (see RenderContext).
package com.lansosdk.box;

public class EglCore extends RenderContext {
    public EglCore(int flags) { super(flags); }
}
