// Stand-in written for this project: a textured-quad drawer. Layer drawing is not rebuilt; draws do nothing.
package com.lansosdk.box;

public class TextureRenderer2 {
    public TextureRenderer2(TexturePool pool) { }

    public void reset() { }
    public void setCenter(float x, float y) { }
    public void setPosition(float x, float y) { }
    public void setScale(float x, float y) { }
    public void setSize(float w, float h) { }
    public void draw(OesTextureProgram program, int texture, float[] texMatrix) { }
    public void drawOes(OesTextureProgram program, int texture, float[] texMatrix) { }
    public void draw(ShaderProgram program, int texture, float[] mvp, float[] texCoords) { }
}
