package org.quatevia.model;

import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's argument expression (outside code): here it holds its value.
 */
public class Call {

	final I_Object value;


	public Call(final I_Object value) {
		this.value = value;
	}

}
