// Stand-in for the WiEngine IntervalAction: an action with a duration.
package com.wiyun.engine.actions;

public abstract class IntervalAction extends Action {
	final float duration;
	private float elapsed;

	IntervalAction(float duration) {
		this.duration = duration;
	}

	@Override
	void rewind() {
		elapsed = 0;
	}

	@Override
	float advance(float delta) {
		elapsed += delta;
		float t = elapsed >= duration ? 1 : elapsed / duration;
		update(t);
		if (callback != null) {
			callback.onUpdate(id, t);
		}
		return elapsed >= duration ? elapsed - duration : -1;
	}

	/** Applies the progress t, 0 to 1. */
	abstract void update(float t);

	public IntervalAction reverse() {
		throw new UnsupportedOperationException(getClass().getSimpleName() + ".reverse()");
	}
}
