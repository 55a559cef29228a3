/*
 * Collects what is to be compiled: class names, each given either with its source text or read
 * from one directory. Scripts fill it with add and setDir, and the compiler then calls getClasses
 * and getReader. The combination is only checked in getReader, so an invalid setup fails at
 * compile time.
 */
package org.quatevia.ext.jci;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.jci.readers.FileResourceReader;
import org.apache.commons.jci.readers.MemoryResourceReader;
import org.apache.commons.jci.readers.ResourceReader;
import org.quatevia.error.ExternalError;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Str;
import org.quatevia.object.filesys.JMo_Dir;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;


public class JMo_JCI_Source extends A_ObjectSimple {
	
	
	/**
	 * Fully qualified class names in the order they were added; sources holds the matching text at
	 * the same index.
	 */
	private final ArrayList<String>	classes	= new ArrayList<>();
	private final ArrayList<String>	sources	= new ArrayList<>();
	
	// If sources is empty and this is set, then sources are from directory.
	private File					dir		= null;
	
	
	
	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {
		
		switch( method ) {
			case "add":
				return this.mAdd(cr);
				
			case "setDir":
				return this.mSetDir(cr);
		}
		return null;
	}
	
	
	
	public String[] getClasses() {
		return this.classes.toArray(new String[this.classes.size()]);
	}
	
	
	public ResourceReader getReader(CallRuntime cr) {
		if(this.classes.size() == 0)
			throw new ExternalError(cr, "Invalid source definition", "At least one class must be added.");
		
		// Once any source text is given, every class needs one and no directory may be set. For
		// example, two classes added but only one with source gives sizes 2 and 1, which is
		// rejected.
		if(this.sources.size()>0 && (this.classes.size() != this.sources.size() || this.dir!=null))
			throw new ExternalError(cr, "Invalid source definition", "It' not possible to mix classes from source with classes from directory.");
		if(this.sources.size() == 0 && this.dir == null)
			throw new ExternalError(cr, "Invalid source definition", "Add each class with its source, or set a directory.");
		
		// Reaching this point with a directory means no source text was added, so every class is
		// read from files under it.
		if(this.dir != null)
			return new FileResourceReader(this.dir);
		
		final MemoryResourceReader reader = new MemoryResourceReader();
		
		for(int i=0; i<this.classes.size(); i++)
			reader.add(this.classes.get(i), this.sources.get(i).getBytes());
		return reader;
	}
	
	
	
	
	
	
	
	private I_Object mAdd(final CallRuntime cr) {
		I_Object[] args = cr.argsFlex(this, 1, 2);
		
		String classpath = Lib_Convert.getStringValue(cr, args[0]);
		this.classes.add(classpath);
		
		// With one argument only the name is stored, for use together with setDir.
		if(args.length == 2) {
			String source = Lib_Convert.getStringValue(cr, args[1]);
			this.sources.add(source);
		}
		return this;
	}
	
	private I_Object mSetDir(final CallRuntime cr) {
		I_Object arg = cr.argsExt(this, new Class<?>[]{Str.class, JMo_Dir.class})[0];
		if(arg instanceof Str) {
			String s = Lib_Convert.getStringValue(cr, arg);
			this.dir = new File(s);
			if(!this.dir.exists())
				throw new ExternalError(cr, "Invalid source", "Directory not exists: "+s);
			if(!this.dir.isDirectory())
				throw new ExternalError(cr, "Invalid source", "This is not an directory: "+s);
		}
		else {	// instanceof JMo_Dir
			// A JMo_Dir is used as given, without the existence checks applied to a string path.
			this.dir = ((JMo_Dir)arg).getInternalFile();
		}
		return this;
	}
	
	
}
