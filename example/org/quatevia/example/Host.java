/*
 * Runs the extension objects from Java the way a script would. Every object is built with its Call
 * arguments, initialised by create, and then driven only through call with method names. Each step
 * gets a fresh CallRuntime on one shared App. main picks a command from the first argument and
 * hands the rest to db, jci, tts or gui. The tests reuse create, call, str, mysql and sql as their
 * harness.
 */
package org.quatevia.example;

import java.io.File;
import java.util.Arrays;

import org.quatevia.ext.db.A_SqlDatabase;
import org.quatevia.ext.db.JMo_HSqlDB;
import org.quatevia.ext.db.JMo_MySQL;
import org.quatevia.ext.db.JMo_SQLite3;
import org.quatevia.ext.jci.JMo_JCI_Janino;
import org.quatevia.ext.jci.JMo_JCI_Source;
import org.quatevia.ext.jci.JMo_JCI_Target;
import org.quatevia.ext.marytts.JMo_MaryTTS;
import org.quatevia.ext.swt.core.A_SWT_Main;
import org.quatevia.ext.swt.layout.JMo_SWT_LayoutGrid;
import org.quatevia.ext.swt.widged.control.JMo_SWT_Button;
import org.quatevia.ext.swt.widged.control.JMo_SWT_Label;
import org.quatevia.ext.swt.widged.control.scroll.JMo_SWT_Text;
import org.quatevia.model.App;
import org.quatevia.model.Call;
import org.quatevia.object.A_Object;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Int;
import org.quatevia.object.atom.Str;
import org.quatevia.object.filesys.JMo_Dir;
import org.quatevia.runtime.CallRuntime;

/**
 * Plays the interpreter's part: creates the objects, calls init, calls their methods by name and
 * attaches event handlers, as a script would. Commands:
 * db sqlite3|hsqldb FILE SQL... / db mysql SQL... (settings db.host, db.name, db.user, db.pass)
 * jci SOURCEDIR CLASS FILE... / tts TEXT [VOICE] / gui
 */
public class Host {

	/**
	 * The one App behind every CallRuntime built here, so all objects created and called through
	 * this class share it.
	 */
	private static final App APP = new App();


	public static void main(final String[] args) {
		// Math.min keeps an empty args from giving copyOfRange a start of 1 past an end of 0,
		// which would throw; with no args, rest is simply empty and the switch falls to the usage
		// line.
		final String[] rest = Arrays.copyOfRange(args, Math.min(1, args.length), args.length);
		switch(args.length == 0 ? "" : args[0]) {
			case "db":
				Host.db(rest);
				break;
			case "jci":
				Host.jci(rest);
				break;
			case "tts":
				Host.tts(rest);
				break;
			case "gui":
				Host.gui();
				break;
			default:
				System.out.println("Commands: db, jci, tts, gui (see the README)");
		}
	}

	/**
	 * init must run before any method call, so every object goes through here first, and argument
	 * type errors therefore surface at creation. The object itself is returned so that
	 * construction and initialisation fit in one expression.
	 */
	public static <T extends A_Object> T create(final T object) {
		object.init(new CallRuntime(Host.APP));
		return object;
	}

	/**
	 * The arguments travel in the runtime, not in the Java call; the object looks the method up by
	 * its name.
	 */
	public static I_Object call(final A_Object object, final String method, final I_Object... args) {
		return object.call(new CallRuntime(Host.APP, args), method);
	}

	/**
	 * Constructors take Call arguments, so literals are wrapped in a Str inside a Call.
	 */
	public static Call str(final String s) {
		return new Call(new Str(s));
	}

	/**
	 * The database of the settings db.host, db.name, db.user and db.pass, by default on this machine.
	 */
	public static JMo_MySQL mysql() {
		return Host.create(new JMo_MySQL(Host.str(System.getProperty("db.host", "localhost")), Host.str(System.getProperty("db.name", "qtest")), Host.str(System.getProperty("db.user", "qtest")), Host.str(System.getProperty("db.pass", "qtest"))));
	}

	/**
	 * Opens the database, runs each statement and closes it; gives each query's table and each
	 * update's count.
	 */
	public static String sql(final A_SqlDatabase db, final String... statements) {
		// Statements starting with select, ignoring case and leading spaces, are queried and their
		// table appended. All others are updates whose count is appended with a newline, so a
		// create followed by an insert of two rows gives 0\n2\n.
		final StringBuilder out = new StringBuilder();
		Host.call(db, "open");
		for(final String statement : statements)
			if(statement.trim().toLowerCase().startsWith("select"))
				out.append(Host.call((A_Object)Host.call(db, "query", new Str(statement)), "table"));
			else
				out.append(Host.call(db, "update", new Str(statement))).append('\n');
		Host.call(db, "close");
		return out.toString();
	}

	private static void db(final String[] args) {
		final A_SqlDatabase db;
		// sqlite3 and hsqldb take a file as args[1], so their statements start at index 2. Any
		// other first word means MySQL, configured by system properties, with statements starting
		// at index 1, e.g. db mysql "select 1".
		int firstStatement = 2;
		switch(args[0]) {
			case "sqlite3":
				db = Host.create(new JMo_SQLite3(Host.str(args[1])));
				break;
			case "hsqldb":
				db = Host.create(new JMo_HSqlDB(Host.str(args[1])));
				break;
			default:
				firstStatement = 1;
				db = Host.mysql();
		}
		System.out.print(Host.sql(db, Arrays.copyOfRange(args, firstStatement, args.length)));
	}

	private static void jci(final String[] args) {
		final JMo_JCI_Source source = Host.create(new JMo_JCI_Source());
		// args[0] is the source directory and args[1] the class to instantiate; the remaining
		// arguments name the files added to the source.
		Host.call(source, "setDir", new JMo_Dir(new File(args[0])));
		for(final String file : Arrays.copyOfRange(args, 2, args.length))
			Host.call(source, "add", new Str(file));
		final JMo_JCI_Target target = Host.create(new JMo_JCI_Target());
		try {
			final A_Object result = (A_Object)Host.call(Host.create(new JMo_JCI_Janino()), "compile", source, target);
			System.out.println(Host.call(result, "new", new Str(args[1])));
		}
		catch(final RuntimeException e) {
			// Runtime exceptions from compiling or instantiating are printed as their message
			// instead of ending with a stack trace.
			System.out.println(e.getMessage());
		}
	}

	private static void tts(final String[] args) {
		final JMo_MaryTTS tts = Host.create(new JMo_MaryTTS());
		// The engine is started before voices and say, which fail on a stopped engine.
		Host.call(tts, "start");
		System.out.print(Host.call(tts, "voices"));
		if(args.length > 1) Host.call(tts, "setVoice", new Str(args[1]));
		Host.call(tts, "say", new Str(args[0]));
	}

	private static void gui() {
		final JMo_SWT_Label label = Host.create(new JMo_SWT_Label(Host.str("Type a text and press the button")));
		final JMo_SWT_Text text = Host.create(new JMo_SWT_Text());
		final JMo_SWT_Button button = Host.create(new JMo_SWT_Button(Host.str("Show")));
		// The handler reads the text field only when the button is selected, so the label shows
		// whatever was typed by then.
		button.addEventHandler(new CallRuntime(Host.APP), "@select", source -> Host.call(label, "setText", Host.call(text, "getText")));
		final JMo_SWT_LayoutGrid grid = Host.create(new JMo_SWT_LayoutGrid(new Call(new Int(1)), new Call(new Int(3))));
		Host.call(grid, "add", label, text, button);
		Host.call(Host.create(new A_SWT_Main(Host.str("Example"), new Call(new Int(400)), new Call(new Int(200)), new Call(grid))), "run");
	}

}
