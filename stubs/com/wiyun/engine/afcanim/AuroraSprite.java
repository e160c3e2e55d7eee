// Stand-in for the WiEngine AuroraSprite: an AFCSprite made from an animation file and textures.
package com.wiyun.engine.afcanim;

import com.wiyun.engine.opengl.Texture2D;

public class AuroraSprite extends AFCSprite {
	private AuroraSprite(int rawId, int animIndex, Texture2D[] textures) {
		super(rawId, animIndex, textures);
	}

	public static AuroraSprite make(int rawId, int animIndex, Texture2D texture) {
		return new AuroraSprite(rawId, animIndex, new Texture2D[] { texture });
	}

	public static AuroraSprite make(int rawId, int animIndex, Texture2D[] textures) {
		return new AuroraSprite(rawId, animIndex, textures);
	}
}
