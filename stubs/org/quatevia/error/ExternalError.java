package org.quatevia.error;

import org.quatevia.runtime.CallRuntime;

/**
 * Stand-in for the interpreter's error raised by outside code or resources (outside code).
 */
public class ExternalError extends RuntimeException {

	private static final long serialVersionUID = 1L;


	public ExternalError(final CallRuntime cr, final String title, final String message) {
		super(title + ": " + message);
	}

}
