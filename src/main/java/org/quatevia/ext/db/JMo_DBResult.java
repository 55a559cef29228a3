/*
 * Wraps one JDBC ResultSet so that a script can read it exactly once: as a whole table, as the
 * current row in a list, or as a single column of the current row, either typed (bool, int, long,
 * dec, str) or converted as an object. Every read method first calls iSingleRead, which sets the
 * read flag, and finishes in a finally block with iClose, which closes the result set and its
 * statement. Any second read, of any kind, therefore fails with "Database-Read-Error".
 * SQLExceptions are rethrown as ExternalError "Database-Error". The DBMS given at construction
 * decides whether table column titles are set.
 */
package org.quatevia.ext.db;

import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.data.struct.table.MTable;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.base.sys.MOut;
import de.mn77.ext.db.constant.DBMS;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.quatevia.error.ExternalError;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Bool;
import org.quatevia.object.atom.Dec;
import org.quatevia.object.atom.I_Integer;
import org.quatevia.object.atom.Int;
import org.quatevia.object.atom.JMo_Long;
import org.quatevia.object.atom.Str;
import org.quatevia.object.immute.Nil;
import org.quatevia.object.struct.JMo_List;
import org.quatevia.object.struct.JMo_Table;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.ATOMIC;
import org.quatevia.util.Lib_Convert;

public class JMo_DBResult extends A_ObjectSimple {

	/**
	 * Only checked by mAsTable to skip column titles for SQLITE3.
	 */
	private final DBMS		dbms;
	private ResultSet		resultset;
	/**
	 * Set by the first read and never reset, so a result can be consumed only once.
	 */
	private boolean			read	= false;


	public JMo_DBResult(final ResultSet rs, final DBMS dbms) {
		// A null result set is rejected here; A_SqlDatabase turns a null query result into Nil
		// instead.
		Err.ifNull(rs);
		this.resultset = rs;
		this.dbms = dbms;
	}

	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {
		switch(method) {
			case "asBool":
			case "bool":
				return this.mAsAtomic(cr, ATOMIC.BOOL);
			case "asInt":
			case "int":
				return this.mAsAtomic(cr, ATOMIC.INT);
			case "asLong":
			case "long":
				return this.mAsAtomic(cr, ATOMIC.LONG);
			case "asDec":
			case "dec":
				return this.mAsAtomic(cr, ATOMIC.DEC);
			case "asStr":
			case "str":
				return this.mAsAtomic(cr, ATOMIC.STR);
			case "asObject":
			case "object":
				return this.mAsObject(cr);
			case "asList":
			case "list":
				return this.mAsList(cr);
			case "asTable":
			case "table":
			case "get":
				return this.mAsTable(cr);
			default:
				return null;
		}
	}

	private I_Object mAsTable(final CallRuntime cr) {
		cr.argsNone();
		// The read flag is set before any data is touched, so even a read that fails uses up the
		// result.
		this.iSingleRead(cr);
		if(this.resultset == null) return Nil.NIL;

		try {
			// The column count from the metadata fixes the width of every row array and of the
			// table.
			final int width = this.resultset.getMetaData().getColumnCount();
			final I_Table table = new MTable(width);

			// The do-while adds the row the cursor already stands on before calling next(); with
			// the cursor on the first of 3 rows, the loop runs 3 times and stops when next()
			// returns false. At least one row is always added.
			do {
				final I_Object[] row = new I_Object[width];
				// JDBC columns are 1-based: column 1 goes to row[0].
				for(int i = 1; i <= width; i++) {
					final Object o = this.resultset.getObject(i);
					// SQL NULL becomes Nil; any other value goes through Lib_Convert.
					row[i - 1] = o == null ? Nil.NIL : Lib_Convert.toJMo(cr, o, false);
				}
				table.add(row);
			}
			while(this.resultset.next());

			final JMo_Table ret = new JMo_Table(table);

			// Titles are taken from the metadata for every DBMS except SQLITE3; SQLite3 tables
			// stay untitled.
			if(this.dbms != DBMS.SQLITE3) {
				final ArrayList<I_Object> titles = new ArrayList<>(width);
				for(int spalte = 1; spalte <= width; spalte++) {
					final String name = this.resultset.getMetaData().getColumnName(spalte);
					titles.add(new Str(name));
				}
				ret.setTitles(cr, titles.toArray(new I_Object[titles.size()]));
			}

			return ret;
		}
		catch(final SQLException e) {
			throw new ExternalError(cr, "Database-Error", e.getMessage());
		}
		finally {
			// The finally block closes the result set even when a conversion or SQL call throws.
			this.iClose(cr);
		}
	}

	private I_Object mAsList(final CallRuntime cr) {
		cr.argsNone();
		this.iSingleRead(cr);
		if(this.resultset == null) return Nil.NIL;

		try {
			// Only the current row is read and next() is never called, so the list has one entry
			// per column of that row.
			final int breite = this.resultset.getMetaData().getColumnCount();
			final ArrayList<I_Object> zeile1 = new ArrayList<>(breite);
			for(int i = 1; i <= breite; i++) {
				final Object o = this.resultset.getObject(i);
				zeile1.add(o == null ? Nil.NIL : Lib_Convert.toJMo(cr, o, false));
			}
			return new JMo_List(zeile1);
		}
		catch(final SQLException e) {
			throw new ExternalError(cr, "Database-Error", e.getMessage());
		}
		finally {
			this.iClose(cr);
		}
	}

	private I_Object mAsAtomic(final CallRuntime cr, final ATOMIC type) {
		// Takes zero or one argument; without one, column 1 is used, which in JDBC is the first
		// column.
		final I_Object[] args = cr.argsFlex(this, 0, 1);
		// The column may be an integer index or a Str column label.
		final I_Object col = args.length == 0 ? new Int(1) : cr.argTypeExt(args[0], I_Integer.class, Str.class);
		this.iSingleRead(cr);

		try {
			// This check sits inside the try, so the finally block's close still runs.
			if(this.resultset == null) return Nil.NIL;

			if(col instanceof Str) {
				final String label = ((Str)col).getValue();
				switch(type) {
					case BOOL:
						// For SQL NULL these JDBC getters give false or 0 instead of Nil; use
						// asObject to tell NULL apart.
						return this.resultset.getBoolean( label ) ? Bool.TRUE : Bool.FALSE;
					case INT:
						return new Int( this.resultset.getInt( label ));
					case LONG:
						return new JMo_Long( this.resultset.getLong( label ));
					case DEC:
						return new Dec( this.resultset.getDouble( label ));
					case STR:
						return new Str( this.resultset.getString( label ));
					default:
						throw Err.invalid( type );
				}
			}
			else {
				// The index goes to JDBC unchanged, so 1 is the first column and 0 is not valid.
				final int index = ((I_Integer)col).getIntValue(cr);
				switch(type) {
					case BOOL:
						return this.resultset.getBoolean( index ) ? Bool.TRUE : Bool.FALSE;
					case INT:
						return new Int( this.resultset.getInt( index ));
					case LONG:
						return new JMo_Long( this.resultset.getLong( index ));
					case DEC:
						return new Dec( this.resultset.getDouble( index ));
					case STR:
						return new Str( this.resultset.getString( index ));
					default:
						throw Err.invalid( type );
				}
			}
		}
		catch(final SQLException e) {
			throw new ExternalError(cr, "Database-Error", e.getMessage());
		}
		finally {
			this.iClose(cr);
		}
	}

	private I_Object mAsObject(final CallRuntime cr) {
		final I_Object[] args = cr.argsFlex(this, 0, 1);
		final I_Object col = args.length == 0 ? new Int(1) : cr.argTypeExt(args[0], I_Integer.class, Str.class);
		this.iSingleRead(cr);

		if(this.resultset == null) return Nil.NIL;

		try {
			if(col instanceof Str) {
				final String label = ((Str)col).getValue();
				// Unlike the typed reads, a NULL column comes back as Nil here.
				final Object o = this.resultset.getObject(label);
				return o == null ? Nil.NIL : Lib_Convert.toJMo(cr, o, false);
			}

			final int index = ((I_Integer)col).getIntValue(cr);
			final Object o = this.resultset.getObject(index);
			return o == null ? Nil.NIL : Lib_Convert.toJMo(cr, o, false);
		}
		catch(final Err_Runtime e) {
			MOut.temp();
			throw e;
		}
		catch(final SQLException e) {
			MOut.temp();
			throw new ExternalError(cr, "Database-Error", e.getMessage());
		}
		finally {
			this.iClose(cr);
		}
	}


	/**
	 * Closes the result set and its statement once read, whether the read worked or not.
	 */
	private void iClose(final CallRuntime cr) {
		// Returns early when the result set is already cleared, so a second close does nothing.
		if(this.resultset == null) return;
		try {
			// The statement is fetched before closing, because a closed ResultSet can no longer be
			// asked for it.
			final Statement statement = this.resultset.getStatement();
			this.resultset.close();
			// getStatement may return null, so the statement is closed only when one exists.
			if(statement != null) statement.close();
			// The field is cleared only after both closes succeed; if a close throws, it stays
			// set.
			this.resultset = null;
		}
		catch(final SQLException e) {
			throw new ExternalError(cr, "Database-Error", e.getMessage());
		}
	}

	private void iSingleRead(final CallRuntime cr) {
		if(this.read) throw new ExternalError(cr, "Database-Read-Error", "Unfortunately you can only read once from this result.");
		this.read = true;
	}
}
