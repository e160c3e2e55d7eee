/*
 * Holds static helpers for scaling and placing engine nodes with ddhActivity's screen factors, for
 * inclusive random ints, for array and list lookups, and for int and boolean values kept in one
 * private preference file. The preference helpers reach the file through ddhActivity.instance, so
 * that field must be set before any save or load.
 */
package com.elvario.wy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.elvario.wy.gameactivity.ddhActivity;
import com.wiyun.engine.nodes.Node;

import java.util.List;
import java.util.Random;

public class Tools {
	static final String PREFS_NAME = "ddh_game";

	static Random random = new Random();

	public static void setScaleNode(Node node) {
		// The node's scale is the screen factor divided by the density.
		node.setScaleX(ddhActivity.screen_kx / ddhActivity.screen_density);
		node.setScaleY(ddhActivity.screen_ky / ddhActivity.screen_density);
	}

	public static void setScaleNodePosition(Node node, float x, float y) {
		// Turns a design point, with y measured from the top of an 800-high layout, into GL space
		// with y up: (120, 240) becomes (120·kx, 560·ky).
		node.setPosition(x * ddhActivity.screen_kx, (800 - y) * ddhActivity.screen_ky);
	}

	public static void setScaleSpriteNode(Node node) {
		node.setScaleX(ddhActivity.sprite_kx / ddhActivity.screen_density);
		node.setScaleY(ddhActivity.sprite_ky / ddhActivity.screen_density);
	}

	public static int getRandomInt(int min, int max) {
		// Both ends are included: (2, 5) gives nextInt(4), so 2 to 5. If max is less than min, the
		// bound is 0 or below and nextInt throws IllegalArgumentException.
		return min + random.nextInt(max - min + 1);
	}

	public static int getIndex(int[] array, int value) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == value) {
				return i;
			}
		}
		// A value that isn't found also gives 0, the same result as a match at index 0.
		return 0;
	}

	public static boolean isArraylistContansNumber(List<Integer> list, int number) {
		// The int is boxed, so contains compares Integer values with equals.
		return list.contains(number);
	}

	static SharedPreferences getPreferences() {
		return ddhActivity.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void saveInt(String key, int value) {
		// commit writes to disk before returning; its boolean result is dropped.
		getPreferences().edit().putInt(key, value).commit();
	}

	public static int loadInt(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	public static void saveBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}

	public static boolean loadBoolean(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public static void printTex2dNUmber() {
		Log.d("Tools", "printTex2dNUmber");
	}
}
