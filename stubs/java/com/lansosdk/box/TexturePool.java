// Stand-in written for this project: the texture pool a quad drawer takes. Not rebuilt.
package com.lansosdk.box;

public class TexturePool {
    public TexturePool(RenderConfig config) { }
}
