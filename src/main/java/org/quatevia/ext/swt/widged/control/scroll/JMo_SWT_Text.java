/*
 * Wraps an SWT Text entry field for scripts. The constructor presets SWT.SINGLE, and jmoInit4
 * registers the @modify script event. jmoMethod4 dispatches setter names to private helpers that
 * each read one typed argument and convert it. The helpers then pass either a widget call to
 * pending or a style bit to pendingStyle, and return this.
 */
package org.quatevia.ext.swt.widged.control.scroll;

import de.mn77.base.data.constant.position.Lib_Position;
import de.mn77.base.data.constant.position.POSITION_H;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.quatevia.error.RuntimeError;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Bool;
import org.quatevia.object.atom.Char;
import org.quatevia.object.atom.Str;
import org.quatevia.object.magic.con.MagicPosition;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

public class JMo_SWT_Text extends A_SWT_Scrollable<Text> {

	public JMo_SWT_Text() {
		// SINGLE is set at construction, so later scrollBar or setAlign calls add their bits
		// alongside it.
		this.pendingStyle(SWT.SINGLE);
	}


	@Override
	protected I_Object jmoMethod4(CallRuntime cr, String method) {
		switch(method) {
			case "getText": {
				cr.argsNone();
				return new Str(this.swt().getText());
			}
			case "setText":
				return this.mSetText(cr);
			case "setAlign":
				return this.mSetAlign(cr);
			case "setEditable":
				return this.mSetEditable(cr);
			case "setEchoChar":
				return this.mSetEchoChar(cr);
		}

		return null;
	}


	@Override
	protected void jmoInit4(CallRuntime cr) {
		// The listener setup is handed to registerEvent as a lambda; once attached, each
		// SWT.Modify event runs the script's @modify handler with this text object as argument.
		this.registerEvent("@modify", () -> this.swt().addListener(SWT.Modify, event -> this.eventRun(cr, "@modify", this)));
	}

	@Override
	protected Text swtCreate(Composite basis, int style) {
		return new Text(basis, style);
	}

	@Override
	protected void swtInit4(CallRuntime cr) {}


	// PRIVATE


	private JMo_SWT_Text mSetAlign(CallRuntime cr) {
		var mPos = (MagicPosition)cr.args(this, MagicPosition.class)[0];
		final var pos = mPos.get();
		// A null result means the position has no horizontal part, which the next check rejects.
		var posH = Lib_Position.getHorizontal(pos);
		if(posH == null)
			throw new RuntimeError(cr, "Invalid position", "Only left, center or right are allowed");

		// LEFT maps to SWT.LEFT, RIGHT to SWT.RIGHT, and any other horizontal value to SWT.CENTER.
		this.pendingStyle(posH == POSITION_H.LEFT ? SWT.LEFT : posH == POSITION_H.RIGHT ? SWT.RIGHT : SWT.CENTER);
		return this;
	}

	private JMo_SWT_Text mSetEditable(CallRuntime cr) {
		var bObj = cr.args(this, Bool.class)[0];
		// The boolean is converted before the lambda is built, so the value captured is the one
		// passed at call time.
		final var b = Lib_Convert.getBoolValue(cr, bObj);
		this.pending(() -> this.swt().setEditable(b));
		return this;
	}

	private JMo_SWT_Text mSetText(CallRuntime cr) {
		var sObj = cr.args(this, Str.class)[0];
		final var s = Lib_Convert.getStringValue(cr, sObj);
		this.pending(() -> this.swt().setText(s));
		return this;
	}

	private JMo_SWT_Text mSetEchoChar(CallRuntime cr) {
		var cObj = cr.args(this, Char.class)[0];
		final var c = Lib_Convert.getCharValue(cr, cObj);
		// An echo character such as '*' is shown in place of each typed character.
		this.pending(() -> this.swt().setEchoChar(c));
		return this;
	}

}
