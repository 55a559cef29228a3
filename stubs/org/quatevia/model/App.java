package org.quatevia.model;

/**
 * Stand-in for the interpreter's running program (outside code). The host ends it with terminate.
 */
public class App {

	private volatile boolean terminated = false;


	public void terminate() {
		this.terminated = true;
	}

	public boolean toBeTerminated() {
		return this.terminated;
	}

}
