package org.quatevia.lib.graphic;

import de.mn77.lib.graphic.I_ImageX;

import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's image value (outside code).
 */
public class JMo_Image implements I_Object {

	private final I_ImageX image;


	public JMo_Image(final I_ImageX image) {
		this.image = image;
	}

	public I_ImageX internalGet() {
		return this.image;
	}

	@Override
	public String toString() {
		return "Image(" + this.image.getImage().getWidth() + "x" + this.image.getImage().getHeight() + ")";
	}

}
