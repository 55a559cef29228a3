package de.mn77.base.event;

/**
 * Stand-in for the helper library's action without arguments or result (outside code).
 */
@FunctionalInterface
public interface Procedure {

	void execute();

}
