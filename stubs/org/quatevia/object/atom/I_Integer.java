package org.quatevia.object.atom;

import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

/**
 * Stand-in for the interpreter's type of integer values (outside code).
 */
public interface I_Integer extends I_Object {

	int getIntValue(CallRuntime cr);

}
