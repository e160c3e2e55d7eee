// Stand-in for the WiEngine Sprite: a node the size of its texture.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	private Texture2D texture;
	private boolean flipX;

	public Sprite(Texture2D texture) {
		setTexture(texture);
	}

	public static Sprite make(int resId) {
		return new Sprite(Texture2D.makePNG(resId));
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
		setContentSize(texture.getWidth(), texture.getHeight());
	}

	/**
	 * Only stored; nothing here mirrors the image as WiEngine would.
	 */
	public void setFlipX(boolean flipX) {
		this.flipX = flipX;
	}

	@Override
	public Texture2D getTexture() {
		return texture;
	}
}
