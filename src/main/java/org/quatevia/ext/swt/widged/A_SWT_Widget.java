/*
 * Layer for components whose SWT object is a Widget. It passes init and SWT setup down to jmoInit2
 * and swtInit2. It handles the script methods dispose and isDisposed itself and hands every other
 * method name to jmoMethod2.
 */
package org.quatevia.ext.swt.widged;

import org.eclipse.swt.widgets.Widget;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Bool;
import org.quatevia.object.immute.Nil;
import org.quatevia.runtime.CallRuntime;

public abstract class A_SWT_Widget<TA extends Widget> extends A_SWT_Component<TA> {

	@Override
	protected final void jmoInit1(final CallRuntime cr) {
		this.jmoInit2(cr);
	}


	protected abstract void jmoInit2(final CallRuntime cr);


	@Override
	protected final I_Object jmoMethod1(final CallRuntime cr, final String method) {
		switch (method) {
			case "dispose":
				cr.argsNone();
				// swt() throws before the widget is created, so both dispose and isDisposed need
				// an existing widget.
				this.swt().dispose();
				return Nil.NIL;
			case "isDisposed":
				cr.argsNone();
				return Bool.getObject(this.swt().isDisposed());
			default:
				return this.jmoMethod2(cr, method);
		}
	}


	protected abstract I_Object jmoMethod2(final CallRuntime cr, final String method);


	@Override
	protected final void swtInit1(final CallRuntime cr) {
		this.swtInit2(cr);
	}


	protected abstract void swtInit2(final CallRuntime cr);

}
