/*
 * Wraps an SWT Dialog that is created lazily under a parent Shell: createSWT builds it on the
 * first call and returns the same instance afterwards. Subclasses supply the style, the
 * constructor call and the setup that runs right after creation.
 */
package org.quatevia.ext.swt.dialog;

import de.mn77.base.error.Err;

import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.quatevia.ext.swt.core.I_SWT_Object;
import org.quatevia.runtime.CallRuntime;

public abstract class A_SWT_Dialog2<TB extends Dialog> implements I_SWT_Object<TB> {

	private TB swt;


	@Override
	public TB createSWT( final CallRuntime cr, final Widget vater ) {
		Err.ifNull( vater );
		Err.ifInstanceNot( vater, Shell.class );
		if( !this.isCreated() )
			this.iCreateSWT( (Shell)vater );
		return this.swt;
	}

	@Override
	public TB swt() {
		return this.swt;
	}

	protected boolean isCreated() {
		if( this.swt != null ) return true;
		return false;
	}


	protected abstract void swtInit();

	protected abstract TB swtCreate( Shell vater, int style );

	protected abstract int swtStyle();


	/**
	 * Creation comes before swtInit so that swtInit can reach the new dialog through swt().
	 */
	private final TB iCreateSWT( final Shell vater ) {
		this.swt = this.swtCreate( vater, this.swtStyle() );
		Err.ifNull( this.swt );
		this.swtInit();
		return this.swt;
	}

}
