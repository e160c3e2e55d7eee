// Stand-in for the WiEngine AFC animation data: every animation has the same frame count.
package com.wiyun.engine.afcanim;

public class AFCAnimation {
	private final int frameCount;

	AFCAnimation(int frameCount) {
		this.frameCount = frameCount;
	}

	public int getFrameCount() {
		return frameCount;
	}
}
