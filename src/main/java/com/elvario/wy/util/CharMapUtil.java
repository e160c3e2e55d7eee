/*
 * Builds a digit CharMap from one strip of ten equal glyph cells, '0' at the left.
 */
package com.elvario.wy.util;

import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.types.WYRect;

public class CharMapUtil {
	public static CharMap getNumCharMap(float w, float h) {
		CharMap map = CharMap.make();
		for (int i = 0; i < 10; i++) {
			// Digit i takes the i-th cell: with w = 13, '3' starts at x = 39.
			map.mapChar(WYRect.make(i * w, 0, w, h), '0' + i);
		}
		return map;
	}
}
