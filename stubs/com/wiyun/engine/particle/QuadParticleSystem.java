// Stand-in for the WiEngine particle system: emits nothing, runs for its duration once in the running scene.
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class QuadParticleSystem extends Node {
	private Texture2D texture;
	private float duration = 1;
	private float elapsed;
	private boolean running = true;
	private boolean autoRemove;

	QuadParticleSystem() {
	}

	public boolean isRunning() {
		return running;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setAutoRemoveOnFinish(boolean autoRemove) {
		this.autoRemove = autoRemove;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	@Override
	public Texture2D getTexture() {
		return texture;
	}

	/** Called by the Director each frame while the system is in the running scene. */
	public void stepLife(float delta) {
		if (!running) {
			return;
		}
		elapsed += delta;
		if (elapsed >= duration) {
			running = false;
			if (autoRemove && getParent() != null) {
				getParent().removeChild(this, true);
			}
		}
	}
}
