/*
 * Describes a font for scripts as a name argument, a size argument and a bold flag. init binds the
 * arguments to Str and I_Integer, and the chainable "bold" call sets the flag. getFont turns the
 * current values into FontData and fetches a shared Font from SWT_FontManager.
 */
package org.quatevia.ext.swt.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.I_Integer;
import org.quatevia.object.atom.Str;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

public class JMo_SWT_Font extends A_ObjectSimple {

	private final ArgCallBuffer name, size;
	/**
	 * Once "bold" has been called the flag stays true, because nothing in this class clears it
	 * again.
	 */
	private boolean             bold = false;


	public JMo_SWT_Font(final Call name, final Call size) {
		this.name = new ArgCallBuffer(0, name);
		this.size = new ArgCallBuffer(1, size);
	}


	@Override
	public I_Object call3(final CallRuntime cr, final String method) {

		switch (method) {
			case "bold":
				this.bold = true;
				// Returning this lets a script chain the call, for example a font followed by
				// .bold.
				return this;
			default:
				return null;
		}
	}


	public Font getFont(final CallRuntime cr, final Device device) {
		final String valueName = Lib_Convert.getStringValue(cr, this.name.get());
		final int valueSize = Lib_Convert.getIntValue(cr, this.size.get());
		// The style starts as normal and can only gain SWT.BOLD.
		int style = SWT.NORMAL;
		if(this.bold) style |= SWT.BOLD;
		final FontData data = new FontData(valueName, valueSize, style);
		// An equal device and equal FontData give back the same cached Font, so two font objects
		// with the same name, size and style share one SWT resource.
		return SWT_FontManager.getFont(device, data);
	}


	@Override
	public void init(final CallRuntime cr) {
		// Argument 0 is bound as a Str and argument 1 as an I_Integer, matching the conversions
		// done in getFont.
		this.name.init(cr, this, Str.class);
		this.size.init(cr, this, I_Integer.class);
	}

}
