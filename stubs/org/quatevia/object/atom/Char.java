package org.quatevia.object.atom;

import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's character value (outside code).
 */
public class Char implements I_Object {

	private final char value;


	public Char(final char value) {
		this.value = value;
	}

	public char getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return String.valueOf(this.value);
	}

}
