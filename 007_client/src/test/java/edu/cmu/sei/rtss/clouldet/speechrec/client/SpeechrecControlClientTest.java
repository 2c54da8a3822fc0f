/*
 * Starts a SpeechrecServer once for the class on a daemon thread, writes minimal WAV files into
 * temporary directories and runs SpeechrecControlClient over each directory with System.out
 * captured. The count processFiles returns and the printed lines show which files were sent and
 * the rate, channels and duration reported for each.
 */
package edu.cmu.sei.rtss.clouldet.speechrec.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import speechrec.server.SpeechrecServer;

public class SpeechrecControlClientTest {

	private static int port;

	@BeforeClass
	public static void startServer() throws IOException {
		// Port 0 lets the system choose a free port; getPort gives the one bound, which every
		// client then uses.
		SpeechrecServer server = new SpeechrecServer(0);
		port = server.getPort();
		Thread thread = new Thread(() -> {
			try {
				server.serve();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		// Daemon, so the serving loop does not keep the JVM alive after the tests.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Writes a 44-byte 16-bit PCM header followed by dataBytes of zeros. Example: 16000 Hz mono
	 * gives a byte rate of 32000 and a block align of 2, so 40000 data bytes last 1.25 s.
	 */
	private static void writeWav(File file, int sampleRate, int channels, int dataBytes) throws IOException {
		ByteBuffer b = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + dataBytes).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) channels).putInt(sampleRate)
				.putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
				.put("data".getBytes()).putInt(dataBytes);
		Files.write(file.toPath(), b.array());
	}

	private static String run(File dir, int expectedFiles) throws IOException {
		PrintStream original = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Autoflush, so everything printed is in the buffer when read back.
		System.setOut(new PrintStream(captured, true));
		try {
			assertEquals(expectedFiles, new SpeechrecControlClient("127.0.0.1", port, dir.getPath()).processFiles());
		} finally {
			// Restored in finally, so a failed assertion does not leave output redirected.
			System.setOut(original);
		}
		return captured.toString();
	}

	@Test
	public void sendsEachWavAndPrintsTheServersText() throws IOException {
		File dir = Files.createTempDirectory("speech").toFile();
		writeWav(new File(dir, "one.wav"), 16000, 1, 40000);
		// Upper-case extension: the file is still expected to be sent. At 8000 Hz stereo, 32000
		// bytes per second, so 16000 bytes is 0.50 s.
		writeWav(new File(dir, "two.WAV"), 8000, 2, 16000);
		// A non-WAV file must be neither counted nor printed.
		Files.write(new File(dir, "notes.txt").toPath(), "not audio".getBytes());
		String out = run(dir, 2);
		assertTrue(out, out.contains("one.wav\t") && out.contains("\t16000 Hz, 1 ch, 1.25 s"));
		assertTrue(out, out.contains("two.WAV\t") && out.contains("\t8000 Hz, 2 ch, 0.50 s"));
		assertFalse(out, out.contains("notes.txt"));
	}

	@Test
	public void skipsAnEmptyWavWithoutCountingIt() throws IOException {
		File dir = Files.createTempDirectory("speech").toFile();
		// A zero-length .wav must be skipped and not counted; 3200 bytes at 16000 Hz mono is 0.10
		// s.
		Files.write(new File(dir, "empty.wav").toPath(), new byte[0]);
		writeWav(new File(dir, "full.wav"), 16000, 1, 3200);
		String out = run(dir, 1);
		assertFalse(out, out.contains("empty.wav"));
		assertTrue(out, out.contains("full.wav\t") && out.contains("\t16000 Hz, 1 ch, 0.10 s"));
	}
}
