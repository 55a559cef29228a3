package de.mn77.base.sys;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Stand-in for the helper library's message output (outside code): each kind of message goes to
 * stderr.
 */
public final class MOut {

	public static void error(final Object... objects) {
		MOut.iPrint("Error", objects);
	}

	public static void warning(final Object... objects) {
		MOut.iPrint("Warning", objects);
	}

	public static void dev(final Object... objects) {
		MOut.iPrint("Dev", objects);
	}

	public static void temp(final Object... objects) {
		MOut.iPrint("Temp", objects);
	}

	private static void iPrint(final String kind, final Object[] objects) {
		System.err.println(kind + ": " + Arrays.stream(objects).map(String::valueOf).collect(Collectors.joining(" ")));
	}

}
