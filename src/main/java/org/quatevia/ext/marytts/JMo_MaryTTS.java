/*
 * Script wrapper around a MaryTTS speech service. start or init creates and starts the service. It
 * must be running before voices or any say call, which otherwise fail with a RuntimeError. A voice
 * name can come from the constructor argument, read in init(cr), or from setVoice; it only reaches
 * the service on the next say.
 */
package org.quatevia.ext.marytts;

import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.data.struct.table.MTable;
import de.mn77.ext.marytts.MaryTTS;

import org.quatevia.error.RuntimeError;
import org.quatevia.model.ArgCallBuffer;
import org.quatevia.model.Call;
import org.quatevia.object.A_ObjectSimple;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Str;
import org.quatevia.object.struct.JMo_Table;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.util.Lib_Convert;


public class JMo_MaryTTS extends A_ObjectSimple {
	
	
	private String					voice	= null;
	private MaryTTS					tts		= null;
	
	/**
	 * Holds the optional constructor argument at position 0 until init(cr) evaluates it; it is
	 * null when the object is built without arguments.
	 */
	private final ArgCallBuffer		par_voice;
	
	
	public JMo_MaryTTS() {
		this.par_voice = null;
	}
	
	
	public JMo_MaryTTS(final Call voice) {
		this.par_voice = new ArgCallBuffer(0, voice);
	}
	
	

	public void init(final CallRuntime cr) {
		if(this.par_voice != null) {
			Str oa = this.par_voice.init(cr, this, Str.class);
			this.voice = Lib_Convert.getStringValue(cr, oa);
		}
	}
	
	
	@Override
	protected I_Object call3(final CallRuntime cr, final String method) {
		
		switch( method ) {
			case "init":
				mStart(cr);
				return this;
			case "start":
				mStart(cr);
				return this;
			case "voices":
				return mVoices(cr);
			case "setVoice":
				mSetVoice(cr);
				return this;
			case "say":
			case "saySync":
				mSay(cr, true);
				return this;
			case "sayAsync":
				mSay(cr, false);
				return this;
		}
		return null;
	}
	
	
	

	private void mStart(final CallRuntime cr) {
		cr.argsNone();
		// A second start is refused, so this object never starts a service twice.
		if(this.tts != null)
			throw new RuntimeError(cr, "MaryTTS allready started", "Can't start MaryTTS twice.");
		this.tts = new MaryTTS();
		this.tts.startService();
	}
	
	private I_Object mVoices(final CallRuntime cr) {
		cr.argsNone();
		this.iCheckStarted(cr);
		
		final I_Table<String> voices = this.tts.getVoices();
		final I_Table table = new MTable(2);
		// Rows and columns are read from index 1; the first two columns of each row become one row
		// of two strings.
		for(int z=1; z<=voices.size(); z++) {
			final I_List<String> row = voices.getRow(z);
			I_Object l = new Str(row.get(1));
			I_Object n = new Str(row.get(2));
			table.add(new I_Object[] {l, n});
		}
		return new JMo_Table(table);
	}
	
	private void mSetVoice(final CallRuntime cr) {
		final I_Object arg = cr.args(this, Str.class)[0];
		this.voice = Lib_Convert.getStringValue(cr, arg);
	}
	
	private void mSay(final CallRuntime cr, boolean wait) {
		final I_Object[] oa = cr.args(this, Str.class);
		this.iCheckStarted(cr);
		final String text = Lib_Convert.getStringValue(cr, oa[0]);
		// The pending voice is applied once and then cleared, so later calls keep the service's
		// current voice without setting it again.
		if(this.voice != null) {
			this.tts.setVoiceName(this.voice);
			this.voice = null;
		}
		// wait is true for say and saySync and false for sayAsync.
		this.tts.textToSpeach(text, wait);
	}
	
	private void iCheckStarted(final CallRuntime cr) {
		if(this.tts == null)
			throw new RuntimeError(cr, "MaryTTS is not running!", "Please start MaryTTS first with '.start'");
	}
	
	
}
