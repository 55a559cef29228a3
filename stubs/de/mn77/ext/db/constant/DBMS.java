package de.mn77.ext.db.constant;

/**
 * Stand-in for the helper library's kinds of database (outside code).
 */
public enum DBMS {
	SQLITE3,
	HSQLDB,
	MYSQL
}
