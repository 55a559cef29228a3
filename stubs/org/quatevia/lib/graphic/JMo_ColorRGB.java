package org.quatevia.lib.graphic;

import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's RGB colour value (outside code).
 */
public class JMo_ColorRGB implements I_Object {

	final int red, green, blue;


	public JMo_ColorRGB(final int red, final int green, final int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	@Override
	public String toString() {
		return "ColorRGB(" + this.red + "," + this.green + "," + this.blue + ")";
	}

}
