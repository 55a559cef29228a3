/*
 * Chooses where compiled classes go: into memory by default, or into a directory that the script
 * sets with setDir. The compiler gets the destination through getStore.
 */
package org.quatevia.ext.jci;

import java.io.File;

import org.apache.commons.jci.stores.FileResourceStore;
import org.apache.commons.jci.stores.MemoryResourceStore;
import org.apache.commons.jci.stores.ResourceStore;
import org.quatevia.error.ExternalError;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Str;
import org.quatevia.object.filesys.JMo_Dir;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;


public class JMo_JCI_Target extends A_ObjectSimple {
	
	
	private File dir = null;
	
	
	
	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {
		
		switch( method ) {
			case "setDir":
				return this.mSetDir(cr);
		}
		return null;
	}
	
	
	
	public ResourceStore getStore() {
		// Each call builds a new store, so two calls share no class files, and a memory store's
		// content lives only in the object returned.
		return this.dir == null ? new MemoryResourceStore() : new FileResourceStore(this.dir);
	}
	
	
	
	private I_Object mSetDir(final CallRuntime cr) {
		I_Object arg = cr.argsExt(this, new Class<?>[]{Str.class, JMo_Dir.class})[0];
		if(arg instanceof Str) {
			String s = Lib_Convert.getStringValue(cr, arg);
			this.dir = new File(s);
		}
		else {	// instanceof JMo_Dir
			this.dir = ((JMo_Dir)arg).getInternalFile();
		}
		// Both string and JMo_Dir arguments pass through these checks.
		if(!this.dir.exists())
			throw new ExternalError(cr, "Invalid source", "Directory not exists: "+this.dir.getAbsolutePath());
		if(!this.dir.isDirectory())
			throw new ExternalError(cr, "Invalid source", "This is not an directory: "+this.dir.getAbsolutePath());
		
		return this;
	}
	
	
}
