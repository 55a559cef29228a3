/*
 * Drives SQLite, HSQLDB and MySQL objects through Host exactly as a script would, and compares the
 * text that Host.sql builds: one count line per update plus the query's table lines. Other tests
 * read one query result through each typed accessor, and walk the error paths of calls made in the
 * wrong state or with wrong arguments.
 */
package org.quatevia.ext.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mn77.base.error.Err_Runtime;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quatevia.error.ExternalError;
import org.quatevia.error.RuntimeError;
import org.quatevia.example.Host;
import org.quatevia.model.Call;
import org.quatevia.object.A_Object;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Bool;
import org.quatevia.object.atom.Int;
import org.quatevia.object.atom.Str;
import org.quatevia.object.immute.Nil;

class DatabaseTest {

	@TempDir
	Path dir;


	@Test
	void sqliteFileKeepsItsRows() {
		final Call file = Host.str(this.dir.resolve("t.db").toString());
		// A second database object on the same file must see the rows, which shows they were
		// written to the file. The insert of two rows reports 2.
		assertEquals("0\n2\n", Host.sql(Host.create(new JMo_SQLite3(file)), "create table t(id integer, name text)", "insert into t values(1, 'a'), (2, 'b')"));
		assertEquals("[1, a]\n[2, b]\n", Host.sql(Host.create(new JMo_SQLite3(file)), "select * from t"));
	}

	@Test
	void sqliteInMemory() {
		// The update counts its one matched row even though no value changes.
		assertEquals("0\n1\n1\n[x]\n", Host.sql(Host.create(new JMo_SQLite3()), "create table t(name text)", "insert into t values('x')", "update t set name = name", "select * from t"));
	}

	@Test
	void hsqldbFileKeepsItsRows() {
		final Call file = Host.str(this.dir.resolve("h").toString());
		Host.sql(Host.create(new JMo_HSqlDB(file)), "create table t(id integer, name varchar(10))", "insert into t values(1, 'a')");
		// HSQLDB's table starts with a line of upper-case column labels, unlike the SQLite file
		// case above.
		assertEquals("[ID, NAME]\n[1, a]\n", Host.sql(Host.create(new JMo_HSqlDB(file)), "select * from t"));
	}

	@Test
	void hsqldbInMemory() {
		assertEquals("0\n1\n[ID]\n[7]\n", Host.sql(Host.create(new JMo_HSqlDB()), "create table t(id integer)", "insert into t values(7)", "select * from t"));
	}

	@Test
	void mysql() {
		// Needs a reachable MySQL server matching the db.* settings; dropping the table first
		// keeps the test repeatable.
		assertEquals("0\n0\n2\n[id, name]\n[1, a]\n[2, b]\n", Host.sql(Host.mysql(), "drop table if exists t", "create table t(id int, name varchar(10))", "insert into t values(1, 'a'), (2, 'b')", "select * from t order by id"));
	}

	@Test
	void resultReadsEachTypeByIndexOrLabel() {
		final A_SqlDatabase db = Host.create(new JMo_SQLite3());
		Host.call(db, "open");
		Host.call(db, "exec", new Str("create table t(b boolean, i integer, l bigint, d real, s text, n text)"));
		Host.call(db, "exec", new Str("insert into t values(1, 42, 9000000000, 1.5, 'x', null), (0, 1, 1, 1, 'y', 'z')"));
		// Each row holds a method, an optional argument and the expected text, and a two-element
		// row calls the method without an argument. A numeric argument is a 1-based column index,
		// so long 3 reads column l, giving 9000000000, and object 2 reads column i, giving 42.
		final String[][] reads = {{"bool", "true"}, {"int", "i", "42"}, {"long", "3", "9000000000"}, {"dec", "d", "1.5"}, {"str", "s", "x"}, {"object", "2", "42"}, {"object", "n", "nil"}, {"list", "[1, 42, 9000000000, 1.5, x, nil]"}};
		for(final String[] read : reads) {
			// A fresh query per read, so each accessor starts on the first row.
			final A_Object result = (A_Object)Host.call(db, "query", new Str("select * from t"));
			final I_Object[] args = read.length == 2 ? new I_Object[0] : new I_Object[]{read[1].matches("\\d+") ? new Int(Integer.parseInt(read[1])) : new Str(read[1])};
			assertEquals(read[read.length - 1], Host.call(result, read[0], args).toString(), read[0]);
		}
		// A query with no rows gives Nil instead of a result object.
		assertSame(Nil.NIL, Host.call(db, "query", new Str("select * from t where i = 5")));
		assertThrows(Err_Runtime.class, () -> Host.call((A_Object)Host.call(db, "query", new Str("select x'00'")), "object"));
		assertThrows(ExternalError.class, () -> Host.call((A_Object)Host.call(db, "query", new Str("select * from t")), "int", new Str("missing")));
	}

	@Test
	void errorPaths() {
		final A_SqlDatabase db = Host.create(new JMo_SQLite3());
		// The order of calls matters: before open, close and exec fail; after open, a second open
		// fails.
		assertThrows(RuntimeError.class, () -> Host.call(db, "close"));
		assertTrue(assertThrows(RuntimeError.class, () -> Host.call(db, "exec", new Str("select 1"))).getMessage().contains("open connection first"));
		assertTrue(assertThrows(RuntimeError.class, () -> Host.call(db, "exec", new Int(1))).getMessage().contains("Invalid argument"));
		Host.call(db, "open");
		assertThrows(RuntimeError.class, () -> Host.call(db, "open"));
		assertThrows(Err_Runtime.class, () -> Host.call(db, "exec", new Str("no sql")));

		final A_Object result = (A_Object)Host.call(db, "query", new Str("select 5"));
		assertThrows(RuntimeError.class, () -> Host.call(result, "int", Bool.TRUE));
		assertEquals("5", Host.call(result, "int").toString());
		// Once a value has been read from this result, table is refused.
		assertThrows(ExternalError.class, () -> Host.call(result, "table"));
		assertThrows(RuntimeError.class, () -> Host.create(new JMo_HSqlDB(new Call(new Int(1)))));
	}

}
