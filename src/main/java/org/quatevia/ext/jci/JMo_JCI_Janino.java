/*
 * Compiles Java classes with the Janino compiler through Commons JCI and hands the outcome to the
 * script runtime. The script method compile takes a JMo_JCI_Source and a JMo_JCI_Target. The
 * source supplies the class names and a reader, the target supplies a store, and the compiler
 * writes class files into that store. The same store goes into the returned JMo_JCI_Result, so its
 * class loader can find the classes just compiled.
 */
package org.quatevia.ext.jci;

import org.apache.commons.jci.compilers.CompilationResult;
import org.apache.commons.jci.compilers.JavaCompiler;
import org.apache.commons.jci.compilers.JavaCompilerFactory;
import org.apache.commons.jci.readers.ResourceReader;
import org.apache.commons.jci.stores.ResourceStore;
import org.quatevia.error.ExternalError;
import org.quatevia.error.RuntimeError;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;


public class JMo_JCI_Janino extends A_ObjectSimple {

	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {
		
		switch( method ) {
			case "compile":
				return this.mCompile(cr);
		}
		return null;
	}
	
	
	
	private I_Object mCompile(final CallRuntime cr) {
		final I_Object[] args = cr.args(this, JMo_JCI_Source.class, JMo_JCI_Target.class);
		final JMo_JCI_Source source = (JMo_JCI_Source)args[0];
		final ResourceReader reader = source.getReader(cr);
		// getStore builds a new store on every call, so it is fetched once here and the same store
		// is used both for compiling and for the result.
		final ResourceStore store = ((JMo_JCI_Target)args[1]).getStore();
		final String[] classes = source.getClasses();
		final CompilationResult result = this.iCompile(cr, classes, reader, store);
		return new JMo_JCI_Result(result, new ResourceStore[]{store});
	}
	
	
	

	private CompilationResult iCompile(final CallRuntime cr, final String[] classes, final ResourceReader reader, final ResourceStore target) {
		final JavaCompiler compiler = this.iGetCompiler(cr);
		final CompilationResult result = compiler.compile(classes, reader, target);
		// Any error stops here with a RuntimeError that carries only the first problem's text;
		// warnings alone still let the result through.
		if(result.getErrors().length > 0)
			throw new RuntimeError(cr, "Compile error", result.getErrors()[0].toString());
		return result;
	}
	
	private JavaCompiler iGetCompiler(final CallRuntime cr) {
		final JavaCompilerFactory fac = new JavaCompilerFactory();
		// A null result means the factory has no Janino backend available.
		final JavaCompiler comp = fac.createCompiler("Janino");
		if(comp == null)
			throw new ExternalError(cr, "Library missing", "Janino-Compiler not found");
		return comp;
	}
	
	
}
