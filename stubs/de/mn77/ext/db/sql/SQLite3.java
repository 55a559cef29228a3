package de.mn77.ext.db.sql;

import de.mn77.ext.db.constant.DBMS;

/**
 * Stand-in for the helper library's SQLite3 database (outside code), over sqlite-jdbc.
 */
public class SQLite3 extends A_SqlDB {

	/**
	 * A new database in memory.
	 */
	public SQLite3() {
		super(DBMS.SQLITE3, "jdbc:sqlite::memory:", null, null);
	}

	public SQLite3(final String file) {
		super(DBMS.SQLITE3, "jdbc:sqlite:" + file, null, null);
	}

}
