package de.mn77.ext.db.sql;

import de.mn77.ext.db.constant.DBMS;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the helper library's HSQLDB database (outside code), over the HSQLDB driver. The
 * database shuts down, and a file database is written, when its last connection closes.
 */
public class HSQLDB extends A_SqlDB {

	private static final AtomicInteger memoryCount = new AtomicInteger();


	/**
	 * A new database in memory.
	 */
	public HSQLDB() {
		super(DBMS.HSQLDB, "jdbc:hsqldb:mem:db" + HSQLDB.memoryCount.incrementAndGet() + ";shutdown=true", "sa", "");
	}

	/**
	 * The database in the files that start with path + file.
	 */
	public HSQLDB(final String path, final String file, final String user, final String pass) {
		super(DBMS.HSQLDB, "jdbc:hsqldb:file:" + path + file + ";shutdown=true", user, pass);
	}

}
