package org.quatevia.object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import org.quatevia.error.RuntimeError;
import org.quatevia.model.ObjectCallResult;
import org.quatevia.runtime.CallRuntime;

/**
 * Stand-in for the interpreter's base of script objects (outside code): calls a method by name and
 * keeps the event handlers that the host attaches.
 */
public abstract class A_Object implements I_Object {

	private final HashMap<String, ArrayList<Consumer<I_Object>>> handlers = new HashMap<>();


	public void init(final CallRuntime cr) {}

	/**
	 * Runs a script method with the arguments of cr; the result is null when there is no such method.
	 */
	protected abstract ObjectCallResult callMethod(CallRuntime cr, String method);

	public I_Object call(final CallRuntime cr, final String method) {
		final ObjectCallResult result = this.callMethod(cr, method);
		if(result == null)
			throw new RuntimeError(cr, "Unknown method", this.getClass().getSimpleName() + "." + method);
		return result.get();
	}

	public boolean validateEvent(final CallRuntime cr, final String event) {
		return false;
	}

	/**
	 * Attaches a script handler, which gets the event's source.
	 */
	public void addEventHandler(final CallRuntime cr, final String event, final Consumer<I_Object> handler) {
		if(!this.validateEvent(cr, event))
			throw new RuntimeError(cr, "Unknown event", this.getClass().getSimpleName() + "." + event);
		this.handlers.computeIfAbsent(event, e -> new ArrayList<>()).add(handler);
	}

	protected void eventRun(final CallRuntime cr, final String event, final I_Object source) {
		for(final Consumer<I_Object> handler : this.handlers.getOrDefault(event, new ArrayList<>()))
			handler.accept(source);
	}

}
