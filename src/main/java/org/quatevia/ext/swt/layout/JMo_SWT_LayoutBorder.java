/*
 * Places up to five components, one each at top, left, center, right and bottom. put stores them
 * while the layout is not yet created. swtInit4 then builds a GridLayout whose column count is the
 * number of filled middle slots, and creates the children in grid order.
 */
package org.quatevia.ext.swt.layout;

import de.mn77.base.data.constant.position.POSITION;
import de.mn77.base.error.Err;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.quatevia.ext.swt.widged.A_SWT_Component;
import org.quatevia.object.I_Object;
import org.quatevia.object.magic.con.MagicPosition;
import org.quatevia.runtime.CallRuntime;

/**
 * Diese Layout teil Komponenten in 5 Sektionen auf:
 * Kopf (oben, horizontal aufgespannt)
 * Seite links (zwischen Kopf und Fuß)
 * Mitte (zwischen den beiden Seiten)
 * Seite rechts (zwischen Kopf und Fuß)
 * Fuß (unten, horizontal aufgespannt)
 * Jede Seite enthält nur 1 Komponente.
 */
public class JMo_SWT_LayoutBorder extends A_SWT_Layout {

	/**
	 * Each slot holds one component; a second put to the same position replaces the first.
	 */
	private A_SWT_Component<?> controlBottom = null;
	private A_SWT_Component<?> controlCenter = null;
	private A_SWT_Component<?> controlLeft   = null;
	private A_SWT_Component<?> controlRight  = null;


	private A_SWT_Component<?> controlTop = null;


	@Override
	protected I_Object jmoMethod4( final CallRuntime cr, final String method ) {
		switch( method ) {
			case "put":
				this.iPut( cr );
				return this;
		}
		return null;
	}

	@Override
	protected void jmoInit4( final CallRuntime cr ) {}

	@Override
	protected void swtInit4( final CallRuntime cr ) {
		// The column count is the number of filled middle slots, at least 1. Example: left and
		// center set with right empty gives 2 columns, and top and bottom then span 2.
		int width = 0;
		if( this.controlLeft != null ) width++;
		if( this.controlCenter != null ) width++;
		if( this.controlRight != null ) width++;
		if( width == 0 ) width = 1; // Grid mag keine leeren Layouts

		// Kopf
		final Composite grid = this.swt();
		final GridLayout gridLayout = new GridLayout( width, false );
		grid.setLayout( gridLayout );

		if( this.controlTop != null ) {
			final GridData data = new GridData();
			data.horizontalSpan = width;
			data.verticalAlignment = SWT.FILL;
			data.horizontalAlignment = SWT.FILL;
			data.grabExcessVerticalSpace = false;
			data.grabExcessHorizontalSpace = true;
			// GridLayout fills cells in creation order, so top is created first, then left, center
			// and right, then bottom. Reordering these blocks would move components into other
			// cells.
			final Control top = (Control)this.controlTop.createSWT( cr, grid );
			top.setLayoutData( data );
		}

		// Seiten und Mitte
		if( this.controlLeft != null || this.controlCenter != null || this.controlRight != null ) {
			if( this.controlLeft != null ) {
				this.controlLeft.createSWT( cr, grid );
				final GridData data = new GridData();
				data.verticalAlignment = SWT.FILL;
				data.horizontalAlignment = SWT.FILL;
				// Side columns grab only vertical space. The center alone also grabs horizontal
				// space, so extra width goes to it.
				data.grabExcessVerticalSpace = true;
				((Control)this.controlLeft.swt()).setLayoutData( data );
			}
			if( this.controlCenter != null ) {
				this.controlCenter.createSWT( cr, grid );
				final GridData data = new GridData();
				data.verticalAlignment = SWT.FILL;
				data.horizontalAlignment = SWT.FILL;
				data.grabExcessVerticalSpace = true;
				data.grabExcessHorizontalSpace = true;
				((Control)this.controlCenter.swt()).setLayoutData( data );
			}
			if( this.controlRight != null ) {
				this.controlRight.createSWT( cr, grid );
				final GridData data = new GridData();
				data.verticalAlignment = SWT.FILL;
				data.horizontalAlignment = SWT.FILL;
				data.grabExcessVerticalSpace = true;
				((Control)this.controlRight.swt()).setLayoutData( data );
			}
		}

		// Fuß
		if( this.controlBottom != null ) {
			final GridData data = new GridData();
			data.horizontalSpan = width;
			data.verticalAlignment = SWT.FILL;
			data.horizontalAlignment = SWT.FILL;
			data.grabExcessVerticalSpace = false;
			data.grabExcessHorizontalSpace = true;
			final Control bottom = (Control)this.controlBottom.createSWT( cr, grid );
			bottom.setLayoutData( data );
		}

		this.swt().layout();
	}

	private void iPut( final CallRuntime cr ) {
		// The arguments are a position and a component. checkNotCreated rejects changes once the
		// SWT widget exists.
		final I_Object[] args = cr.args( this, MagicPosition.class, A_SWT_Component.class );
		this.checkNotCreated();

		final POSITION pos = ((MagicPosition)args[0]).get();
		final A_SWT_Component<?> obj = (A_SWT_Component<?>)args[1];

		if( pos == POSITION.TOP ) {
			this.controlTop = obj;
			return;
		}
		else
			if( pos == POSITION.LEFT ) {
				this.controlLeft = obj;
				return;
			}
			else
				if( pos == POSITION.CENTER ) {
					this.controlCenter = obj;
					return;
				}
				else
					if( pos == POSITION.RIGHT ) {
						this.controlRight = obj;
						return;
					}
					else
						if( pos == POSITION.BOTTOM ) {
							this.controlBottom = obj;
							return;
						}
		// Any position other than the five slots is rejected by throwing the error from
		// Err.invalid.
		throw Err.invalid( pos );
	}

}
