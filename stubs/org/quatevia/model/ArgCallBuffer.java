package org.quatevia.model;

import org.quatevia.error.RuntimeError;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

/**
 * Stand-in for the interpreter's buffer of a constructor argument (outside code): init evaluates
 * and checks it once, get gives the value.
 */
public class ArgCallBuffer {

	private final int	index;
	private final Call	call;
	private I_Object	value	= null;


	public ArgCallBuffer(final int index, final Call call) {
		this.index = index;
		this.call = call;
	}

	public <T extends I_Object> T init(final CallRuntime cr, final I_Object self, final Class<T> type) {
		return type.cast(this.initExt(cr, self, type));
	}

	public I_Object initExt(final CallRuntime cr, final I_Object self, final Class<?>... types) {
		for(final Class<?> type : types)
			if(type.isInstance(this.call.value))
				return this.value = this.call.value;
		throw new RuntimeError(cr, "Invalid argument", self.getClass().getSimpleName() + ", argument " + this.index + ": expected " + CallRuntime.typeNames(types) + ", got " + this.call.value);
	}

	public I_Object get() {
		return this.value;
	}

}
