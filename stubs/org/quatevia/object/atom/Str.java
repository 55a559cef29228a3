package org.quatevia.object.atom;

import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's string value (outside code).
 */
public class Str implements I_Object {

	private final String value;


	public Str(final String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.value;
	}

}
