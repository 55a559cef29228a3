package de.mn77.lib.graphic;

import java.awt.image.BufferedImage;

/**
 * Stand-in for the helper library's image (outside code).
 */
public interface I_ImageX {

	BufferedImage getImage();

}
