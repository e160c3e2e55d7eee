// Stand-in for the WiEngine AFCSprite: a frame animation advanced only by tick(), 8 frames per animation.
package com.wiyun.engine.afcanim;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public abstract class AFCSprite extends Node {
	private static final AFCAnimation ANIMATION = new AFCAnimation(8);

	private final Texture2D[] textures;
	private IAFCSpriteCallback callback;
	private int animationIndex;
	private int frame;
	private int loopCount = -1;
	private int passes;
	private float unitInterval = 0.1f;
	private float elapsed;
	private boolean stopped;
	// Counts playAnimation calls, so a restart made by a callback is not undone.
	private int restarts;

	public interface IAFCSpriteCallback {
		void onAFCAnimationEnded(int animationIndex);

		void onAFCAnimationFrameChanged(int frame);
	}

	/** The animation file is opened (not parsed); the content size is the first texture's. */
	protected AFCSprite(int rawId, int animIndex, Texture2D[] textures) {
		Director.getInstance().checkRawResource(rawId);
		this.textures = textures;
		this.animationIndex = animIndex;
		setContentSize(textures[0].getWidth(), textures[0].getHeight());
	}

	public void setAFCSpriteCallback(IAFCSpriteCallback callback) {
		this.callback = callback;
	}

	/** Restarts the animation, even the current one. */
	public void playAnimation(int index) {
		animationIndex = index;
		frame = 0;
		elapsed = 0;
		passes = 0;
		stopped = false;
		restarts++;
	}

	public int getCurrentAnimationIndex() {
		return animationIndex;
	}

	public AFCAnimation getCurrentAnimationData() {
		return ANIMATION;
	}

	public int getCurrentFrame() {
		return frame;
	}

	public void setFrameIndex(int index) {
		frame = index;
	}

	/** -1 loops forever; n plays n passes and stops on the last frame. */
	public void setLoopCount(int count) {
		loopCount = count;
	}

	/** Seconds per frame. */
	public void setUnitInterval(float interval) {
		unitInterval = interval;
	}

	public void setIgnoreFrameOffset(boolean ignore) {
	}

	public void setDebugDrawCollisionRect(boolean debug) {
	}

	/** Steps a frame per unit interval; the end of every pass is reported, looping or not. */
	public void tick(float delta) {
		if (stopped) {
			return;
		}
		elapsed += delta;
		while (!stopped && elapsed >= unitInterval) {
			elapsed -= unitInterval;
			if (frame < ANIMATION.getFrameCount() - 1) {
				frame++;
				if (callback != null) {
					callback.onAFCAnimationFrameChanged(frame);
				}
				continue;
			}
			int before = restarts;
			passes++;
			boolean again = loopCount < 0 || passes < loopCount;
			stopped = !again;
			if (callback != null) {
				callback.onAFCAnimationEnded(animationIndex);
			}
			if (again && before == restarts) {
				frame = 0;
				if (callback != null) {
					callback.onAFCAnimationFrameChanged(frame);
				}
			}
		}
	}

	/** The first texture's size times the world scale, centred on the node's world position; at least 1x1. */
	public WYRect getFrameRectRelativeToWorld() {
		float[] m = toWorld();
		float[] c = worldPosition();
		float w = Math.max(1, textures[0].getWidth() * (float) Math.hypot(m[0], m[1]));
		float h = Math.max(1, textures[0].getHeight() * (float) Math.hypot(m[2], m[3]));
		return WYRect.make(c[0] - w / 2, c[1] - h / 2, w, h);
	}

	@Override
	public WYRect getBoundingBoxRelativeToWorld() {
		return getFrameRectRelativeToWorld();
	}

	@Override
	public Texture2D getTexture() {
		return textures[0];
	}
}
