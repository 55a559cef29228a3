package org.quatevia.object;

/**
 * Stand-in for the interpreter's type of every script value (outside code). A value prints itself
 * with toString.
 */
public interface I_Object {}
