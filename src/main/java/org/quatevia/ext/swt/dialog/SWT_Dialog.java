/*
 * Builds and shows a modal SWT MessageBox. The setters pick one icon type and any number of
 * buttons with their listeners, and each choice adds a bit to the style used when the box is first
 * created. open finds a parent shell and runs the box through that window's sync or async start.
 * When the box closes, the listener of the pressed button is called.
 */
package org.quatevia.ext.swt.dialog;

import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.quatevia.ext.swt.core.I_SWT_Window;
import org.quatevia.runtime.CallRuntime;

/**
 * Für modale Dialogfenster nutzen.
 */
public class SWT_Dialog extends A_SWT_Dialog2<MessageBox> {

	/**
	 * SWT icon bit; 0 means no type has been chosen yet.
	 */
	private int       icon        = 0;
	/**
	 * OR of the SWT button bits set so far.
	 */
	private int       button      = 0;
	private Listener  buttonAbort = null;
	private Listener  buttonYes   = null;
	private Listener  buttonNo    = null;
	private Listener  buttonOk    = null;
	private final String      text;
	private String    titel       = "";


	public SWT_Dialog( final String text ) {
		this.text = text;
	}


	public void open( final CallRuntime cr ) {
		this.open( cr, true );
	}

	/**
	 * The parent is the active shell, else the first shell of the default display. With neither,
	 * the message is only logged and nothing opens. wait chooses startSync over startAsync.
	 */
	public void open( final CallRuntime cr, final boolean wait ) {
		final Display display = Display.getDefault();
		Shell shell = display.getActiveShell();
		if( shell == null ) {
			final Shell[] shells = Display.getDefault().getShells();
			if( shells.length > 0 ) shell = shells[0];
		}

		if( shell == null ) {
			MOut.error( this.text );
			MOut.error( "Keine Shell für Dialogfenster vorhanden!" );
			return;
		}

		// The shell's data must hold its I_SWT_Window, which runs the box in the UI thread.
		final I_SWT_Window fenster = (I_SWT_Window)shell.getData();
		Err.ifNull( fenster );

		// Dialog über das Fenster im UI-Thread öffnen
		final Shell shellw = shell;

		if( wait )
			fenster.startSync( cr, () -> {
				try {
					this.iFensterOeffnen( cr, shellw );
				}
				catch( final Throwable t ) {
					Err.show( t );
				}
			} );
		else
			fenster.startAsync( cr, () -> {
				try {
					this.iFensterOeffnen( cr, shellw );
				}
				catch( final Throwable t ) {
					Err.show( t );
				}
			} );
	}

	public SWT_Dialog setListenerAbort( final Listener s ) {
		this.buttonAbort = this.iSetButton( SWT.CANCEL, s );
		return this;
	}

	public SWT_Dialog setListenerYes( final Listener s ) {
		this.buttonYes = this.iSetButton( SWT.YES, s );
		return this;
	}

	public SWT_Dialog setListenerNo( final Listener s ) {
		this.buttonNo = this.iSetButton( SWT.NO, s );
		return this;
	}

	public SWT_Dialog setListenerOk( final Listener s ) {
		this.buttonOk = this.iSetButton( SWT.OK, s );
		return this;
	}


	public SWT_Dialog setTypeError() {
		this.iIcon( SWT.ICON_ERROR );
		return this;
	}

	public SWT_Dialog setTypeQuestion() {
		this.iIcon( SWT.ICON_QUESTION );
		return this;
	}

	public SWT_Dialog setTypeInformation() {
		this.iIcon( SWT.ICON_INFORMATION );
		return this;
	}

	public SWT_Dialog setTypeWarning() {
		this.iIcon( SWT.ICON_WARNING );
		return this;
	}


	@Override
	protected void swtInit() {
		this.swt().setMessage( this.text );
		this.swt().setText( this.titel );
	}

	@Override
	protected MessageBox swtCreate( final Shell vater, final int style ) {
		return new MessageBox( vater, style );
	}

	/**
	 * Without a chosen type the box becomes an information box. Example: setTypeQuestion with Yes
	 * and No listeners gives ICON_QUESTION | YES | NO and the title "Frage".
	 */
	@Override
	protected int swtStyle() {
		if( this.icon == 0 ) this.iIcon( SWT.ICON_INFORMATION );
		return this.icon | this.button;
	}


	/**
	 * open blocks until the box closes and returns the id of the pressed button. Only the listener
	 * stored for that id runs, with a null event.
	 */
	private void iFensterOeffnen( final CallRuntime cr, final Shell shellw ) {
		this.createSWT( cr, shellw );
		final int erg = this.swt().open();
		if( erg == SWT.YES && this.buttonYes != null ) this.buttonYes.handleEvent( null );
		if( erg == SWT.NO && this.buttonNo != null ) this.buttonNo.handleEvent( null );
		if( erg == SWT.CANCEL && this.buttonAbort != null ) this.buttonAbort.handleEvent( null );
		if( erg == SWT.OK && this.buttonOk != null ) this.buttonOk.handleEvent( null );
	}

	/**
	 * Sets the icon once and derives the window title from it.
	 */
	private void iIcon( final int icon ) {
		if( this.icon != 0 ) Err.invalid( "Typ wurde bereits gesetzt" );
		this.icon = icon;

		if( icon == SWT.ICON_ERROR ) this.titel = "Fehler";
		if( icon == SWT.ICON_INFORMATION ) this.titel = "Hinweis";
		if( icon == SWT.ICON_QUESTION ) this.titel = "Frage";
		if( icon == SWT.ICON_WARNING ) this.titel = "Warning";
	}

	/**
	 * A button bit can be set only once. The listener is returned so the caller stores it in that
	 * button's field.
	 */
	private Listener iSetButton( final int typ, final Listener neu ) {
		if( (this.button & typ) > 0 ) Err.invalid( "Knopf wurde bereits gesetzt" );
		this.button |= typ;
		return neu;
	}

}
