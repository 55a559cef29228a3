package de.mn77.ext.db.sql;

import de.mn77.base.error.Err_Runtime;
import de.mn77.ext.db.constant.DBMS;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Stand-in for the helper library's SQL database (outside code), over JDBC. SQL failures are
 * Err_Runtime.
 */
public abstract class A_SqlDB {

	private final DBMS	dbms;
	private final String	url, user, pass;
	private Connection	connection	= null;


	protected A_SqlDB(final DBMS dbms, final String url, final String user, final String pass) {
		this.dbms = dbms;
		this.url = url;
		this.user = user;
		this.pass = pass;
	}

	public void connect() {
		try {
			this.connection = DriverManager.getConnection(this.url, this.user, this.pass);
		}
		catch(final SQLException e) {
			throw new Err_Runtime("Database connect failed", e.getMessage());
		}
	}

	public void exec(final String sql) {
		try(Statement statement = this.connection.createStatement()) {
			statement.execute(sql);
		}
		catch(final SQLException e) {
			throw new Err_Runtime("SQL failed", e.getMessage(), sql);
		}
	}

	/**
	 * Gives the count of rows changed.
	 */
	public int update(final String sql) {
		try(Statement statement = this.connection.createStatement()) {
			return statement.executeUpdate(sql);
		}
		catch(final SQLException e) {
			throw new Err_Runtime("SQL failed", e.getMessage(), sql);
		}
	}

	/**
	 * Gives the result already on its first row, or null when there is no row. Closing the result
	 * closes its statement.
	 */
	public ResultSet query(final String sql) {
		try {
			final Statement statement = this.connection.createStatement();
			statement.closeOnCompletion();
			final ResultSet result = statement.executeQuery(sql);
			if(result.next()) return result;
			result.close();
			return null;
		}
		catch(final SQLException e) {
			throw new Err_Runtime("SQL failed", e.getMessage(), sql);
		}
	}

	public void close() {
		try {
			this.connection.close();
			this.connection = null;
		}
		catch(final SQLException e) {
			throw new Err_Runtime("Database close failed", e.getMessage());
		}
	}

	public DBMS getDBMS() {
		return this.dbms;
	}

}
