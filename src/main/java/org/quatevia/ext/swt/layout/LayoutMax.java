/*
 * Holds one component and lays it out with an SWT FillLayout. When the SWT side is initialised,
 * the layout is set on this widget and the stored component is created as its child.
 */
package org.quatevia.ext.swt.layout;

import org.eclipse.swt.layout.FillLayout;
import org.quatevia.ext.swt.core.I_SWT_Object;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

public class LayoutMax extends A_SWT_Layout {

	private I_SWT_Object<?> content;


	public LayoutMax(I_SWT_Object<?> component) {
		this.set(component);
	}


	public LayoutMax set(I_SWT_Object<?> component) {
		this.checkNotCreated();
		this.content = component;
		return this;
	}


	@Override
	protected I_Object jmoMethod4(final CallRuntime cr, final String method) {

		switch (method) {
			default:
				return null;
		}
	}


	@Override
	protected void jmoInit4(final CallRuntime cr) {}


	@Override
	protected void swtInit4(final CallRuntime cr) {
		this.swt().setLayout(new FillLayout());
		// A null content leaves the FillLayout empty. Otherwise the component's widget is built
		// with this layout's widget as its parent, after the layout is already in place.
		if(this.content != null) this.content.createSWT(cr, this.swt());
	}

}
