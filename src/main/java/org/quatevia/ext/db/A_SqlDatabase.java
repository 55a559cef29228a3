/*
 * Lets a script drive an SQL database through the calls open/connect, close, exec, query and
 * update, which call3 routes to private handlers. Subclasses supply openDatabase, which builds and
 * connects the concrete driver. The one shared state is sqldb: it is null until open and set back
 * to null by close, and exec, query and update each check it first through iCheckOpen. Open and
 * close take no arguments and return this, so calls can be chained.
 */
package org.quatevia.ext.db;

import de.mn77.base.error.Err_Runtime;
import de.mn77.ext.db.sql.A_SqlDB;

import java.sql.ResultSet;

import org.quatevia.error.RuntimeError;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Int;
import org.quatevia.object.atom.Str;
import org.quatevia.object.immute.Nil;
import org.quatevia.runtime.CallRuntime;

public abstract class A_SqlDatabase extends A_ObjectSimple {

	/**
	 * Null means no open connection; mConnect sets it and mClose clears it.
	 */
	private A_SqlDB sqldb = null;

	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {
		switch(method) {
			case "connect":
			case "open":
				this.mConnect(cr);
				return this;
			case "close":
				this.mClose(cr);
				return this;
			case "exec":
				this.mExec(cr);
				return this;
			case "query":
				return this.mQuery(cr);
			case "update":
				return this.mUpdate(cr);
			default:
				return null;
		}
	}

	protected abstract A_SqlDB openDatabase(CallRuntime cr);

	private void mConnect(final CallRuntime cr) {
		cr.argsNone();
		// A second open is rejected rather than silently replacing the existing connection.
		if(this.sqldb != null) throw new RuntimeError(cr, "Database-Error", "Database is already open.");
		this.sqldb = this.openDatabase(cr);
	}

	private void mClose(final CallRuntime cr) {
		cr.argsNone();
		if(this.sqldb == null) throw new RuntimeError(cr, "Database-Error", "Database not open.");
		this.sqldb.close();
		// Clearing the field lets the same object be opened again later.
		this.sqldb = null;
	}

	private void mExec(final CallRuntime cr) {
		// The SQL argument is checked before the connection, so a wrong argument type is reported
		// even when nothing is open.
		final String sql = ((Str)cr.args(this, Str.class)[0]).getValue();
		this.iCheckOpen(cr);
		try {
			this.sqldb.exec(sql);
			return;
		}
		catch(final Err_Runtime e) {
			throw e;
		}
	}

	private I_Object mQuery(final CallRuntime cr) {
		final String sql = ((Str)cr.args(this, Str.class)[0]).getValue();
		this.iCheckOpen(cr);
		try {
			final ResultSet rs = this.sqldb.query(sql);
			// A null result from the driver reaches the script as Nil, because JMo_DBResult
			// refuses a null result set.
			if(rs == null) return Nil.NIL;
			// The DBMS is passed along so the result can decide whether to attach column titles.
			return new JMo_DBResult(rs, this.sqldb.getDBMS());
		}
		catch(final Err_Runtime e) {
			throw e;
		}
	}

	private Int mUpdate(final CallRuntime cr) {
		final String sql = ((Str)cr.args(this, Str.class)[0]).getValue();
		this.iCheckOpen(cr);
		try {
			// The driver's update count is returned to the script as an Int.
			return new Int(this.sqldb.update(sql));
		}
		catch(final Err_Runtime e) {
			throw e;
		}
	}

	private void iCheckOpen(final CallRuntime cr) {
		if(this.sqldb == null) throw new RuntimeError(cr, "Database-Connection-Error", "Please open connection first!");
	}
}
