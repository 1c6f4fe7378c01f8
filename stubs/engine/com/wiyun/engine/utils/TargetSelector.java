/*
 * Stand-in for the WiEngine 2D engine, which can't be had: a method of a target named by its
 * signature, such as "update(float)" or "onStart(int)", called by reflection with given arguments.
 */
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final Method method;
	private final Object[] args;

	public TargetSelector(Object target, String signature, Object[] args) {
		this.target = target;
		this.args = args == null ? new Object[0] : args;
		int open = signature.indexOf('(');
		String name = open < 0 ? signature : signature.substring(0, open);
		String list = open < 0 ? "" : signature.substring(open + 1, signature.indexOf(')')).trim();
		String[] names = list.isEmpty() ? new String[0] : list.split(",");
		Class<?>[] types = new Class<?>[names.length];
		for (int i = 0; i < names.length; i++) {
			types[i] = typeOf(names[i].trim());
		}
		try {
			method = target.getClass().getMethod(name, types);
			method.setAccessible(true);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no method " + signature + " in " + target.getClass().getName(), e);
		}
	}

	private static Class<?> typeOf(String name) {
		switch (name) {
		case "int": return int.class;
		case "float": return float.class;
		case "long": return long.class;
		case "boolean": return boolean.class;
		case "String": return String.class;
		default: throw new IllegalArgumentException("unknown parameter type " + name);
		}
	}

	public void invoke() {
		call(args);
	}

	/** Calls the method with the frame's seconds in place of its float arguments (a scheduled selector). */
	public void invoke(float delta) {
		Object[] a = args.clone();
		for (int i = 0; i < a.length; i++) {
			if (method.getParameterTypes()[i] == float.class) {
				a[i] = delta;
			}
		}
		call(a);
	}

	private void call(Object[] a) {
		try {
			method.invoke(target, a);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) throw (RuntimeException) cause;
			if (cause instanceof Error) throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
