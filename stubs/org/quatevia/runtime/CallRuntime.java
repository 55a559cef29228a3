package org.quatevia.runtime;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.quatevia.error.RuntimeError;
import org.quatevia.model.App;
import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's call context (outside code): the program and the arguments of
 * one call, with the checks of their count and types.
 */
public class CallRuntime {

	private final App			app;
	private final I_Object[]	args;


	public CallRuntime(final App app, final I_Object... args) {
		this.app = app;
		this.args = args;
	}

	public static String typeNames(final Class<?>... types) {
		return Arrays.stream(types).map(Class::getSimpleName).collect(Collectors.joining("|"));
	}

	public App getApp() {
		return this.app;
	}

	public void argsNone() {
		if(this.args.length > 0) throw new RuntimeError(this, "Invalid arguments", "No argument expected, got " + this.args.length);
	}

	public I_Object[] args(final I_Object self, final Class<?>... types) {
		this.iCount(self, types.length, types.length);
		for(int i = 0; i < types.length; i++)
			this.argTypeExt(this.args[i], types[i]);
		return this.args;
	}

	public I_Object[] argsExt(final I_Object self, final Class<?>[]... types) {
		this.iCount(self, types.length, types.length);
		for(int i = 0; i < types.length; i++)
			this.argTypeExt(this.args[i], types[i]);
		return this.args;
	}

	public I_Object[] argsFlex(final I_Object self, final int min, final int max) {
		this.iCount(self, min, max);
		return this.args;
	}

	/**
	 * A max of 0 sets no upper limit.
	 */
	public I_Object[] argsVar(final I_Object self, final int min, final int max) {
		this.iCount(self, min, max == 0 ? Integer.MAX_VALUE : max);
		return this.args;
	}

	public I_Object argTypeExt(final I_Object arg, final Class<?>... types) {
		for(final Class<?> type : types)
			if(type.isInstance(arg))
				return arg;
		throw new RuntimeError(this, "Invalid argument", "Expected " + CallRuntime.typeNames(types) + ", got " + arg);
	}

	private void iCount(final I_Object self, final int min, final int max) {
		if(this.args.length < min || this.args.length > max)
			throw new RuntimeError(this, "Invalid arguments", self.getClass().getSimpleName() + " expects " + min + (max == min ? "" : " to " + max) + " arguments, got " + this.args.length);
	}

}
