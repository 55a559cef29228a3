/*
 * Compiles Java sources with the Janino object and checks the result by instantiating a class and
 * reading its toString. Sources come either inline, as a name and text, or as files under a
 * directory. The target either keeps the classes in memory or writes them to a directory. The
 * error tests cover empty and mixed sources, syntax errors, unknown classes and bad directories.
 */
package org.quatevia.ext.jci;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quatevia.error.ExternalError;
import org.quatevia.error.RuntimeError;
import org.quatevia.example.Host;
import org.quatevia.object.A_Object;
import org.quatevia.object.atom.Str;
import org.quatevia.object.filesys.JMo_Dir;

class JciTest {

	/**
	 * toString computes 1 + 2, so seeing Hello 3 shows that the compiled code ran rather than a
	 * string being echoed.
	 */
	private static final String HELLO = "package pkg; public class Hello { public String toString() { return \"Hello \" + (1 + 2); } }";

	@TempDir
	Path dir;


	private static A_Object compile(final JMo_JCI_Source source, final JMo_JCI_Target target) {
		// A new compiler object for each compile, so tests share no compiler object.
		return (A_Object)Host.call(Host.create(new JMo_JCI_Janino()), "compile", source, target);
	}

	@Test
	void inlineSourcesCompileIntoMemory() {
		final JMo_JCI_Source source = Host.create(new JMo_JCI_Source());
		// Two arguments add an inline source: its path and its text.
		Host.call(source, "add", new Str("pkg/Hello.java"), new Str(JciTest.HELLO));
		final A_Object result = JciTest.compile(source, Host.create(new JMo_JCI_Target()));
		assertEquals("Hello 3", Host.call(result, "new", new Str("pkg.Hello")).toString());
		// Both lists are empty for a clean compile.
		assertEquals("[]", Host.call(result, "errors").toString());
		assertEquals("[]", Host.call(result, "warnings").toString());
	}

	@Test
	void directorySourcesCompileIntoDirectory() throws IOException {
		Files.createDirectories(this.dir.resolve("src/pkg"));
		Files.writeString(this.dir.resolve("src/pkg/Hello.java"), JciTest.HELLO);
		Files.createDirectories(this.dir.resolve("out"));
		final JMo_JCI_Source source = Host.create(new JMo_JCI_Source());
		Host.call(source, "setDir", new Str(this.dir.resolve("src").toString()));
		// One argument names a file relative to the source directory.
		Host.call(source, "add", new Str("pkg/Hello.java"));
		final JMo_JCI_Target target = Host.create(new JMo_JCI_Target());
		Host.call(target, "setDir", new JMo_Dir(this.dir.resolve("out").toFile()));
		assertEquals("Hello 3", Host.call(JciTest.compile(source, target), "new", new Str("pkg.Hello")).toString());
		// The class file lands under out, following its package path.
		assertTrue(Files.exists(this.dir.resolve("out/pkg/Hello.class")));
	}

	@Test
	void errorPaths() {
		final JMo_JCI_Source none = Host.create(new JMo_JCI_Source());
		assertThrows(ExternalError.class, () -> JciTest.compile(none, Host.create(new JMo_JCI_Target())));

		final JMo_JCI_Source mixed = Host.create(new JMo_JCI_Source());
		Host.call(mixed, "add", new Str("pkg/Hello.java"), new Str(JciTest.HELLO));
		Host.call(mixed, "setDir", new Str(this.dir.toString()));
		// Inline sources combined with a source directory are refused, with a message about mixing
		// them.
		assertTrue(assertThrows(ExternalError.class, () -> JciTest.compile(mixed, Host.create(new JMo_JCI_Target()))).getMessage().contains("mix"));

		final JMo_JCI_Source bad = Host.create(new JMo_JCI_Source());
		Host.call(bad, "add", new Str("pkg/Bad.java"), new Str("package pkg; public class Bad { int x = ; }"));
		// A syntax error surfaces as a RuntimeError whose message starts with Compile error.
		assertTrue(assertThrows(RuntimeError.class, () -> JciTest.compile(bad, Host.create(new JMo_JCI_Target()))).getMessage().startsWith("Compile error"));

		final JMo_JCI_Source hello = Host.create(new JMo_JCI_Source());
		Host.call(hello, "add", new Str("pkg/Hello.java"), new Str(JciTest.HELLO));
		final A_Object result = JciTest.compile(hello, Host.create(new JMo_JCI_Target()));
		// Calling new with a class the compile did not produce fails.
		assertThrows(RuntimeError.class, () -> Host.call(result, "new", new Str("pkg.Missing")));
	}

	@Test
	void setDirTellsMissingFromNoDirectory() throws IOException {
		final Str missing = new Str(this.dir.resolve("missing").toString());
		final Str file = new Str(Files.createFile(this.dir.resolve("file")).toString());
		// Source and target validate setDir alike, with distinct messages for a missing path and
		// for a path that is a file.
		for(final A_Object o : new A_Object[]{Host.create(new JMo_JCI_Source()), Host.create(new JMo_JCI_Target())}) {
			assertTrue(assertThrows(ExternalError.class, () -> Host.call(o, "setDir", missing)).getMessage().contains("Directory not exists"));
			assertTrue(assertThrows(ExternalError.class, () -> Host.call(o, "setDir", file)).getMessage().contains("not an directory"));
		}
	}

}
