// Stand-in for the WiEngine type: an RGB colour.
package com.wiyun.engine.types;

public class WYColor3B {
	public int r = 255;
	public int g = 255;
	public int b = 255;

	/** White, the untinted colour. */
	public WYColor3B() {
	}

	public WYColor3B(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
