/*
 * Speaks through one MaryTTS object, started once for all tests, and redirects each utterance into
 * its own WAV file in a temporary directory. frames waits for that file, rejects silence and
 * returns its length. This lets the tests compare short and long texts, and check that sayAsync
 * returns before its file appears.
 */
package org.quatevia.ext.marytts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mn77.ext.marytts.MaryTTS;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quatevia.error.RuntimeError;
import org.quatevia.example.Host;
import org.quatevia.model.Call;
import org.quatevia.object.atom.Str;

class MaryTtsTest {

	/**
	 * Static, because the BeforeAll method runs before any instance exists.
	 */
	@TempDir
	static File		dir;
	static JMo_MaryTTS	tts;


	@BeforeAll
	static void start() {
		MaryTtsTest.tts = Host.create(new JMo_MaryTTS(new Call(new Str("cmu-slt-hsmm"))));
		Host.call(MaryTtsTest.tts, "start");
	}

	/**
	 * Calls the say method with the text; the speech goes into a new WAV file.
	 */
	private static File speak(final String method, final String text) {
		// The file name joins the method and the text length, so say with Hello. writes say6.wav
		// and each call gets its own file.
		final File wav = new File(MaryTtsTest.dir, method + text.length() + ".wav");
		System.setProperty(MaryTTS.WAV_PROPERTY, wav.getPath());
		Host.call(MaryTtsTest.tts, method, new Str(text));
		return wav;
	}

	/**
	 * Waits for the WAV file and gives its frame count; fails when it is silent.
	 */
	private static long frames(final File wav) throws Exception {
		// Polls up to 600 times at 50 ms, 30 s in all, until the file reaches 44 bytes, then waits
		// 200 ms more for the rest to be written.
		for(int i = 0; i < 600 && wav.length() < 44; i++)
			Thread.sleep(50);
		Thread.sleep(200);
		try(AudioInputStream audio = AudioSystem.getAudioInputStream(wav)) {
			final byte[] samples = audio.readAllBytes();
			int loudest = 0;
			// Samples are read as little-endian signed 16-bit pairs, and the loudest magnitude
			// must exceed 1000.
			for(int i = 0; i + 1 < samples.length; i += 2)
				loudest = Math.max(loudest, Math.abs((short)(samples[i] & 0xFF | samples[i + 1] << 8)));
			assertTrue(loudest > 1000, "silent");
			return audio.getFrameLength();
		}
	}

	@Test
	void voicesListTheEnglishVoice() {
		assertEquals("[cmu-slt-hsmm, en_US]\n", Host.call(MaryTtsTest.tts, "voices").toString());
	}

	@Test
	void sayWritesSpeechThatGrowsWithTheText() throws Exception {
		Host.call(MaryTtsTest.tts, "setVoice", new Str("cmu-slt-hsmm"));
		final File shorter = MaryTtsTest.speak("say", "Hello.");
		assertTrue(shorter.exists());
		final File longer = MaryTtsTest.speak("saySync", "Hello, this is a much longer sentence to speak.");
		assertTrue(MaryTtsTest.frames(longer) > 2 * MaryTtsTest.frames(shorter));
	}

	@Test
	void sayAsyncReturnsAtOnce() throws Exception {
		final File wav = MaryTtsTest.speak("sayAsync", "Speaking in the background.");
		// Checked right after the call returns, before the background speech has written its file.
		assertFalse(wav.exists());
		assertTrue(MaryTtsTest.frames(wav) > 0);
	}

	@Test
	void errorPaths() {
		final JMo_MaryTTS stopped = Host.create(new JMo_MaryTTS());
		assertThrows(RuntimeError.class, () -> Host.call(stopped, "say", new Str("Hello")));
		assertThrows(RuntimeError.class, () -> Host.call(stopped, "voices"));
		// A second init of the started object is refused.
		assertThrows(RuntimeError.class, () -> Host.call(MaryTtsTest.tts, "init"));
	}

}
