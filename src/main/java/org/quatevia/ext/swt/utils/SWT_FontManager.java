/*
 * Caches SWT fonts in one static map keyed by the text form of the device and the FontData.
 * getFont returns the stored Font when one exists and is not disposed. Otherwise it creates a new
 * Font from the device and data and stores it under the same key.
 */
package org.quatevia.ext.swt.utils;

import de.mn77.base.data.struct.keymap.I_KeyList;
import de.mn77.base.data.struct.keymap.KeyList;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

public class SWT_FontManager {

	private static I_KeyList<String, Font> fonts = new KeyList<>();


	public static Font getFont(final Device device, final FontData data) {
		return SWT_FontManager.iFont(device, data);
	}


	private static Font iCreateFont(final String schluessel, final Device device, final FontData data) {
		final Font font = new Font(device, data);
		SWT_FontManager.fonts.add(schluessel, font);
		return font;
	}


	private static Font iFont(final Device device, final FontData data) {
		final String key = SWT_FontManager.iKey(device, data);

		if(SWT_FontManager.fonts.getKeys().contains(key)) {
			Font font = SWT_FontManager.fonts.get(key);
			// A disposed font is dropped and rebuilt from the same device and data, keeping the
			// key valid for later lookups.
			if(font.isDisposed()) {
				SWT_FontManager.fonts.remove(key);
				font = SWT_FontManager.iCreateFont(key, device, data);
			}
			return font;
		}
		else return SWT_FontManager.iCreateFont(key, device, data);
	}


	private static String iKey(final Device d, final FontData data) {
		// Two FontData objects share a cache entry only when their toString output matches and the
		// device text matches too.
		return new StringBuilder().append(SWT_FontManager.iNull(d)).append(",").append(SWT_FontManager.iNull(data)).toString();
	}


	private static String iNull(final Object o) {
		// Writes null as the text "null", so a missing device or FontData still yields a usable
		// key.
		return o == null ? "null" : o.toString();
	}

}
