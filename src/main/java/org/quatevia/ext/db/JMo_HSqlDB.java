/*
 * Provides HSQLDB for scripts, with an optional file argument. init evaluates that argument as a
 * Str, and openDatabase then connects to the file with user "sa" and an empty password. Without a
 * file, the library's no-argument HSQLDB is used.
 */
package org.quatevia.ext.db;

import de.mn77.ext.db.sql.A_SqlDB;
import de.mn77.ext.db.sql.HSQLDB;

import org.quatevia.error.ExternalError;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.atom.Str;
import org.quatevia.runtime.CallRuntime;

public class JMo_HSqlDB extends A_SqlDatabase {

	/**
	 * Null when the object was created without a file argument; init and openDatabase both check
	 * for this.
	 */
	private final ArgCallBuffer file;


	public JMo_HSqlDB() {
		this.file = null;
	}

	public JMo_HSqlDB(final Call file) {
		this.file = new ArgCallBuffer(0, file);
	}

	@Override
	public void init(final CallRuntime cr) {
		if(this.file != null) this.file.init(cr, this, Str.class);
	}

	@Override
	protected A_SqlDB openDatabase(final CallRuntime cr) {
		HSQLDB db = null;
		if(this.file != null) {
			final String fileName = ((Str)this.file.get()).getValue();
			db = new HSQLDB("", fileName, "sa", "");
		}
		else
			db = new HSQLDB();

		try {
			db.connect();
			return db;
		}
		catch(final Exception e) {
			throw new ExternalError(cr, "Database connect error!", e.getMessage());
		}
	}
}
