// Stand-in for the WiEngine CallFunc: calls a public no-arg method of an object by name.
package com.wiyun.engine.actions;

import com.wiyun.engine.utils.TargetSelector;

public class CallFunc extends Action {
	private final Object receiver;
	private final String method;

	private CallFunc(Object receiver, String method) {
		this.receiver = receiver;
		this.method = method;
	}

	public static CallFunc make(Object target, String method) {
		return new CallFunc(target, method);
	}

	@Override
	float advance(float delta) {
		TargetSelector.call(receiver, method, new Class<?>[0]);
		return delta;
	}
}
