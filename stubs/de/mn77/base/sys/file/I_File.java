package de.mn77.base.sys.file;

/**
 * Stand-in for the helper library's file (outside code). Its toString is the path.
 */
public interface I_File {

	boolean exists();

}
