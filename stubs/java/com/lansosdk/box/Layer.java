// Stand-in written for this project: the layer type an animation is drawn over (unused by LSOMaskAnimation).
package com.lansosdk.box;

public class Layer {
}
