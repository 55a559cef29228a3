package org.quatevia.object.atom;

import org.quatevia.runtime.CallRuntime;

/**
 * Stand-in for the interpreter's int value (outside code).
 */
public class Int implements I_Integer {

	private final int value;


	public Int(final int value) {
		this.value = value;
	}

	@Override
	public int getIntValue(final CallRuntime cr) {
		return this.value;
	}

	@Override
	public String toString() {
		return String.valueOf(this.value);
	}

}
