package org.quatevia.ext.swt.core;

import org.eclipse.swt.widgets.Widget;
import org.quatevia.runtime.CallRuntime;

/**
 * An object that creates its SWT part inside a parent, and gives it once created.
 */
public interface I_SWT_Object<T> {

	T createSWT(CallRuntime cr, Widget parent);

	T swt();

}
