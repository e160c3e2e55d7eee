// Stand-in for the WiEngine Animation: drawable frames shown one after another by an Animate.
package com.wiyun.engine.nodes;

public class Animation {
	private final int id;
	private final float delay;
	private final int[] frames;
	private IAnimationCallback callback;

	public interface IAnimationCallback {
		void onAnimationFrameChanged(int id, int frame);

		void onAnimationEnded(int id);
	}

	/** delay: seconds per frame; frames: drawable ids. */
	public Animation(int id, float delay, int[] frames) {
		this.id = id;
		this.delay = delay;
		this.frames = frames;
	}

	public Animation autoRelease() {
		return this;
	}

	public void setCallback(IAnimationCallback callback) {
		this.callback = callback;
	}

	public IAnimationCallback getCallback() {
		return callback;
	}

	public int getId() {
		return id;
	}

	public float getDelay() {
		return delay;
	}

	public int[] getFrames() {
		return frames;
	}
}
