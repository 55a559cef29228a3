/*
 * Layer for SWT Control widgets that adds script features shared by the controls: mouse, key, move
 * and resize events, colors, font, tooltip, visibility, enabled state, border, focus and a
 * mouse-over test. jmoInit2 registers the event procedures and then calls jmoInit3. jmoMethod2
 * handles the shared method names and forwards any other name to jmoMethod3. Setters read their
 * arguments when called but apply them through pending, so they work before and after the widget
 * exists. Getters call swt() directly and need the widget to be created.
 */
package org.quatevia.ext.swt.widged.control;

import java.awt.MouseInfo;
import java.awt.Point;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;
import org.quatevia.ext.swt.utils.JMo_SWT_Font;
import org.quatevia.ext.swt.utils.SWT_ColorManager;
import org.quatevia.ext.swt.widged.A_SWT_Widget;
import org.quatevia.lib.graphic.JMo_ColorRGB;
import org.quatevia.lib.graphic.Lib_Color;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Bool;
import org.quatevia.object.atom.Str;
import org.quatevia.object.immute.Nil;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

public abstract class A_SWT_Control<TA extends Control> extends A_SWT_Widget<TA> {

	@Override
	protected final void jmoInit2(final CallRuntime cr) {

		//--- Events of Mouse ---

		this.registerEvent("@mouseClick", () -> {
			// Runs only once the event has been requested and the widget exists. It listens for
			// MouseUp, so a click is reported when the button is released.
			this.swt().addListener(SWT.MouseUp,
				event -> this.eventRun(cr, "@mouseClick", this));
		});

		this.registerEvent("@mouseDoubleClick", () -> {
			this.swt().addListener(SWT.MouseDoubleClick,
				event -> this.eventRun(cr, "@mouseDoubleClick", this));
		});

		//--- Events of Keyboard ---

		this.registerEvent("@key", () -> {
			// Uses KeyUp, so the event fires when a key is released rather than when it is
			// pressed.
			this.swt().addListener(SWT.KeyUp,
				event -> this.eventRun(cr, "@key", this));
		});

		//--- Event of Position/Size ---

		this.registerEvent("@move", () -> {
			this.swt().addListener(SWT.Move,
				event -> this.eventRun(cr, "@move", this));
		});

		this.registerEvent("@resize", () -> {
			this.swt().addListener(SWT.Resize,
				event -> this.eventRun(cr, "@resize", this));
		});

		// Subclass events are registered after these. Because registerEvent keeps the first
		// procedure for a name, a subclass cannot replace these handlers.
		this.jmoInit3(cr);
	}


	protected abstract void jmoInit3(CallRuntime cr);


	@Override
	protected final I_Object jmoMethod2(final CallRuntime cr, final String method) {
		switch (method) {

			//---- Working with properties ----

			case "getBackground": {
				cr.argsNone();
				final Color backColor = this.swt().getBackground();
				// The components are copied out first because a disposed Color can no longer be
				// read.
				final int[] backRGB = new int[] {backColor.getRed(), backColor.getGreen(), backColor.getBlue()};
				backColor.dispose();
				return new JMo_ColorRGB(backRGB[0], backRGB[1], backRGB[2]);
			}

			case "getForeground": {
				cr.argsNone();
				final Color foreColor = this.swt().getForeground();
				final int[] foreRGB = new int[] {foreColor.getRed(), foreColor.getGreen(), foreColor.getBlue()};
				foreColor.dispose();
				return new JMo_ColorRGB(foreRGB[0], foreRGB[1], foreRGB[2]);
			}

			case "setBackground":
				return this.mSetBackground(cr);

			case "setForeground":
				return this.mSetForeground(cr);

			case "setTip":
			// setTip is an alias of setToolTip.
			case "setToolTip": {
				// The argument is converted now; only the widget call is deferred, so a bad
				// argument fails at the call site.
				final String tooltip = Lib_Convert.getStringValue(cr, cr.args(this, Str.class)[0]);
				this.pending(() -> this.swt().setToolTipText(tooltip));
				return this;
			}

			case "setVisible": {
				final boolean visible = Lib_Convert.getBoolValue(cr, cr.args(this, Bool.class)[0]);
				this.pending(() -> this.swt().setVisible(visible));
				return this;
			}

			case "isVisible": {
				cr.argsNone();
				// Unlike the setters this reads the widget at once and fails before creation.
				return Bool.getObject(this.swt().getVisible());
			}

			//--- Disabled ? (vs. Enabled) ---

			case "isEnabled": {
				cr.argsNone();
				return Bool.getObject(this.swt().getEnabled());
			}

			case "setEnabled": {
				final boolean enable = Lib_Convert.getBoolValue(cr, cr.args(this, Bool.class)[0]);
				this.pending(() -> this.swt().setEnabled(enable));
				return this;
			}

			case "setFont":
				return this.mSetFont(cr);

			case "border":
				cr.argsNone();
				// Only works before creation, because pendingStyle throws once the widget exists.
				this.pendingStyle(SWT.BORDER);
				return this;

			case "focus":
				cr.argsNone();
				this.pending(() -> this.swt().setFocus());
				return this;

			//--- Information ---

			case "isMouseOver":
				cr.argsNone();
				return Bool.getObject(this.isMouseInside());

			default:
				return this.jmoMethod3(cr, method);
		}
	}


	protected abstract I_Object jmoMethod3(CallRuntime cr, final String method);


	protected abstract TA swtCreate(final Composite parent, final int style);


	@Override
	protected final TA swtCreate(final Widget parent, final int style) {
		// A control always needs a Composite parent. A parent of any other Widget type fails this
		// cast with ClassCastException.
		return this.swtCreate((Composite)parent, style);
	}


	@Override
	protected final void swtInit2(final CallRuntime cr) {
		this.swtInit3(cr);
	}


	protected abstract void swtInit3(CallRuntime cr);


	//---------------- Methods ----------------

	private A_SWT_Control<TA> mSetFont(final CallRuntime cr) {
		final JMo_SWT_Font fontObj = (JMo_SWT_Font)cr.args(this, JMo_SWT_Font.class)[0];
		// The font is resolved against the widget's display when the action runs, not when setFont
		// is called.
		this.pending(() -> this.swt().setFont(fontObj.getFont(cr, this.swt().getDisplay())));
		return this;
	}


	private A_SWT_Control<TA> mSetBackground(final CallRuntime cr) {
		final I_Object[] args = cr.argsFlex(this, 1, 3);

		// A single Nil passes null, which SWT treats as a return to the default color. Otherwise
		// one to three arguments are turned into RGB values by Lib_Color.
		if(args.length == 1 && args[0] == Nil.NIL)
			this.pending(() -> this.swt().setBackground(null));
		else {
			final int[] rgb = Lib_Color.argsToRGB(cr, args);
			this.pending(() -> {
				// getColor(int...) uses a null device, and the resulting Color is shared with
				// every other caller asking for the same RGB values.
				final Color c = SWT_ColorManager.getColor(rgb);
				this.swt().setBackground(c);
			});
		}

		return this;
	}


	private A_SWT_Control<TA> mSetForeground(final CallRuntime cr) {
		final I_Object[] args = cr.argsFlex(this, 1, 3);

		// Handles Nil the same way as mSetBackground, resetting the foreground to its default.
		if(args.length == 1 && args[0] == Nil.NIL)
			this.pending(() -> this.swt().setForeground(null));
		else {
			final int[] rgb = Lib_Color.argsToRGB(cr, args);
			this.pending(() -> {
				final Color c = SWT_ColorManager.getColor(rgb);
				this.swt().setForeground(c);
			});
		}

		return this;
	}


	/**
	 * AWT reports the pointer in screen coordinates. toControl converts them to coordinates
	 * relative to this control, which are compared with the control's own area.
	 */
	private boolean isMouseInside() {
		final Point p = MouseInfo.getPointerInfo().getLocation();
		final org.eclipse.swt.graphics.Point size = this.swt().getSize();
		return new Rectangle(0, 0, size.x, size.y).contains(this.swt().toControl(p.x, p.y));
	}

}
