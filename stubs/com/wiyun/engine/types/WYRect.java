// Stand-in for the WiEngine type: a rectangle given by its bottom-left corner and its size.
package com.wiyun.engine.types;

public class WYRect {
	private float x;
	private float y;
	private float width;
	private float height;

	public static WYRect make(float x, float y, float width, float height) {
		WYRect r = new WYRect();
		r.x = x;
		r.y = y;
		r.width = width;
		r.height = height;
		return r;
	}

	public float minX() {
		return x;
	}

	public float minY() {
		return y;
	}

	public float maxX() {
		return x + width;
	}

	public float maxY() {
		return y + height;
	}

	public boolean containsPoint(WYPoint p) {
		return p.x >= minX() && p.x <= maxX() && p.y >= minY() && p.y <= maxY();
	}
}
