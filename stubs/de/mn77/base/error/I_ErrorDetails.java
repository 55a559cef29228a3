package de.mn77.base.error;

/**
 * Stand-in for the helper library's error that carries details (outside code).
 */
public interface I_ErrorDetails {

	Object[] getDetails();

}
