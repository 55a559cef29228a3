/*
 * Caches SWT colors in one static map keyed by device and RGB values, with no locking. Every
 * getColor overload ends in iColor. iColor builds a text key, returns the stored Color if it
 * exists and is not disposed, and otherwise creates a new Color and stores it under that key.
 */
package org.quatevia.ext.swt.utils;

import de.mn77.base.data.struct.keymap.I_KeyList;
import de.mn77.base.data.struct.keymap.KeyList;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.RGB;

public class SWT_ColorManager {

	private static I_KeyList<String, Color> stock = new KeyList<>();


	/**
	 * Uses a null device and the first three values, so the array needs at least three entries and
	 * any extra entries are ignored.
	 */
	public static Color getColor(final int... rgb) {
		return SWT_ColorManager.getColor(null, rgb[0], rgb[1], rgb[2]);
	}


	public static Color getColor(final Device d, final int red, final int green, final int blue) {
		return SWT_ColorManager.iColor(d, red, green, blue);
	}


	public static Color getColor(final RGB rgb) {
		return SWT_ColorManager.getColor(null, rgb);
	}


	public static Color getColor(final Device d, final RGB rgb) {
		return SWT_ColorManager.iColor(d, rgb.red, rgb.green, rgb.blue);
	}


	private static Color iColor(final Device d, final int red, final int green, final int blue) {
		final String key = SWT_ColorManager.iKey(d, red, green, blue);

		if(SWT_ColorManager.stock.getKeys().contains(key)) {
			Color color = SWT_ColorManager.stock.get(key);
			// A disposed cached color is removed and replaced under the same key, so a cache hit
			// does not hand out a color that was disposed elsewhere.
			if(color.isDisposed()) {
				SWT_ColorManager.stock.remove(key);
				color = SWT_ColorManager.iNew(key, d, red, green, blue);
			}
			return color;
		}
		else return SWT_ColorManager.iNew(key, d, red, green, blue);
	}


	private static Color iNew(final String key, final Device d, final int red, final int green, final int blue) {
		final Color color = new Color(d, red, green, blue);
		SWT_ColorManager.stock.add(key, color);
		return color;
	}


	private static String iKey(final Device d, final int red, final int green, final int blue) {
		// StringBuilder.append writes a null String as "null". A null device with 255, 0, 0
		// therefore gives the key "null,255,0,0".
		final String dev = d == null ? null : d.toString();
		return new StringBuilder().append(dev).append(',').append(red).append(',').append(green).append(',').append(blue).toString();
	}

}
