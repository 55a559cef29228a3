/*
 * Provides SQLite3 for scripts, with an optional file argument. init evaluates that argument as a
 * Str, and openDatabase opens that file. Without a file, the library's no-argument SQLite3 is
 * used, and connect errors become an ExternalError.
 */
package org.quatevia.ext.db;

import de.mn77.ext.db.sql.A_SqlDB;
import de.mn77.ext.db.sql.SQLite3;

import org.quatevia.error.ExternalError;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.atom.Str;
import org.quatevia.runtime.CallRuntime;

public class JMo_SQLite3 extends A_SqlDatabase {

	/**
	 * Null when no file argument was given; init and openDatabase both check for this.
	 */
	private final ArgCallBuffer file;


	public JMo_SQLite3() {
		this.file = null;
	}

	public JMo_SQLite3(final Call file) {
		this.file = new ArgCallBuffer(0, file);
	}

	@Override
	public void init(final CallRuntime cr) {
		if(this.file != null) this.file.init(cr, this, Str.class);
	}

	@Override
	protected A_SqlDB openDatabase(final CallRuntime cr) {
		SQLite3 sqlite = null;
		if(this.file != null) {
			final String fileName = ((Str)this.file.get()).getValue();
			sqlite = new SQLite3(fileName);
		}
		else
			sqlite = new SQLite3();

		try {
			sqlite.connect();
			return sqlite;
		}
		catch(final Exception e) {
			// The driver's exception message is kept, so the script sees why the connect failed.
			throw new ExternalError(cr, "Database-Connect-Error", e.getMessage());
		}
	}
}
