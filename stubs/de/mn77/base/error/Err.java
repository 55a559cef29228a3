package de.mn77.base.error;

import de.mn77.base.sys.MOut;
import de.mn77.base.sys.file.I_File;

/**
 * Stand-in for the helper library's checks and error output (outside code).
 */
public final class Err {

	public static void ifNull(final Object... objects) {
		if(objects == null) throw new Err_Runtime("Value is null");
		for(int i = 0; i < objects.length; i++)
			if(objects[i] == null) throw new Err_Runtime("Value is null", "index " + i);
	}

	/**
	 * Always throws; the return type allows "throw Err.invalid(...)".
	 */
	public static Err_Runtime invalid(final Object... details) {
		throw new Err_Runtime("Invalid value", details);
	}

	public static Err_Runtime newRuntime(final String message) {
		return new Err_Runtime(message);
	}

	public static void fsIfMissing(final I_File file) throws Err_FileSys {
		if(!file.exists()) throw new Err_FileSys("File is missing: " + file);
	}

	public static void ifInstanceNot(final Object o, final Class<?> type) {
		if(!type.isInstance(o)) throw new Err_Runtime("Invalid class", type.getName(), o.getClass().getName());
	}

	public static void ifOutOfBounds(final int min, final int max, final int value) {
		if(value < min || value > max) throw new Err_Runtime("Value out of bounds", min + " to " + max, value);
	}

	public static void ifToSmall(final int min, final int value) {
		if(value < min) throw new Err_Runtime("Value too small", "at least " + min, value);
	}

	public static void show(final Throwable t) {
		MOut.error(t);
		t.printStackTrace();
	}

	public static void exit(final Throwable t) {
		Err.show(t);
		System.exit(1);
	}

}
