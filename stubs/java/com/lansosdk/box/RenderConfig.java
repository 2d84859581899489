// Stand-in written for this project: the drawing configuration (one instance under two names).
package com.lansosdk.box;

public class RenderConfig {
    public static final RenderConfig DEFAULT = new RenderConfig();
    public static final RenderConfig defaultConfig = DEFAULT;
}
