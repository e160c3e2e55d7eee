// Stand-in for the WiEngine TargetSelector: names a public method of a target, called by reflection.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final String name;

	/**
	 * selector is "name(float)". args is the game's stored argument: the scheduler passes the
	 * elapsed seconds instead.
	 */
	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		int p = selector.indexOf('(');
		this.name = p < 0 ? selector : selector.substring(0, p);
	}

	public void invoke(float delta) {
		call(target, name, new Class<?>[] { float.class }, delta);
	}

	/** Calls the public method name(types) of target, inherited ones included; its exceptions pass through. */
	public static void call(Object target, String name, Class<?>[] types, Object... args) {
		try {
			Method m = target.getClass().getMethod(name, types);
			m.setAccessible(true);
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
