/*
 * Base for layouts that are plain SWT Composites. It seals the third-level init, method and
 * SWT-init hooks and forwards each unchanged to a fourth-level hook that each layout implements.
 */
package org.quatevia.ext.swt.layout;

import org.eclipse.swt.widgets.Composite;
import org.quatevia.ext.swt.widged.control.A_SWT_Control;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

public abstract class A_SWT_Layout extends A_SWT_Control<Composite> {

	@Override
	protected final void jmoInit3( final CallRuntime cr ) {
		this.jmoInit4( cr );
	}

	protected abstract void jmoInit4( CallRuntime cr );

	@Override
	protected final I_Object jmoMethod3( final CallRuntime cr, final String method ) {
		return this.jmoMethod4( cr, method );
	}

	protected abstract I_Object jmoMethod4( CallRuntime cr, String method );


	/**
	 * The container is a Composite with the given style under the parent.
	 */
	@Override
	protected Composite swtCreate( final Composite vater, final int style ) {
		return new Composite( vater, style );
	}

	@Override
	protected final void swtInit3( final CallRuntime cr ) {
		this.swtInit4( cr );
	}

	protected abstract void swtInit4( CallRuntime cr );

}
