/*
 * Arranges components in an SWT GridLayout whose column count comes from the first constructor
 * argument. Spacing, margins and equal column width are stored as keyed values in gitter and
 * applied when the widget is created. Components added before then wait in puffer. After that,
 * each added component is created at once and the composite is laid out again. Every cell fills
 * its space and grabs spare width and height.
 */
package org.quatevia.ext.swt.layout;

import de.mn77.base.data.struct.keymap.I_KeyList;
import de.mn77.base.data.struct.keymap.KeyList;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;
import org.quatevia.ext.swt.core.I_SWT_Object;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.I_Integer;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;

public class JMo_SWT_LayoutGrid extends A_SWT_Layout {

	/** Margin Top/Bottom */
	public final static String AUSSEN_V           = "_AV";
	/** Margin Left/Right */
	public final static String AUSSEN_H           = "_AH";
	/**
	 * Keys of the settings in gitter. KOMPONENTE is instead the key of the component in each
	 * buffered entry.
	 */
	public final static String AUSGLEICHEN        = "_A";
	public final static String KOMPONENTE         = "_K";
	public final static String SPALTEN            = "_SA";
	public final static String ZWISCHENRAUM_V     = "_ZV";
	public final static String ZWISCHENRAUM_H     = "_ZH";

	private final I_KeyList<String, Object> gitter;
	/**
	 * Set to null once swtInit4 has run; iAdd uses this to choose between buffering and creating
	 * at once.
	 */
	private ArrayList<I_KeyList<String, Object>>  puffer = new ArrayList<>(); // Kompoenten puffern, bis swtInit4() ausgeführt wird
	private final ArgCallBuffer           cellsH;
	private final ArgCallBuffer           cellsV;


	/**
	 * width and height are the argument calls at index 0 and 1, evaluated in jmoInit4.
	 */
	public JMo_SWT_LayoutGrid( final Call width, final Call height ) {
		this.gitter = new KeyList();
		this.cellsH = new ArgCallBuffer( 0, width );
		this.cellsV = new ArgCallBuffer( 1, height );
	}


	public void iAdd( final CallRuntime cr ) {
		// Takes one or more arguments, and each becomes its own entry keyed by KOMPONENTE.
		final I_Object[] args = cr.argsVar( this, 1, 0 );
		for( final Object o : args ) {
			final I_KeyList<String, Object> sl = new KeyList();
			sl.add( JMo_SWT_LayoutGrid.KOMPONENTE, o );
			if( this.puffer == null ) {
				this.iSetzeData( cr, sl );
				this.swt().layout();
			}
			else
				this.puffer.add( sl );
		}
	}

	/**
	 * Applies the same margin to all four sides; negative values are rejected.
	 */
	public JMo_SWT_LayoutGrid sAussenabstand( final int loru ) {
		Err.ifToSmall( 0, loru );
		this.sAussenabstand( loru, loru );
		return this;
	}

	public JMo_SWT_LayoutGrid sAussenabstand( final int linksRechts, final int obenUnten ) {
		Err.ifToSmall( 0, linksRechts );
		Err.ifToSmall( 0, obenUnten );
		if( linksRechts == 0 && obenUnten == 0 ) MOut.dev( "0 muss nicht mehr extra gesetzt werden!" );
		this.gitter.add( AUSSEN_H, linksRechts );
		this.gitter.add( AUSSEN_V, obenUnten );
		return this;
	}

	public JMo_SWT_LayoutGrid sSpaltenAusgleichen() {
		this.gitter.add( AUSGLEICHEN, true );
		return this;
	}

	public JMo_SWT_LayoutGrid sZwischenraum( final int breiteHoehe ) {
		this.sZwischenraumH( breiteHoehe );
		this.sZwischenraumV( breiteHoehe );
		return this;
	}

	public JMo_SWT_LayoutGrid sZwischenraumH( final int breite ) {
		Err.ifToSmall( 0, breite );
		if( breite == 0 ) MOut.dev( "0 muss nicht mehr extra gesetzt werden!" );
		this.gitter.add( ZWISCHENRAUM_H, breite );
		return this;
	}

	public JMo_SWT_LayoutGrid sZwischenraumV( final int hoehe ) {
		Err.ifToSmall( 0, hoehe );
		if( hoehe == 0 ) MOut.dev( "0 muss nicht mehr extra gesetzt werden!" );
		this.gitter.add( ZWISCHENRAUM_V, hoehe );
		return this;
	}


	@Override
	protected I_Object jmoMethod4( final CallRuntime cr, final String method ) {
		switch( method ) {
			case "add":
				this.iAdd( cr );
				return this;
		}
		return null;
	}

	/**
	 * Only the width value becomes the column count; for example, a width of 3 gives three
	 * columns.
	 */
	@Override
	protected void jmoInit4( final CallRuntime cr ) {
		final I_Object objH = this.cellsH.init( cr, this, I_Integer.class );
		this.cellsV.init( cr, this, I_Integer.class );
		final int columns = Lib_Convert.getIntValue( cr, objH );
		this.gitter.add( SPALTEN, columns );
	}

	/**
	 * The component is created under this composite before its GridData is fetched, because
	 * iGibLayoutData reads the layout data of the existing control.
	 */
	protected void iSetzeData( final CallRuntime cr, final I_KeyList<String, Object> data ) {
		final I_SWT_Object<?> k = (I_SWT_Object)data.get( KOMPONENTE );
		k.createSWT( cr, this.swt() );
		final GridData dat = this.iGibLayoutData( k );
		dat.grabExcessHorizontalSpace = true;
		dat.grabExcessVerticalSpace = true;
		dat.horizontalAlignment = SWT.FILL;
		dat.verticalAlignment = SWT.FILL;
	}


	@Override
	protected void swtInit4( final CallRuntime cr ) {
		final GridLayout layout = new GridLayout();
		this.swt().setLayout( layout );
		this.iSetzeLayout( layout, this.gitter );
		// Buffered components are created in the order they were added, which is the order in
		// which GridLayout fills cells row by row.
		for( final I_KeyList<String, Object> sl : this.puffer )
			this.iSetzeData( cr, sl );
		this.puffer = null;
		this.swt().layout();
	}


	/**
	 * Reuses GridData already set on the control, so earlier settings are kept. A control with any
	 * other layout data fails the cast.
	 */
	private GridData iGibLayoutData( final I_SWT_Object<?> komp ) {
		GridData erg = (GridData)((Control)komp.swt()).getLayoutData();
		if( erg == null ) {
			erg = new GridData();
			((Control)komp.swt()).setLayoutData( erg );
		}
		return erg;
	}

	/**
	 * Missing spacing and margin keys become 0, not GridLayout's own defaults. numColumns and
	 * equal width are changed only when their keys exist.
	 */
	private void iSetzeLayout( final GridLayout layout, final I_KeyList<String, Object> gitter ) {
		if( gitter.getKeys().contains( SPALTEN ) )
			layout.numColumns = ((Integer)gitter.get( SPALTEN )).intValue();
		if( gitter.getKeys().contains( ZWISCHENRAUM_H ) )
			layout.horizontalSpacing = ((Integer)gitter.get( ZWISCHENRAUM_H )).intValue();
		else
			layout.horizontalSpacing = 0;
		if( gitter.getKeys().contains( ZWISCHENRAUM_V ) )
			layout.verticalSpacing = ((Integer)gitter.get( ZWISCHENRAUM_V )).intValue();
		else
			layout.verticalSpacing = 0;
		if( gitter.getKeys().contains( AUSGLEICHEN ) )
			layout.makeColumnsEqualWidth = true;
		if( gitter.getKeys().contains( AUSSEN_H ) )
			layout.marginWidth = ((Integer)gitter.get( AUSSEN_H )).intValue();
		else
			layout.marginWidth = 0;
		if( gitter.getKeys().contains( AUSSEN_V ) )
			layout.marginHeight = ((Integer)gitter.get( AUSSEN_V )).intValue();
		else
			layout.marginHeight = 0;
	}

}
