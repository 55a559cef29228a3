package de.mn77.ext.db.sql;

import de.mn77.ext.db.constant.DBMS;

/**
 * Stand-in for the helper library's MySQL database (outside code), over the MariaDB driver. It
 * connects when created.
 */
public class MySQL extends A_SqlDB {

	public MySQL(final String host, final String db, final String user, final String pass) {
		super(DBMS.MYSQL, "jdbc:mariadb://" + host + "/" + db, user, pass);
		this.connect();
	}

}
