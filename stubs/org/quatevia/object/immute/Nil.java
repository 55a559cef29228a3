package org.quatevia.object.immute;

import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's empty value (outside code).
 */
public final class Nil implements I_Object {

	public static final Nil NIL = new Nil();


	private Nil() {}

	@Override
	public String toString() {
		return "nil";
	}

}
