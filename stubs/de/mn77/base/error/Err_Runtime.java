package de.mn77.base.error;

import java.util.Arrays;

/**
 * Stand-in for the helper library's unchecked error with details (outside code).
 */
public class Err_Runtime extends RuntimeException implements I_ErrorDetails {

	private static final long	serialVersionUID	= 1L;
	private final Object[]		details;


	public Err_Runtime(final String message, final Object... details) {
		super(details.length == 0 ? message : message + " " + Arrays.toString(details));
		this.details = details;
	}

	@Override
	public Object[] getDetails() {
		return this.details;
	}

}
