/*
 * Concrete shell that hosts one content object filling the whole window through a FillLayout. The
 * constructors set title-bar style bits and may queue a size, title and icons. createSWT records
 * the Display before delegating to the widget build. swtCreate makes the Shell, modal when a
 * parent is given, and swtInit3 lays out the content and opens the shell. The stored Display also
 * serves the async, sync and outside-thread runners.
 */
package org.quatevia.ext.swt.widged.control.scroll.composite.canvas.deco;

import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;
import de.mn77.base.error.Err;
import de.mn77.base.event.Procedure;

import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.quatevia.ext.swt.core.A_SWT_Main;
import org.quatevia.ext.swt.core.I_SWT_Object;
import org.quatevia.ext.swt.dialog.SWT_Error;
import org.quatevia.ext.swt.graphic.SWT_Image;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

public class SWT_Window extends A_SWT_Shell {

	protected final I_SWT_Object<?>	content;
	/**
	 * Set by iCenter, so that any later setSize recentres the window after resizing.
	 */
	private boolean					zentriert;
	/**
	 * Set by createSWT or by swtCreate; startAsync, startSync and iCenter use it.
	 */
	private Display					display;
	private final boolean			flexible;


	public SWT_Window(A_SWT_Main component, boolean fixedSize, int width, int height, String title, Object... images) {
		Err.ifNull(component);
		this.content = component;
		this.flexible = !fixedSize;
		// Example: fixedSize false gives CLOSE|MIN|TITLE|MAX|RESIZE, while true drops MAX and
		// RESIZE.
		this.pendingStyle(SWT.CLOSE | SWT.MIN | SWT.TITLE | (this.flexible ? SWT.MAX | SWT.RESIZE : 0));
		this.setSize(width, height);
		this.setTitle(title);

		if(images != null && images.length > 0)
			this.setImages(images);
	}

	/**
	 * This form is always resizable and queues no size, title or images.
	 */
	public SWT_Window(I_SWT_Object<?> component) {
		Err.ifNull(component);
		this.content = component;
		this.pendingStyle(SWT.CLOSE | SWT.MIN | SWT.MAX | SWT.RESIZE | SWT.TITLE);
		this.flexible = true;
	}

	@Override
	public void close() {
		this.swt().close();
		this.swt().dispose();
	}

	@Override
	public void createSWT(CallRuntime cr, Display display, Shell parent) {
		this.display = display;
		this.createSWT(cr, parent);
	}

	public SWT_Window eVorSchliessen(Consumer<?> z) {
		return this;
	}

	@Override
	public void jmoInit3(CallRuntime cr) {}

	@Override
	public void open(CallRuntime cr) {
		this.open(cr, null, null);
	}

	@Override
	public void open(CallRuntime cr, Shell parent) {
		this.open(cr, parent, null);
	}

	@Override
	public void open(CallRuntime cr, Shell parent, Procedure bereit) {
		// Unlike start, this uses the default Display and runs no event loop of its own.
		this.createSWT(cr, Display.getDefault(), parent);
		this.swt().layout();
		if(bereit != null)
			bereit.execute();
	}

	public SWT_Window setImages(Object... bilder) {
		Err.ifNull(new Object[]{bilder});
		this.pending(() -> this.iImages(bilder));
		return this;
	}

	public void setTitle(String titel) {
		Err.ifNull(titel);
		this.pending(() -> this.swt().setText(titel));
	}

	public void setSize(final int dx, final int dy) {
		// Both dimensions must lie within 10 to 2000, checked immediately rather than when the
		// lambda runs.
		Err.ifOutOfBounds(10, 2000, dx);
		Err.ifOutOfBounds(10, 2000, dy);

		this.pending(() -> {
			// computeSize returns the size the shell will use for the requested width and height,
			// and setSize applies it.
			final Point p = this.swt().computeSize(dx, dy, true);
			this.swt().setSize(p.x, p.y);
			if(this.zentriert)
				this.iCenter();
		});
	}

	@Override
	public void startAsync(CallRuntime cr, Runnable r) {
		Err.ifNull(r);
		try {
			this.display.asyncExec(r);
		}
		catch(final Throwable t) {
			SWT_Error.exit(cr, t);
		}
	}

	@Override
	public Thread startOutside(CallRuntime cr, Runnable r) {
		Err.ifNull(r);
		Thread erg = null;
		try {
			erg = new Thread(r);
			// As a daemon thread, it does not keep the JVM alive after the UI ends.
			erg.setDaemon(true);
			erg.start();
		}
		catch(final Throwable t) {
			SWT_Error.exit(cr, t);
		}
		return erg;
	}

	@Override
	public void startSync(CallRuntime cr, Runnable r) {
		Err.ifNull(r);
		try {
			this.display.syncExec(r);
		}
		catch(final Throwable t) {
			SWT_Error.exit(cr, t);
		}
	}

	// ########################### INTERN


	@Override
	protected I_Object jmoMethod3(CallRuntime cr, String method) {
		return null;
	}

	@Override
	protected Shell swtCreate(Composite parent, int style) {
		// Any parent makes the shell application modal; the later cast requires that parent to be
		// a Shell.
		if(parent != null)
			style |= SWT.APPLICATION_MODAL;
		// A Display already stored by createSWT is kept; otherwise a new one is created, or the
		// parent's is reused.
		if(this.display == null)
			this.display = parent == null ? new Display() : parent.getDisplay();
		if(parent == null)
			return new Shell(this.display, style);
		else
			return new Shell((Shell)parent, style);
	}

	@Override
	protected void swtInit3(CallRuntime cr) {
		this.swt().setLayout(new FillLayout());
		// The content is built after the FillLayout is set and before open, so the shell is shown
		// with its content already filling it.
		this.content.createSWT(cr, this.swt());

		this.swt().open();
	}


	protected void iCenter() {
		this.zentriert = true;
		final Rectangle monitor = this.display.getPrimaryMonitor().getBounds();
		final Rectangle fenster = this.swt().getBounds();
		// Example: a 1920×1080 monitor at 0,0 and an 800×600 window give x = 960 − 400 = 560 and y
		// = 540 − 300 = 240.
		final int x = monitor.x + monitor.width / 2 - fenster.width / 2;
		final int y = monitor.y + monitor.height / 2 - fenster.height / 2;
		this.swt().setLocation(x, y);
	}

	private void iImages(Object[] bilder) {
		Err.ifNull(new Object[]{bilder});
		final I_List<Image> il = new MList<>();
		for(final Object i : bilder)
			il.add(SWT_Image.newDirect(i).getImage());
		// The converted images are passed in argument order, with one SWT Image for each object
		// given.
		this.swt().setImages(il.toArray(Image.class));
	}

}
