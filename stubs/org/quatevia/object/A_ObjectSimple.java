package org.quatevia.object;

import org.quatevia.model.ObjectCallResult;
import org.quatevia.runtime.CallRuntime;

/**
 * Stand-in for the interpreter's base of objects whose methods give a plain value (outside code).
 */
public abstract class A_ObjectSimple extends A_Object {

	/**
	 * The result of the method, or null when there is no such method.
	 */
	protected abstract I_Object call3(CallRuntime cr, String method);

	@Override
	protected ObjectCallResult callMethod(final CallRuntime cr, final String method) {
		final I_Object result = this.call3(cr, method);
		return result == null ? null : new ObjectCallResult(result, false);
	}

}
