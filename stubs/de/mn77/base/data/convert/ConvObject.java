package de.mn77.base.data.convert;

/**
 * Stand-in for the helper library's object conversions (outside code).
 */
public class ConvObject {

	/**
	 * The value with its type, such as: 5 (Integer).
	 */
	public static String toStringIdent(final Object o) {
		return o == null ? "null" : o + " (" + o.getClass().getSimpleName() + ")";
	}

}
