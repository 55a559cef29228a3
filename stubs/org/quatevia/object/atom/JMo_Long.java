package org.quatevia.object.atom;

import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's long value (outside code).
 */
public class JMo_Long implements I_Object {

	private final long value;


	public JMo_Long(final long value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.valueOf(this.value);
	}

}
