package org.quatevia.object.atom;

import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's decimal value (outside code).
 */
public class Dec implements I_Object {

	private final double value;


	public Dec(final double value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.valueOf(this.value);
	}

}
