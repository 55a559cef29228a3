package org.quatevia.model;

import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's result of a method call (outside code). The flag has no meaning
 * for this stand-in.
 */
public class ObjectCallResult {

	private final I_Object result;


	public ObjectCallResult(final I_Object result, final boolean flag) {
		this.result = result;
	}

	public I_Object get() {
		return this.result;
	}

}
