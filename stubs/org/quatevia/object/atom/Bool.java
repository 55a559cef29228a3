package org.quatevia.object.atom;

import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's boolean values (outside code).
 */
public final class Bool implements I_Object {

	public static final Bool	TRUE	= new Bool(true);
	public static final Bool	FALSE	= new Bool(false);

	private final boolean		value;


	private Bool(final boolean value) {
		this.value = value;
	}

	public static Bool getObject(final boolean value) {
		return value ? Bool.TRUE : Bool.FALSE;
	}

	public boolean getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return String.valueOf(this.value);
	}

}
