// Stand-in for the WiEngine Scene: the window-sized root of what the Director runs.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

public class Scene extends Node {
	public Scene() {
		WYSize s = Director.getInstance().getWindowSize();
		setContentSize(s.width, s.height);
		setAnchor(0, 0);
	}
}
