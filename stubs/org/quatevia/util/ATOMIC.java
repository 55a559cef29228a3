package org.quatevia.util;

/**
 * Stand-in for the interpreter's kinds of atomic values (outside code).
 */
public enum ATOMIC {
	BOOL,
	INT,
	LONG,
	DEC,
	STR
}
