// Stand-in for the WiEngine TextureManager: caches textures by drawable id.
package com.wiyun.engine.opengl;

import java.util.HashMap;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();

	private final HashMap<Integer, Texture2D> textures = new HashMap<Integer, Texture2D>();

	public static TextureManager getInstance() {
		return instance;
	}

	Texture2D getTexture(int resId) {
		Texture2D t = textures.get(resId);
		if (t == null) {
			t = new Texture2D(resId);
			textures.put(resId, t);
		}
		return t;
	}

	/**
	 * Drops only the cache entry; WiEngine also frees the GL texture.
	 */
	public void removeTexture(int resId) {
		textures.remove(resId);
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
