// A small stand-in for the Matisse picker, written for this project. The picker's image engine:
// the system picker this stand-in hands on to draws its own thumbnails, so it loads nothing.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
