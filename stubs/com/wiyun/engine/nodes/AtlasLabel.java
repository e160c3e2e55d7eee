// Stand-in for the WiEngine AtlasLabel: text drawn from the cells of a texture.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class AtlasLabel extends Node {
	String text;
	private final Texture2D texture;
	private final CharMap map;

	private AtlasLabel(Texture2D texture, CharMap map) {
		this.texture = texture;
		this.map = map;
	}

	public static AtlasLabel make(String text, Texture2D texture, CharMap map) {
		AtlasLabel label = new AtlasLabel(texture, map);
		label.setText(text);
		return label;
	}

	/** The size is the sum of the mapped cells' widths by the tallest cell. */
	public void setText(String text) {
		this.text = text;
		float w = 0, h = 0;
		for (int i = 0; i < text.length(); i++) {
			WYRect cell = map.getCell(text.charAt(i));
			if (cell != null) {
				w += cell.maxX() - cell.minX();
				h = Math.max(h, cell.maxY() - cell.minY());
			}
		}
		setContentSize(w, h);
	}

	@Override
	public Texture2D getTexture() {
		return texture;
	}
}
