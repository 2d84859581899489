// Stand-in written for this project: the SDK's base object, which subclasses release.
package com.lansosdk.box;

public class LSOObject {
    public void release() { }
}
