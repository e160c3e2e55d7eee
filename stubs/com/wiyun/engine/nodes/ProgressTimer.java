// Stand-in for the WiEngine ProgressTimer: a bar that keeps its percentage.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class ProgressTimer extends Node {
	private final Texture2D texture;
	private float percentage;
	private int style;

	private ProgressTimer(Texture2D texture) {
		this.texture = texture;
		setContentSize(texture.getWidth(), texture.getHeight());
	}

	public static ProgressTimer make(int resId) {
		return new ProgressTimer(Texture2D.makePNG(resId));
	}

	/**
	 * Only stored, so the bar keeps its full size, unlike WiEngine, which draws just this share of
	 * the texture.
	 */
	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	@Override
	public Texture2D getTexture() {
		return texture;
	}
}
