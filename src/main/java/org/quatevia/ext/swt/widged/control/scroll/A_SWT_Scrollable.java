/*
 * Inserts a layer between A_SWT_Control and scrollable widgets. It makes jmoInit3 and swtInit3
 * final and forwards them to jmoInit4 and swtInit4. jmoMethod3 handles the two scrollbar requests
 * itself and passes every other method name to jmoMethod4.
 */
package org.quatevia.ext.swt.widged.control.scroll;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Scrollable;
import org.quatevia.ext.swt.widged.control.A_SWT_Control;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

public abstract class A_SWT_Scrollable<TA extends Scrollable> extends A_SWT_Control<TA> {

	protected abstract void jmoInit4(CallRuntime cr);

	@Override
	protected final void jmoInit3(CallRuntime cr) {
		this.jmoInit4(cr);
	}


	protected abstract I_Object jmoMethod4(CallRuntime cr, String method);

	@Override
	protected I_Object jmoMethod3(CallRuntime cr, String method) {
		// Both scrollbar methods take no arguments, add their SWT style bit and return this for
		// chaining.
		switch(method) {
			case "scrollBarH":
				cr.argsNone();
				this.pendingStyle(SWT.H_SCROLL);
				return this;
			case "scrollBarV":
				cr.argsNone();
				this.pendingStyle(SWT.V_SCROLL);
				return this;
		}

		// The subclass result is returned unchanged, including a null for a name it does not
		// handle.
		return this.jmoMethod4(cr, method);
	}


	protected abstract void swtInit4(CallRuntime cr);

	@Override
	protected final void swtInit3(CallRuntime cr) {
		this.swtInit4(cr);
	}

}
