package org.quatevia.object.magic.con;

import de.mn77.base.data.constant.position.POSITION;

import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's position constant, such as _TOP (outside code).
 */
public class MagicPosition implements I_Object {

	private final POSITION position;


	public MagicPosition(final POSITION position) {
		this.position = position;
	}

	public POSITION get() {
		return this.position;
	}

	@Override
	public String toString() {
		return this.position.name();
	}

}
