package de.mn77.lib.graphic;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;

/**
 * Stand-in for the helper library's image (outside code): an ARGB copy of SWT image data.
 */
public class MImageX implements I_ImageX {

	private final BufferedImage image;


	public MImageX(final ImageData data) {
		this.image = new BufferedImage(data.width, data.height, BufferedImage.TYPE_INT_ARGB);
		for(int y = 0; y < data.height; y++)
			for(int x = 0; x < data.width; x++) {
				final RGB rgb = data.palette.getRGB(data.getPixel(x, y));
				this.image.setRGB(x, y, data.getAlpha(x, y) << 24 | rgb.red << 16 | rgb.green << 8 | rgb.blue);
			}
	}

	@Override
	public BufferedImage getImage() {
		return this.image;
	}

}
