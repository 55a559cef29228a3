package de.mn77.ext.marytts;

import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.data.struct.table.MTable;
import de.mn77.base.error.Err_Runtime;

import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

import marytts.LocalMaryInterface;
import marytts.modules.synthesis.Voice;

/**
 * Stand-in for the helper library's speech output (outside code), over MaryTTS. The sound device
 * has a stand-in too: where the system property "speech.wav" names a file, the speech is written
 * there as WAV instead of played.
 */
public class MaryTTS {

	public static final String	WAV_PROPERTY	= "speech.wav";

	private LocalMaryInterface	mary			= null;


	public void startService() {
		try {
			this.mary = new LocalMaryInterface();
		}
		catch(final Exception e) {
			throw new Err_Runtime("MaryTTS could not start", e.getMessage());
		}
	}

	/**
	 * A row a voice: its name and locale.
	 */
	public I_Table<String> getVoices() {
		final I_Table<String> voices = new MTable<>(2);
		for(final String name : this.mary.getAvailableVoices())
			voices.add(name, Voice.getVoice(name).getLocale().toString());
		return voices;
	}

	public void setVoiceName(final String name) {
		this.mary.setVoice(name);
	}

	/**
	 * Speaks the text; without wait, in the background.
	 */
	public void textToSpeach(final String text, final boolean wait) {
		if(wait)
			this.iSpeak(text);
		else
			new Thread(() -> this.iSpeak(text)).start();
	}

	private void iSpeak(final String text) {
		final String wav = System.getProperty(MaryTTS.WAV_PROPERTY);
		try {
			final AudioInputStream audio = this.mary.generateAudio(text);
			if(wav != null) {
				AudioSystem.write(audio, AudioFileFormat.Type.WAVE, new File(wav));
				return;
			}
			final Clip clip = AudioSystem.getClip();
			clip.open(audio);
			clip.start();
			Thread.sleep(clip.getMicrosecondLength() / 1000);
			clip.close();
		}
		catch(final Exception e) {
			throw new Err_Runtime("Speech output failed", e.getMessage());
		}
	}

}
