// Stand-in for the WiEngine FadeTo: moves a node's alpha from one value to another.
package com.wiyun.engine.actions;

public class FadeTo extends IntervalAction {
	private final int from, to;
	private final boolean flag;

	private FadeTo(float duration, int from, int to, boolean flag) {
		super(duration);
		this.from = from;
		this.to = to;
		this.flag = flag;
	}

	public static FadeTo make(float duration, int from, int to, boolean flag) {
		return new FadeTo(duration, from, to, flag);
	}

	@Override
	void update(float t) {
		target.setAlpha(Math.round(from + (to - from) * t));
	}

	@Override
	public IntervalAction reverse() {
		return new FadeTo(duration, to, from, flag);
	}
}
