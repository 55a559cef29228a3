/*
 * Wraps an SWT Label as a script object whose text, image, alignment and wrapping come from script
 * arguments. The constructors capture up to three argument calls: text or image, alignment, and
 * wrap. jmoInit3 evaluates each argument that was given. Content is set through lambdas passed to
 * pending, while alignment and wrap become SWT style bits passed to pendingStyle. jmoMethod3
 * answers getText, setText, getImage and setImage, and swtCreate builds the Label with the parent
 * and style it receives.
 */
package org.quatevia.ext.swt.widged.control;

import de.mn77.base.data.constant.position.POSITION;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.quatevia.error.RuntimeError;
import org.quatevia.ext.swt.graphic.SWT_Image;
import org.quatevia.lib.graphic.JMo_Image;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Bool;
import org.quatevia.object.atom.Str;
import org.quatevia.object.immute.Nil;
import org.quatevia.object.magic.con.MagicPosition;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

public class JMo_SWT_Label extends A_SWT_Control<Label> {

	/**
	 * Each buffer pairs an argument position (0, 1 or 2) with its call; a null buffer means the
	 * argument was not passed, and jmoInit3 skips it.
	 */
	private final ArgCallBuffer	textArg;
	private final ArgCallBuffer	alignArg;
	private final ArgCallBuffer	wrapArg;


	public JMo_SWT_Label() {
		this.textArg = null;
		this.alignArg = null;
		this.wrapArg = null;
	}

	public JMo_SWT_Label(Call text) {
		this.textArg = new ArgCallBuffer(0, text);
		this.alignArg = null;
		this.wrapArg = null;
	}

	public JMo_SWT_Label(Call text, Call align) {
		this.textArg = new ArgCallBuffer(0, text);
		this.alignArg = new ArgCallBuffer(1, align);
		this.wrapArg = null;
	}

	public JMo_SWT_Label(Call text, Call align, Call wrap) {
		this.textArg = new ArgCallBuffer(0, text);
		this.alignArg = new ArgCallBuffer(1, align);
		this.wrapArg = new ArgCallBuffer(2, wrap);
	}


	@Override
	public void jmoInit3(CallRuntime cr) {
		if(this.textArg != null) {
			// initExt accepts either a Str or a JMo_Image; the instanceof check inside the lambda
			// sends a Str to setText and anything else to setImage.
			var obj = this.textArg.initExt(cr, this, Str.class, JMo_Image.class);

			this.pending(() -> {
				if(obj instanceof Str) {
					var text = Lib_Convert.getStringValue(cr, obj);
					this.swt().setText(text);
				}
				else {
					this.swt().setImage(SWT_Image.newDirect(obj).getImage());
				}
			});
		}

		if(this.alignArg != null) {
			// Only LEFT, CENTER and RIGHT map to a style bit; any other position value raises a
			// RuntimeError that names the value received.
			var pos = this.alignArg.init(cr, this, MagicPosition.class).get();
			if(pos == POSITION.LEFT)
				this.pendingStyle(SWT.LEFT);
			else if(pos == POSITION.CENTER)
				this.pendingStyle(SWT.CENTER);
			else if(pos == POSITION.RIGHT)
				this.pendingStyle(SWT.RIGHT);
			else
				throw new RuntimeError(cr, "Invalid position", "Allowed are left, center right, but got: " + pos);
		}

		if(this.wrapArg != null) {
			// A false wrap argument adds no style, so the label keeps its default non-wrapping
			// behaviour.
			var b = this.wrapArg.init(cr, this, Bool.class).getValue();
			if(b)
				this.pendingStyle(SWT.WRAP);
		}
	}


	@Override
	protected I_Object jmoMethod3(CallRuntime cr, String method) {
		switch(method) {
			case "getText":
				return new Str(this.swt().getText());
			case "setText": {
				var s = Lib_Convert.getStringValue(cr, cr.args(this, Str.class)[0]);
				// The string is converted now and captured by the lambda; the setter returns this
				// so script calls can be chained.
				this.pending(() -> this.swt().setText(s));
				return this;
			}
			case "getImage": {
				cr.argsNone();
				var img = this.swt().getImage();
				// A label with no image returns Nil.NIL rather than a Java null.
				return img == null ? Nil.NIL : new SWT_Image(img).toJayMoImage();
			}
			case "setImage": {
				var image = (JMo_Image)cr.args(this, JMo_Image.class)[0];
				this.pending(() -> this.swt().setImage(new SWT_Image(image).getImage()));
				return this;
			}
		}
		return null;
	}

	@Override
	protected Label swtCreate(Composite parent, int style) {
		return new Label(parent, style);
	}

	@Override
	protected void swtInit3(CallRuntime cr) {}

}
