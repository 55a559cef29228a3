/*
 * Provides a top-level window control with its own event loop. start creates a new Display, builds
 * the widget tree and lays out the shell. It then runs an optional ready callback and blocks in
 * iMainLoop until the shell is disposed or the app asks to terminate, after which it disposes the
 * Display.
 */
package org.quatevia.ext.swt.widged.control.scroll.composite.canvas.deco;

import de.mn77.base.error.Err;
import de.mn77.base.event.Procedure;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.quatevia.ext.swt.core.I_SWT_Object;
import org.quatevia.ext.swt.core.I_SWT_Window;
import org.quatevia.ext.swt.dialog.SWT_Error;
import org.quatevia.ext.swt.widged.control.A_SWT_Control;
import org.quatevia.model.App;
import org.quatevia.runtime.CallRuntime;

public abstract class A_SWT_Shell extends A_SWT_Control<Shell> implements I_SWT_Window {

	public void start(CallRuntime cr) {
		this.start(cr, null);
	}

	public void start(CallRuntime cr, Procedure bereit) {
		Display display = new Display();
		try {
			// Layout happens before the ready callback, so the callback sees the shell already
			// laid out.
			this.createSWT(cr, display, null);
			this.swt().layout();
			if(bereit != null)
				bereit.execute();

			this.iMainLoop(cr, this);
			display.dispose();
		}
		catch(Throwable t) {
			// If setup or the loop throws, control goes to Err.exit and the display.dispose call
			// above is skipped.
			Err.exit(t);
		}
	}


	private void iMainLoop(final CallRuntime cr, final I_SWT_Object<Shell> window) {
		final App app = cr.getApp();
		final Display display = window.swt().getDisplay();

		try {
			// readAndDispatch returns false when no event is queued, and sleep then waits for the
			// next one instead of spinning; the terminate flag is rechecked after each wake-up.
			while(!window.swt().isDisposed() && !app.toBeTerminated())
				if(!display.readAndDispatch())
					display.sleep();
		}
		catch(Throwable t) {
			// An exception thrown while dispatching ends the loop, is reported through both
			// handlers, and returns normally so start can still dispose the display.
			Err.show(t);
			SWT_Error.show(cr, t);
		}
	}

}
