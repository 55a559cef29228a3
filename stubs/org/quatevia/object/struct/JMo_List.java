package org.quatevia.object.struct;

import java.util.ArrayList;

import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's list value (outside code).
 */
public class JMo_List implements I_Object {

	private final ArrayList<I_Object> list;


	public JMo_List(final ArrayList<I_Object> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return this.list.toString();
	}

}
