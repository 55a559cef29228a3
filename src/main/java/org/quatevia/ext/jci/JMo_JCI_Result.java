/*
 * Holds a finished compilation and the stores it wrote to, and exposes them to scripts. errors and
 * warnings turn the recorded problems into lists of strings. new loads a compiled class from the
 * stores and creates an instance. Nothing is compiled here; the stores must already hold the class
 * files.
 */
package org.quatevia.ext.jci;

import java.util.ArrayList;

import org.apache.commons.jci.compilers.CompilationResult;
import org.apache.commons.jci.problems.CompilationProblem;
import org.apache.commons.jci.stores.ResourceStore;
import org.apache.commons.jci.stores.ResourceStoreClassLoader;
import org.quatevia.error.RuntimeError;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Str;
import org.quatevia.object.struct.JMo_List;
import org.quatevia.object.sys.JMo_Java;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;


public class JMo_JCI_Result extends A_ObjectSimple {
	
	
	private final CompilationResult	result;
	private final ResourceStore[]	stores;
	
	
	public JMo_JCI_Result(final CompilationResult result, final ResourceStore[] stores) {
		this.result		= result;
		this.stores		= stores;
	}
	
	
	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {
		
		switch( method ) {
			case "errors":
				return this.mErrors(cr);
			case "warnings":
				return this.mWarnings(cr);
			case "new":
				return this.mNew(cr);
		}
		return null;
	}
	
	
	

	private JMo_List mErrors(final CallRuntime cr) {
		cr.argsNone();
		return this.iProblemsToList(this.result.getErrors());
	}
	
	private JMo_List mWarnings(final CallRuntime cr) {
		cr.argsNone();
		return this.iProblemsToList(this.result.getWarnings());
	}
	
	private JMo_Java mNew(final CallRuntime cr) {
		// The argument is the fully qualified class name, for example "a.b.Hello".
		I_Object arg = cr.args(this, Str.class)[0];
		final String argLoad = Lib_Convert.getStringValue(cr, arg);
		
		final ClassLoader cl	= ClassLoader.getSystemClassLoader();
		// A new loader is built on each call over all held stores, with the system class loader as
		// its parent.
		final ResourceStoreClassLoader loader = new ResourceStoreClassLoader(cl, this.stores);
		
		Object object = null;
		try {
			Class<?> clazz = loader.loadClass(argLoad);
			// The class needs a public no-argument constructor. A missing class, a missing
			// constructor or a constructor that throws all become a RuntimeError with the
			// exception's message.
			object = clazz.getConstructor().newInstance();
		}
		catch (final Exception e) {
			throw new RuntimeError(cr, "Class load error", e.getMessage());
		}
		
		return new JMo_Java(object);
	}
	
	
	
	
	
	// Formats each problem as "file:line[column] message"
	private JMo_List iProblemsToList(CompilationProblem[] probs) {
		final ArrayList<I_Object> problems = new ArrayList<>();
		for(CompilationProblem problem : probs) {
			String s =
				problem.getFileName() +
				":" +
				problem.getStartLine() +
				"[" +
				problem.getStartColumn() +
				"] " +
				problem.getMessage();
			problems.add(new Str(s));
		}
		return new JMo_List(problems);
	}
	
	
}
