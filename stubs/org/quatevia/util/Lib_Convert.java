package org.quatevia.util;

import de.mn77.base.error.Err_Runtime;

import java.math.BigDecimal;

import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Bool;
import org.quatevia.object.atom.Char;
import org.quatevia.object.atom.Dec;
import org.quatevia.object.atom.I_Integer;
import org.quatevia.object.atom.Int;
import org.quatevia.object.atom.JMo_Long;
import org.quatevia.object.atom.Str;
import org.quatevia.runtime.CallRuntime;

/**
 * Stand-in for the interpreter's conversions between script values and Java values (outside code).
 */
public class Lib_Convert {

	public static String getStringValue(final CallRuntime cr, final I_Object o) {
		return ((Str)cr.argTypeExt(o, Str.class)).getValue();
	}

	public static int getIntValue(final CallRuntime cr, final I_Object o) {
		return ((I_Integer)cr.argTypeExt(o, I_Integer.class)).getIntValue(cr);
	}

	public static boolean getBoolValue(final CallRuntime cr, final I_Object o) {
		return ((Bool)cr.argTypeExt(o, Bool.class)).getValue();
	}

	public static char getCharValue(final CallRuntime cr, final I_Object o) {
		return ((Char)cr.argTypeExt(o, Char.class)).getValue();
	}

	/**
	 * Gives the script value of a Java number, boolean, character or string. The flag has no
	 * meaning for this stand-in.
	 */
	public static I_Object toJMo(final CallRuntime cr, final Object o, final boolean flag) {
		if(o instanceof Integer || o instanceof Short || o instanceof Byte) return new Int(((Number)o).intValue());
		if(o instanceof Long) return new JMo_Long((Long)o);
		if(o instanceof Double || o instanceof Float || o instanceof BigDecimal) return new Dec(((Number)o).doubleValue());
		if(o instanceof Boolean) return Bool.getObject((Boolean)o);
		if(o instanceof Character) return new Char((Character)o);
		if(o instanceof String) return new Str((String)o);
		throw new Err_Runtime("No script type for this Java type", o.getClass().getName());
	}

}
