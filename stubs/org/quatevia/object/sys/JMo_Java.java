package org.quatevia.object.sys;

import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's wrapper of a Java object (outside code).
 */
public class JMo_Java implements I_Object {

	private final Object object;


	public JMo_Java(final Object object) {
		this.object = object;
	}

	@Override
	public String toString() {
		return String.valueOf(this.object);
	}

}
