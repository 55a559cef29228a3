package org.quatevia.error;

import org.quatevia.runtime.CallRuntime;

/**
 * Stand-in for the interpreter's error in a script call (outside code).
 */
public class RuntimeError extends RuntimeException {

	private static final long serialVersionUID = 1L;


	public RuntimeError(final CallRuntime cr, final String title, final String message) {
		super(title + ": " + message);
	}

}
