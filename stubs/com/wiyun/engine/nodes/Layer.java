// Stand-in for the WiEngine Layer: a window-sized node anchored bottom-left that may take touches.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYSize;

public class Layer extends Node {
	boolean touchEnabled;

	public Layer() {
		WYSize s = Director.getInstance().getWindowSize();
		setContentSize(s.width, s.height);
		setAnchor(0, 0);
	}

	public static Layer make() {
		return new Layer();
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}
}
