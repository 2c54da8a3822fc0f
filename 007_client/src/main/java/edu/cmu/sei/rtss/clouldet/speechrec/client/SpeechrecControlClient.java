/*
 * Sends each .wav or .WAV file in a directory to a server over one TCP connection and prints a
 * tab-separated timing row per file. The constructor collects the file list first. processFiles
 * then opens the socket and, for each file, sends an 8-byte length followed by the raw bytes. It
 * then blocks for a 4-byte length-prefixed reply before moving to the next file, so requests never
 * overlap. Any I/O failure in socket setup, sending or reading ends the process with exit code 1.
 */
package edu.cmu.sei.rtss.clouldet.speechrec.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class SpeechrecControlClient {

	private String serverIPAddress;
	private int serverPort;
	private Socket socket;
	private List<File> inputfiles;
	private DataOutputStream outToServer;
	private DataInputStream inFromServer;

	/**
	 * Expects exactly ip, port and directory; a non-numeric port makes parseInt throw
	 * NumberFormatException before any connection is attempted.
	 */
	public static void main(String[] args) {
		if (args.length != 3) {
			System.out
					.println("Usage java "
							+ SpeechrecControlClient.class.getName()
							+ " server-ip-address server-port input-dir");
			System.exit(1);
		}

		String ip = args[0];
		int serverPort = Integer.parseInt(args[1]);
		String inputDir = args[2];
		System.out
				.println("Starting Speech Reco Desktop Control Client with server ip ["
						+ ip
						+ "] port ["
						+ serverPort
						+ "] and image input directory [" + inputDir + "]");

		SpeechrecControlClient client = new SpeechrecControlClient(ip,
				serverPort, inputDir);
		int processedFiles = 0;
		try {
			// An IOException from opening or reading a file aborts the whole run with status 1
			// instead of skipping that file.
			processedFiles = client.processFiles();
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
		System.out.println("Successfully processed " + processedFiles
				+ " input files.");
	}

	/**
	 * Builds the file list eagerly, so a bad directory exits the process here, before any socket
	 * is opened.
	 */
	public SpeechrecControlClient(String ipaddress, int port, String inputDir) {
		this.serverIPAddress = ipaddress;
		this.serverPort = port;
		this.inputfiles = getInputFiles(inputDir);
	}

	protected void doSocketInit() {
		try {
			socket = new Socket(serverIPAddress, serverPort);
			// Disables Nagle batching so the small 8-byte length header goes out without waiting
			// to coalesce with later data.
			socket.setTcpNoDelay(true);	
			socket.setSendBufferSize(1024*100);

		} catch (UnknownHostException e) {
			System.err.println("Error: unknown host or port " + serverIPAddress
					+ ":" + serverPort);
			System.exit(1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
		// Streams are created only when the socket is connected and neither direction is shut
		// down.
		if (socket != null && socket.isConnected() && !socket.isInputShutdown()
				&& !socket.isOutputShutdown()) {
			try {
				inFromServer = new DataInputStream(socket.getInputStream());
				outToServer = new DataOutputStream(socket.getOutputStream());
			} catch (IOException e) {
				e.printStackTrace();
				System.exit(1);
			}
		}
	}

	public int processFiles() throws IOException {
		int numberOffilesProcessed = 0;
		// A null or empty list returns 0 without ever connecting.
		if (inputfiles == null || !(inputfiles.size() > 0)) {
			System.err.println("Problem with input files");
			return numberOffilesProcessed;
		}
		long requestSendTime = 0, responseReceivedTime =0;
		// The previous RTT starts at 0, so the first row's jitter equals its own latency.
		long rttForCurrentRequest = 0, rttForPreviousRequest = 0;
		String currentOutput = "N/A";
		
		System.out.println("----------------------------------------------------------------------------------------------------");
		System.out.println("INPUT_FILE" + "\t" + "START_TIME" + "\t"
				+ "END_TIME" + "\t" + "LATENCY" + "\t" + "JITTER" + "\t"
				+ "OUTPUT");
		doSocketInit();
		for (File file : inputfiles) {
			
			RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
			byte[] byteArray = new byte[(int) randomAccessFile.length()];

			int bytesRead = randomAccessFile.read(byteArray);
			// An empty file yields a zero-byte read; it is closed and skipped, not counted, and
			// leaves the previous RTT untouched.
			if (bytesRead <= 0) {
				randomAccessFile.close();
				System.err.println("Skipping file ->" + file.getName()
						+ " ....");
				continue;
			}

			// The timed span covers sending plus the blocking wait for the reply, so latency
			// includes network and server time.
			requestSendTime = System.currentTimeMillis();
			sendSpeechRequest(randomAccessFile.length(), byteArray);
			randomAccessFile.close();
			ResponseMessage responseMsgObject = handleResponse();
			responseReceivedTime = System.currentTimeMillis();

			rttForCurrentRequest = responseReceivedTime - requestSendTime;

			if ((responseMsgObject.output != null)
					&& (responseMsgObject.output.trim().length() != 0)) {
				currentOutput = responseMsgObject.output;
			} else {
				currentOutput = "N/A";
			}

			System.out.println(file.getName() + "\t" + requestSendTime + "\t"
					+ responseReceivedTime + "\t" + rttForCurrentRequest + "\t"
					+ Math.abs(rttForCurrentRequest - rttForPreviousRequest)
					+ "\t" + currentOutput);
			rttForPreviousRequest = rttForCurrentRequest;
			numberOffilesProcessed++;
		}
		
		socket.close();
		System.out.println("----------------------------------------------------------------------------------------------------");
		return numberOffilesProcessed;
	}

	/**
	 * Wire format is the length as an 8-byte big-endian long, then the payload bytes, which the
	 * caller sizes to that same length.
	 */
	protected void sendSpeechRequest(long fileSize, byte[] filePayload) {
		try {			
			outToServer.writeLong(fileSize);
			outToServer.write(filePayload);
		} catch (IOException io) {
			io.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Reads a 4-byte big-endian length, then blocks until exactly that many bytes arrive; a length
	 * of 0 or below leaves output null, which processFiles prints as N/A.
	 */
	protected ResponseMessage handleResponse() {
		ResponseMessage responseMsg = new ResponseMessage();
		try {
			int responseSize = inFromServer.readInt();
			if (responseSize > 0) {
				byte[] byteBuffer = new byte[responseSize];
				inFromServer.readFully(byteBuffer);
				// Decodes with the platform default charset.
				responseMsg.output = new String(byteBuffer);
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
		return responseMsg;
	}

	/**
	 * Exits the process if the path is not a directory or holds no matching files, so a returned
	 * list is never empty.
	 */
	private List<File> getInputFiles(String inputDirName) {
		File inputDir = new File(inputDirName);
		String directoryPath = inputDir.getAbsolutePath();
		List<File> inputFiles = new ArrayList<File>();
		if (!inputDir.isDirectory()) {
			System.err.println("Error: Input directory " + inputDirName
					+ " not is NOT a directory.");
			System.exit(1);
		}
		FilenameFilter filenameFilter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// Matching is case-sensitive on these two spellings only; a suffix such as .Wav is
				// excluded.
				if (!name.endsWith(".WAV") && !name.endsWith(".wav")) {
					return false;
				}
				return true;
			}
		};
		// Send order follows whatever list() returns, which is not guaranteed to be sorted.
		String[] fileNamesStrings = inputDir.list(filenameFilter);
		if (fileNamesStrings == null || fileNamesStrings.length == 0) {
			System.err
					.println("Error: There are no audio files (.WAV OR .wav) files in the input directory."
							+ inputDirName);
			System.exit(1);
		}

		for (String currentFileName : fileNamesStrings) {
			// Joins the absolute directory path and each name with the platform separator.
			inputFiles.add(new File((directoryPath
					+ System.getProperty("file.separator") + currentFileName)));
		}

		return inputFiles;

	}

}
