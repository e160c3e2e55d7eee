// Stand-in for the WiEngine Action: something a node runs over time, advanced by the Director's frames.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class Action {
	private static int nextId = 1;

	final int id = nextId++;
	Callback callback;
	Node target;
	private boolean started;
	private boolean done;

	public interface Callback {
		void onStart(int id);

		void onStop(int id);

		void onUpdate(int id, float t);
	}

	public Action autoRelease() {
		return this;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/** Binds the action to a node and rewinds it. */
	public void start(Node target) {
		this.target = target;
		started = false;
		done = false;
		rewind();
	}

	/** Advances by delta seconds; returns the time left over once finished, or -1 while running. */
	public float step(float delta) {
		if (!started) {
			started = true;
			if (callback != null) {
				callback.onStart(id);
			}
		}
		float left = advance(delta);
		if (left >= 0 && !done) {
			done = true;
			if (callback != null) {
				callback.onStop(id);
			}
		}
		return left;
	}

	public boolean isDone() {
		return done;
	}

	void rewind() {
	}

	abstract float advance(float delta);
}
