/*
 * A window's operations: creating its SWT part on a Display with an optional parent Shell, opening
 * it, closing it, and three ways of running a Runnable, one of which returns a Thread.
 */
package org.quatevia.ext.swt.core;

import de.mn77.base.event.Procedure;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.quatevia.runtime.CallRuntime;

/**
 * A window: its shell's data, through which dialogs reach it.
 */
public interface I_SWT_Window {

	void close();

	void createSWT(CallRuntime cr, Display display, Shell parent);

	void open(CallRuntime cr);

	void open(CallRuntime cr, Shell parent);

	void open(CallRuntime cr, Shell parent, Procedure bereit);

	void startAsync(CallRuntime cr, Runnable r);

	void startSync(CallRuntime cr, Runnable r);

	Thread startOutside(CallRuntime cr, Runnable r);

}
