/*
 * Stand-in for the speech-recognition server that 007_client talks to. It recognises no speech:
 * for each request it answers what it can read from the bytes it got - the sample rate, channels
 * and duration from a RIFF/WAVE header, else the byte count.
 */
package speechrec.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class SpeechrecServer {

	private final ServerSocket serverSocket;

	/** Listens on the loopback address; port 0 takes a free one. */
	public SpeechrecServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.out.println("Usage java " + SpeechrecServer.class.getName() + " port");
			System.exit(1);
		}
		SpeechrecServer server = new SpeechrecServer(Integer.parseInt(args[0]));
		System.out.println("Speech server stand-in listening on 127.0.0.1:" + server.getPort());
		server.serve();
	}

	/** Serves one client connection after another until the socket is closed. */
	public void serve() throws IOException {
		while (true) {
			try (Socket client = serverSocket.accept()) {
				DataInputStream in = new DataInputStream(client.getInputStream());
				DataOutputStream out = new DataOutputStream(client.getOutputStream());
				while (true) {
					long length;
					try {
						length = in.readLong();
					} catch (EOFException e) {
						break;
					}
					byte[] payload = new byte[(int) length];
					in.readFully(payload);
					byte[] reply = describe(payload).getBytes(StandardCharsets.UTF_8);
					out.writeInt(reply.length);
					out.write(reply);
					out.flush();
				}
			}
		}
	}

	/** The header facts of a RIFF/WAVE payload, else its byte count. */
	static String describe(byte[] payload) {
		ByteBuffer b = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
		if (payload.length < 12 || !ascii(payload, 0, "RIFF") || !ascii(payload, 8, "WAVE")) {
			return payload.length + " bytes";
		}
		int channels = 0, sampleRate = 0, byteRate = 0;
		for (int pos = 12; pos + 8 <= payload.length;) {
			long size = b.getInt(pos + 4) & 0xffffffffL;
			if (ascii(payload, pos, "fmt ") && pos + 24 <= payload.length) {
				channels = b.getShort(pos + 10);
				sampleRate = b.getInt(pos + 12);
				byteRate = b.getInt(pos + 16);
			} else if (ascii(payload, pos, "data") && byteRate > 0) {
				long data = Math.min(size, payload.length - pos - 8);
				return String.format(Locale.ROOT, "%d Hz, %d ch, %.2f s", sampleRate, channels,
						data / (double) byteRate);
			}
			pos = (int) Math.min(payload.length, pos + 8 + size + (size & 1));
		}
		return payload.length + " bytes";
	}

	private static boolean ascii(byte[] data, int offset, String tag) {
		return new String(data, offset, 4, StandardCharsets.US_ASCII).equals(tag);
	}
}
