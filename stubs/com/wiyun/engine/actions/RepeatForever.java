// Stand-in for the WiEngine RepeatForever: restarts its action from its start each time it ends.
package com.wiyun.engine.actions;

public class RepeatForever extends Action {
	private final IntervalAction action;

	private RepeatForever(IntervalAction action) {
		this.action = action;
	}

	public static RepeatForever make(IntervalAction action) {
		return new RepeatForever(action);
	}

	@Override
	void rewind() {
		action.start(target);
	}

	@Override
	float advance(float delta) {
		float left = action.step(delta);
		if (left >= 0) {
			action.start(target);
			action.step(left);
		}
		return -1;
	}
}
