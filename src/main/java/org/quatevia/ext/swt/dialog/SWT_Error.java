/*
 * Reports an error in an SWT error dialog. The message of the exception and of every cause, plus
 * any I_ErrorDetails details, are joined into one text. With ende the process exits with status 1
 * afterwards. Every public method routes to the private show.
 */
package org.quatevia.ext.swt.dialog;

import de.mn77.base.data.convert.ConvObject;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.base.error.I_ErrorDetails;
import de.mn77.base.sys.MOut;

import org.eclipse.swt.widgets.Display;
import org.quatevia.runtime.CallRuntime;

public class SWT_Error {

	/**
	 * The exception is thrown and caught so that show receives an Err_Runtime built from the text.
	 */
	public static RuntimeException create( final CallRuntime cr, final String fehlertext, final boolean ende ) {
		try {
			throw Err.newRuntime( fehlertext );
		}
		catch( final Err_Runtime f ) {
			return show( cr, f, null, ende );
		}
	}


	public static RuntimeException exit( final CallRuntime cr, final Throwable t ) {
		return show( cr, t, null, true );
	}

	public static RuntimeException exit( final CallRuntime cr, final Throwable t, final String text ) {
		return show( cr, t, text, true );
	}


	public static RuntimeException show( final CallRuntime cr, final Throwable t ) {
		return show( cr, t, null, false );
	}

	public static RuntimeException show( final CallRuntime cr, final Throwable t, final String text ) {
		return show( cr, t, text, false );
	}


	/**
	 * Zeigt den Fehler samt Ursachen an. Bei ende=true wird die Anwendung beendet.
	 */
	private static RuntimeException show( final CallRuntime cr, final Throwable t, final String text, final boolean ende ) {
		MOut.error( t, text );
		Err.ifNull( t );
		final StringBuilder sb = new StringBuilder();

		if( text != null ) sb.append( text + "\n\n" );

		// Walks the cause chain. Example: extra text "X" and t "A" caused by "B" give X, A and B,
		// each followed by a blank line.
		Throwable basis = t;
		do {
			if( basis != null ) sb.append( basis.getMessage() + "\n\n" );
			if( basis instanceof I_ErrorDetails ) {
				final I_ErrorDetails bf = (I_ErrorDetails)basis;
				for( final Object o : bf.getDetails() )
					sb.append( ConvObject.toStringIdent( o ) + "\n\n" );
			}
			if( basis != null ) basis = basis.getCause();
		} while( basis != null );

		if( ende ) sb.append( "The application will be terminated!" );

		// Display.getCurrent is null off the UI thread. In that case no dialog appears and only
		// the log entry is left.
		final Display d = Display.getCurrent();
		if( d != null ) {
			final Runnable r = () -> {
				final SWT_Dialog meldung = new SWT_Dialog( sb.toString() ).setTypeError();
				meldung.open( cr, ende );
			};
			// Before an exit the dialog is opened at once (this is the UI thread) and waited for.
			if( ende ) d.syncExec( r );
			else d.asyncExec( r );
		}

		if( ende ) System.exit( 1 );
		return null;
	}
}
