// Stand-in for the WiEngine char map of an AtlasLabel: the cell of each character in the texture.
package com.wiyun.engine.nodes;

import java.util.HashMap;

import com.wiyun.engine.types.WYRect;

public class CharMap {
	private final HashMap<Integer, WYRect> cells = new HashMap<Integer, WYRect>();

	public static CharMap make() {
		return new CharMap();
	}

	public void mapChar(WYRect rect, int c) {
		cells.put(c, rect);
	}

	WYRect getCell(int c) {
		return cells.get(c);
	}
}
