/*
 * Script push button built on A_SWT_Control. Its optional constructor argument may be text or an
 * image. jmoInit3 binds that argument, queues setText or setImage, and registers the @select
 * event, which forwards each selection to eventRun. Text and image can also be set and read
 * through script methods; the setters are deferred until the widget exists.
 */
package org.quatevia.ext.swt.widged.control;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.quatevia.ext.swt.graphic.SWT_Image;
import org.quatevia.lib.graphic.JMo_Image;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Str;
import org.quatevia.object.immute.Nil;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

public class JMo_SWT_Button extends A_SWT_Control<Button> {

	private final ArgCallBuffer arg0;


	public JMo_SWT_Button() {
		this.arg0 = null;
		// SWT.PUSH is queued as a pending style, so createSWT ORs it into the creation style
		// together with any other style such as BORDER.
		this.pendingStyle(SWT.PUSH);
	}


	public JMo_SWT_Button(final Call arg) {
		this.arg0 = new ArgCallBuffer(0, arg);
		this.pendingStyle(SWT.PUSH);
	}


	@Override
	protected void jmoInit3(final CallRuntime cr) {
		if(this.arg0 != null) {
			// The argument is bound as a Str or a JMo_Image. The queued action treats any value
			// that is not a Str as an image.
			final I_Object obj = this.arg0.initExt(cr, this, Str.class, JMo_Image.class);
			this.pending(() -> {
				if(obj instanceof Str) {
					final String text = Lib_Convert.getStringValue(cr, obj);
					this.swt().setText(text);
				}
				else {
					this.swt().setImage(SWT_Image.newDirect(obj).getImage());
				}
			});
		}

		this.registerEvent("@select", () -> {
			this.swt().addSelectionListener(new SelectionListener() {

				@Override
				public void widgetDefaultSelected(final SelectionEvent e) {}


				@Override
				public void widgetSelected(final SelectionEvent e) {
					JMo_SWT_Button.this.eventRun(cr, "@select", JMo_SWT_Button.this);
				}
			});
		});
	}


	@Override
	protected I_Object jmoMethod3(final CallRuntime cr, final String method) {
		switch (method) {

			//---- Text ----

			case "setText": {
				final String text = Lib_Convert.getStringValue(cr, cr.args(this, Str.class)[0]);
				this.pending(() -> this.swt().setText(text));
				return this;
			}

			case "getText": {
				cr.argsNone();
				return new Str(this.swt().getText());
			}

			//---- Images ----

			case "setImage": {
				final JMo_Image image = (JMo_Image)cr.args(this, JMo_Image.class)[0];
				this.pending(() -> this.swt().setImage(new SWT_Image(image).getImage()));
				return this;
			}

			case "getImage": {
				cr.argsNone();
				final Image img = this.swt().getImage();
				// A button without an image gives Nil instead of an image object.
				return img == null ? Nil.NIL : new SWT_Image(img).toJayMoImage();
			}
		}

		// Names not handled here return null, which the callers above treat as not handled.
		return null;
	}


	@Override
	protected Button swtCreate(final Composite parent, final int style) {
		return new Button(parent, style);
	}


	@Override
	protected void swtInit3(final CallRuntime cr) {}

}
