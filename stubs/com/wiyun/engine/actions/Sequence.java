// Stand-in for the WiEngine Sequence: runs its actions one after another.
package com.wiyun.engine.actions;

public class Sequence extends IntervalAction {
	private final Action[] actions;
	private int index;

	private Sequence(Action[] actions) {
		super(0);
		this.actions = actions;
	}

	public static Sequence make(Action... actions) {
		return new Sequence(actions);
	}

	@Override
	void rewind() {
		index = 0;
		if (actions.length > 0) {
			actions[0].start(target);
		}
	}

	// Time left over by one action goes to the next.
	@Override
	float advance(float delta) {
		float left = delta;
		while (index < actions.length) {
			left = actions[index].step(left);
			if (left < 0) {
				return -1;
			}
			index++;
			if (index < actions.length) {
				actions[index].start(target);
			}
		}
		return left;
	}

	@Override
	void update(float t) {
	}
}
