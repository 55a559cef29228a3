package org.quatevia.ext.swt.core;

import de.mn77.base.error.Err_Runtime;

import org.quatevia.object.A_Object;

/**
 * Base of the script objects with an SWT part.
 */
public abstract class A_SWT_Object<T> extends A_Object implements I_SWT_Object<T> {

	protected abstract boolean isCreated();


	/**
	 * For what can only be set before the SWT part exists.
	 */
	protected void checkNotCreated() {
		if(this.isCreated()) throw new Err_Runtime("SWT-Object is already created!");
	}

}
