/*
 * Holds the root window's setup as deferred arguments and checks their types in init. The content
 * is placed as the layout's single child. run then opens a window with that title, size and
 * images, and returns once the window is closed.
 */
package org.quatevia.ext.swt.core;

import org.quatevia.ext.swt.layout.LayoutMax;
import org.quatevia.ext.swt.widged.A_SWT_Component;
import org.quatevia.ext.swt.widged.control.scroll.composite.canvas.deco.SWT_Window;
import org.quatevia.lib.graphic.JMo_Image;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.I_Integer;
import org.quatevia.object.atom.Str;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

/**
 * The GUI's root: holds the window's one content component, filling it. "run" shows the window
 * with its title, size and images, and returns when the window is closed.
 */
public class A_SWT_Main extends LayoutMax {

	/**
	 * Each buffer's index is the argument's position: title 0, width 1, height 2, content 3, and
	 * images from 4 onward.
	 */
	private final ArgCallBuffer		title, width, height, content;
	private final ArgCallBuffer[]	images;


	public A_SWT_Main(final Call title, final Call width, final Call height, final Call content, final Call... images) {
		// No content is passed up here; it is set in jmoInit4 once its Call has been resolved.
		super(null);
		this.title = new ArgCallBuffer(0, title);
		this.width = new ArgCallBuffer(1, width);
		this.height = new ArgCallBuffer(2, height);
		this.content = new ArgCallBuffer(3, content);
		this.images = new ArgCallBuffer[images.length];
		for(int i = 0; i < images.length; i++)
			this.images[i] = new ArgCallBuffer(4 + i, images[i]);
	}


	@Override
	protected void jmoInit4(final CallRuntime cr) {
		this.title.init(cr, this, Str.class);
		this.width.init(cr, this, I_Integer.class);
		this.height.init(cr, this, I_Integer.class);
		// content must resolve to an A_SWT_Component, and it becomes the child that fills the
		// window.
		this.set(this.content.init(cr, this, A_SWT_Component.class));
		for(final ArgCallBuffer image : this.images)
			image.init(cr, this, JMo_Image.class);
	}


	@Override
	protected I_Object jmoMethod4(final CallRuntime cr, final String method) {
		switch(method) {
			case "run":
				this.mRun(cr);
				return this;
			default:
				// Only run is handled here; any other name gives null.
				return null;
		}
	}


	private void mRun(final CallRuntime cr) {
		cr.argsNone();
		final Object[] imageObjects = new Object[this.images.length];
		for(int i = 0; i < this.images.length; i++)
			imageObjects[i] = this.images[i].get();
		final int w = Lib_Convert.getIntValue(cr, this.width.get());
		final int h = Lib_Convert.getIntValue(cr, this.height.get());
		// false gives a resizable window with a maximise button, as the window test checks against
		// a window built with true.
		new SWT_Window(this, false, w, h, Lib_Convert.getStringValue(cr, this.title.get()), imageObjects).start(cr);
	}

}
