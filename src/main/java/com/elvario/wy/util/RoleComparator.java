/*
 * Orders monsters by ascending y position when a list of them is sorted.
 */
package com.elvario.wy.util;

import com.elvario.wy.gameactivity.MonsterSprite;

import java.util.Comparator;

public class RoleComparator implements Comparator<MonsterSprite> {
	public int compare(MonsterSprite m1, MonsterSprite m2) {
		// Float.compare keeps the order consistent even for NaN and equal values, unlike
		// subtracting the two floats.
		return Float.compare(m1.getPositionY(), m2.getPositionY());
	}
}
