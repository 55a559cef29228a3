package de.mn77.base.error;

/**
 * Stand-in for the helper library's checked file system error (outside code).
 */
public class Err_FileSys extends Exception {

	private static final long serialVersionUID = 1L;


	public Err_FileSys(final String message) {
		super(message);
	}

}
