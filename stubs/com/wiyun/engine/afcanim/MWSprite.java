// Stand-in for the WiEngine MWSprite: an AFCSprite made from an animation file and textures.
package com.wiyun.engine.afcanim;

import com.wiyun.engine.opengl.Texture2D;

public class MWSprite extends AFCSprite {
	public MWSprite(int rawId, int animIndex, Texture2D[] textures) {
		super(rawId, animIndex, textures);
	}

	public static MWSprite make(int rawId, int animIndex, Texture2D texture) {
		return new MWSprite(rawId, animIndex, new Texture2D[] { texture });
	}

	public static MWSprite make(int rawId, int animIndex, Texture2D[] textures) {
		return new MWSprite(rawId, animIndex, textures);
	}
}
