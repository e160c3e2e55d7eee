// Stand-in for the WiEngine Animate: shows an Animation's frames on a Sprite.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * Sets the Sprite's texture only when the frame index changes; restoreOriginalFrame is ignored, so
 * the last frame stays shown.
 */
public class Animate extends IntervalAction {
	private final Animation animation;
	private int shown;

	private Animate(Animation animation) {
		super(animation.getDelay() * animation.getFrames().length);
		this.animation = animation;
	}

	public static Animate make(Animation animation, boolean restoreOriginalFrame) {
		return new Animate(animation);
	}

	@Override
	void rewind() {
		super.rewind();
		shown = -1;
	}

	@Override
	void update(float t) {
		int[] frames = animation.getFrames();
		int i = Math.min(frames.length - 1, (int) (t * frames.length));
		Animation.IAnimationCallback cb = animation.getCallback();
		if (i != shown) {
			shown = i;
			if (target instanceof Sprite) {
				((Sprite) target).setTexture(Texture2D.makePNG(frames[i]));
			}
			if (cb != null) {
				cb.onAnimationFrameChanged(animation.getId(), i);
			}
		}
		if (t >= 1 && cb != null) {
			cb.onAnimationEnded(animation.getId());
		}
	}
}
