package org.quatevia.object.filesys;

import java.io.File;

import org.quatevia.object.I_Object;

/**
 * Stand-in for the interpreter's directory value (outside code).
 */
public class JMo_Dir implements I_Object {

	private final File dir;


	public JMo_Dir(final File dir) {
		this.dir = dir;
	}

	public File getInternalFile() {
		return this.dir;
	}

	@Override
	public String toString() {
		return this.dir.getPath();
	}

}
