package org.quatevia.lib.graphic;

import org.quatevia.error.RuntimeError;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

/**
 * Stand-in for the interpreter's colour helpers (outside code).
 */
public class Lib_Color {

	/**
	 * One ColorRGB, or three integers, give red, green and blue.
	 */
	public static int[] argsToRGB(final CallRuntime cr, final I_Object[] args) {
		if(args.length == 1) {
			final JMo_ColorRGB color = (JMo_ColorRGB)cr.argTypeExt(args[0], JMo_ColorRGB.class);
			return new int[]{color.red, color.green, color.blue};
		}
		if(args.length == 3)
			return new int[]{Lib_Convert.getIntValue(cr, args[0]), Lib_Convert.getIntValue(cr, args[1]), Lib_Convert.getIntValue(cr, args[2])};
		throw new RuntimeError(cr, "Invalid arguments", "Expected one ColorRGB or three integers, got " + args.length + " arguments");
	}

}
