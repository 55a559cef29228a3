/*
 * Provides MySQL for scripts, built from four argument calls at positions 0 to 3: host, database,
 * user and password. init must evaluate all four as Str before openDatabase reads their values and
 * constructs the MySQL driver. No connect() call and no error wrapping happen here, unlike the
 * HSQLDB and SQLite3 variants.
 */
package org.quatevia.ext.db;

import de.mn77.ext.db.sql.A_SqlDB;
import de.mn77.ext.db.sql.MySQL;

import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.atom.Str;
import org.quatevia.runtime.CallRuntime;

public class JMo_MySQL extends A_SqlDatabase {

	private final ArgCallBuffer	host, db, user, pass;


	public JMo_MySQL(final Call host, final Call db, final Call user, final Call pass) {
		this.host = new ArgCallBuffer(0, host);
		this.db = new ArgCallBuffer(1, db);
		this.user = new ArgCallBuffer(2, user);
		this.pass = new ArgCallBuffer(3, pass);
	}

	@Override
	public void init(final CallRuntime cr) {
		this.host.init(cr, this, Str.class);
		this.db.init(cr, this, Str.class);
		this.user.init(cr, this, Str.class);
		this.pass.init(cr, this, Str.class);
	}

	@Override
	protected A_SqlDB openDatabase(final CallRuntime cr) {
		// Each buffer holds the Str that init evaluated; get() is only valid after init has run.
		final String sHost = ((Str)this.host.get()).getValue();
		final String sUser = ((Str)this.user.get()).getValue();
		final String sPass = ((Str)this.pass.get()).getValue();
		final String sDB = ((Str)this.db.get()).getValue();
		// The values are read in a different order but passed as host, database, user, password.
		return new MySQL(sHost, sDB, sUser, sPass);
	}
}
