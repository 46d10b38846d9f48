/*
 * Holds a growable in-memory byte store as a list of 4096-byte arrays. Bytes are appended through
 * the builder methods, the ABookwormBinary writes or an OutputStream view, and are read back
 * through separate InputStream views, a built-in sequential reader, getBytes or writeTo. Writes
 * always go to the last array, and a new one is added as soon as it fills, so length() follows
 * from the array count and the write position. Reading never removes data. A main method copies a
 * file through a blob and checks the copy byte for byte.
 */
package uk.co.lanvatro.bookworm.bin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import uk.co.lanvatro.bookworm.CBookwormBinarizer;
import uk.co.lanvatro.bookworm.CBookwormMimeType;
import uk.co.lanvatro.bookworm.aio.CBookwormBuilder;
import uk.co.lanvatro.common.commentator.Commentator;
import uk.co.lanvatro.common.commentator.CommentatorSystemEndpoint;

public class CBookwormBlob extends ABookwormBinary implements CBookwormBuilder {
	// begin: CBookwormBlob

	private ArrayList<byte[]> data = new ArrayList<byte[]>();

	private int targetBufferSize = 4096; // in bytes | 4kb
	/**
	 * Index of the buffer being written, always the last one in data, and the next free slot in
	 * it, from 0 to targetBufferSize - 1.
	 */
	private int currentWriteBuffer = -1;
	private int currentWriteBufferPosition = 0;

	private CBookwormMimeType mimeType = CBookwormMimeType.BIN;

	public CBookwormBlob() {
		setType(mimeType);
		// Allocating the first buffer here gives getCurrentBuffer a target even for an empty blob,
		// whose length is then 0 * 4096 + 0 = 0.
		allocateNewBuffer();
	}

	public void append(byte data) {
		getCurrentBuffer()[currentWriteBufferPosition] = data;

		// A full buffer is replaced at once, so the write position never reaches targetBufferSize
		// and the last buffer may be empty.
		if (currentWriteBufferPosition == targetBufferSize - 1) {
			allocateNewBuffer();
		} else {
			currentWriteBufferPosition++;
		}
	}

	public void append(byte[] data, int offset, int length) {
		// Copies in runs that fit the rest of the current buffer: with the position at 4000,
		// appending 300 bytes copies 96, allocates a buffer, then copies 204, leaving the position
		// at 204.
		int srcPosition = offset;
		int remainingToWrite = length;

		while (remainingToWrite != 0) {
			int remainingInBuffer = targetBufferSize - currentWriteBufferPosition;
			int amountToWrite = Math.min(remainingInBuffer, remainingToWrite);

			System.arraycopy(data, srcPosition, getCurrentBuffer(), currentWriteBufferPosition, amountToWrite);

			srcPosition += amountToWrite;
			remainingToWrite -= amountToWrite;

			if (amountToWrite == remainingInBuffer) {
				allocateNewBuffer();
			} else {
				currentWriteBufferPosition += amountToWrite;
			}
		}
	}

	private void allocateNewBuffer() {
		this.currentWriteBuffer = this.data.size();
		this.data.add(new byte[targetBufferSize]);
		this.currentWriteBufferPosition = 0;
	}

	private byte[] getCurrentBuffer() {
		return this.data.get(this.currentWriteBuffer);
	}

	public void writeTo(OutputStream os) throws Exception {
		copyStream(getInputStream(), os);
	}

	public void readFrom(InputStream is) throws Exception {
		copyStream(is, getOutputStream());
	}

	/**
	 * Copies in targetBufferSize chunks until the source returns -1, then flushes; neither stream
	 * is closed here, and readFrom appends after existing content.
	 */
	private void copyStream(final InputStream is, final OutputStream os) throws Exception {
		int read = -1;
		byte[] buffer = new byte[targetBufferSize];
		while ((read = is.read(buffer, 0, buffer.length)) != -1) {
			os.write(buffer, 0, read);
		}
		os.flush();
	}

	public long length() {
		// Exactly 4096 appended bytes leave two buffers with position 0, giving 1 * 4096 + 0 =
		// 4096.
		return (this.data.size() - 1) * targetBufferSize + currentWriteBufferPosition;
	}

	public void append(String string) {
		// Uses the platform default charset, not the inherited stringCharset used by writeString.
		append(string.getBytes());
	}

	public void append(String... strings) {
		for (String string : strings) {
			append(string);
		}
	}

	public void append(boolean b) {
		append(CBookwormBinarizer.booleanToByte(b));
	}

	public void append(byte[] array) {
		append(array, 0, array.length);
	}

	public void append(double d) {
		append(CBookwormBinarizer.doubleToBytes(d));
	}

	public void append(float f) {
		append(CBookwormBinarizer.floatToBytes(f));
	}

	public void append(int i) {
		append(CBookwormBinarizer.intToBytes(i));
	}

	public void append(long l) {
		append(CBookwormBinarizer.longToBytes(l));
	}

	public void append(byte[] array, int size) {
		append(array, 0, size);
	}

	public CBookwormStream getBookwormStream() {
		// Its reads start at the beginning of the blob and its writes append at the end.
		final CBookwormStream out = new CBookwormStream();
		out.enableReading(getInputStream());
		out.enableWriting(getOutputStream());
		return out;
	}

	public OutputStream getOutputStream() {
		return new OutputStream() {

			@Override
			public void write(int data) throws IOException {
				append((byte) data);
			}

			@Override
			public void write(byte[] data) throws IOException {
				append(data);
			}

			@Override
			public void write(byte[] data, int off, int len) throws IOException {
				append(data, off, len);
			}

		};
	}

	public InputStream getInputStream() {
		return new InputStream() {

			// Each stream from this method has its own cursor from 0, and since it checks length()
			// on every call, bytes appended later also become readable.
			int cursor = 0;

			@Override
			public int read() throws IOException {
				if (isAtEnd()) {
					return -1;
				}

				// Cursor 5000 maps to buffer 5000 / 4096 = 1 at offset 5000 - 4096 = 904.
				int bufferIndex = getCurrentBufferIndex();
				int bufferCursor = getCurrentBufferCursor();

				cursor++;

				int out = getBuffer(bufferIndex)[bufferCursor];

				// Java bytes are signed, so -128 to -1 become 128 to 255, leaving -1 to mean end
				// of stream.
				return out < 0 ? out + 256 : out;
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {

				// Returns -1 only when nothing is left at the start; otherwise it gathers pieces
				// from get until len bytes are copied or the data runs out, and returns the count.
				if (isAtEnd()) {
					return -1;
				}

				int remaining = len;

				byte[] src = null;
				int destPos = 0;
				int read = -1;

				while (remaining != 0) {
					// get returns at most the rest of one buffer: with 6000 bytes stored and the
					// cursor at 0, a len of 5000 is filled by 4096 bytes from buffer 0, then 904
					// from buffer 1.
					src = get(remaining);

					if (src == null) {
						return read;
					}

					if (read == -1) {
						read = 0;
					}

					destPos = off + read;

					System.arraycopy(src, 0, b, destPos, src.length);
					remaining -= src.length;

					read += src.length;
				}

				return read;
			}

			private byte[] get(int len) {
				if (isAtEnd()) {
					return null;
				}

				int bufferIndex = getCurrentBufferIndex();
				int bufferCursor = getCurrentBufferCursor();

				byte[] current = getBuffer(bufferIndex);

				if (current == null) {
					return null;
				}

				int lengthToCopy;
				// Only the last buffer is partly filled; its valid length, length() minus the full
				// buffers before it, equals the write position.
				if (bufferIndex == data.size() - 1) {
					lengthToCopy = Math.min((int) (length() - targetBufferSize * (data.size() - 1)) - bufferCursor, len);
				} else {
					lengthToCopy = Math.min((current.length - bufferCursor), len);
				}

				byte[] out = new byte[lengthToCopy];

				System.arraycopy(current, bufferCursor, out, 0, out.length);

				cursor += lengthToCopy;

				return out;
			}

			@Override
			public int read(byte[] b) throws IOException {
				return read(b, 0, b.length);
			}

			private boolean isAtEnd() {
				return cursor == length();
			}

			private byte[] getBuffer(int bufferIndex) {
				if (data.size() <= bufferIndex) {
					return null;
				}
				return data.get(bufferIndex);
			}

			private int getCurrentBufferIndex() {
				return cursor / targetBufferSize;
			}

			private int getCurrentBufferCursor() {
				return cursor - getCurrentBufferIndex() * targetBufferSize;
			}

		};
	}

	public static void main(String[] args) {

		Commentator.addListener(new CommentatorSystemEndpoint());

		try {
			Commentator.msg("Preparing...");

			File source = new File("test_data");
			File destination = new File("test_output");

			CBookwormBlob blob = new CBookwormBlob();

			Commentator.msg("Reading...");

			long readStart = System.nanoTime();

			FileInputStream in = new FileInputStream(source);
			blob.readFrom(in);
			in.close();

			long readTime = (System.nanoTime() - readStart) / 1000 / 1000;

			// Throughput is bytes per millisecond times 1000, divided by 1,000,000; for example,
			// 50,000,000 bytes in 500 ms give 100.
			Commentator.msg("    Read took " + readTime + " ms");
			// we need to go from bytes PER milliseconds
			// to Megabytes PER second.
			Commentator.msg("    Throughput approx " + (blob.length() * (1000f / readTime) / 1000000f) + " Mbps");

			Commentator.msg("Writing...");

			long writeStart = System.nanoTime();

			FileOutputStream out = new FileOutputStream(destination);
			blob.writeTo(out);

			out.flush();
			out.close();

			long writeTime = (System.nanoTime() - writeStart) / 1000 / 1000;

			Commentator.msg("    Write took " + writeTime + " ms");
			Commentator.msg("    Throughput approx " + (blob.length() * (1000f / writeTime) / 1000000f) + " Mbps");

			Commentator.msg("Comparing data and output");

			FileInputStream sin = new FileInputStream(source);
			FileInputStream din = new FileInputStream(destination);

			int s = -1;
			int d = -1;

			if (source.length() != destination.length()) {
				throw new Exception("Source is " + source.length() + ", destination is " + destination.length() + ", blob is " + blob.length());
			}

			int bytesSincePrint = 0;

			for (int i = 0; i < blob.length(); i++) {
				s = sin.read();
				d = din.read();

				if (s == -1) {
					throw new Exception("Failed to read source at " + i);
				}
				if (d == -1) {
					throw new Exception("Failed to read destination at " + i);
				}

				if (s != d) {
					throw new Exception("Source " + s + " doesnt match destination " + d);
				}

				// When the counter reaches 1,000,000, progress is printed and the counter resets;
				// the percentage is cut to two decimals, so 12.345678 prints as "12.34%" followed
				// by the index.
				if (bytesSincePrint == 1000000) {
					String done = String.valueOf((float) i / blob.length() * 100);
					int indexOfDot = done.indexOf(".");
					done = done.substring(0, Math.min(indexOfDot + 3, done.length())) + "%";
					done = done + " (" + i + ")";

					Commentator.msg(done);

					bytesSincePrint = 0;
				} else {
					bytesSincePrint++;
				}
			}

			Commentator.msg("Done");

		} catch (Exception err) {
			Commentator.err(err);
		}

	}

	@Override
	public void write(byte[] data, int offset, int length) throws IOException {
		append(data, offset, length);
	}

	@Override
	public void write(int b) throws IOException {
		append((byte) b);
	}

	/**
	 * One reader is created on first use and kept for the ABookwormBinary read methods, so
	 * successive typed reads continue where the previous one stopped, whatever the write position.
	 */
	private InputStream readStream = null;

	@Override
	public int read() throws IOException {
		checkReadStream();
		return readStream.read();
	}

	@Override
	public int read(byte[] data, int offset, int length) throws IOException {
		checkReadStream();
		return readStream.read(data, offset, length);
	}

	private void checkReadStream() {
		if (readStream == null) {
			readStream = getInputStream();
		}
	}

	public byte[] getBytes() {

		final long totalLength = length();

		if (totalLength > Integer.MAX_VALUE) {
			throw new IllegalArgumentException("Required array length '" + totalLength + "' exceeds array length limit of '" + Integer.MAX_VALUE + "'");
		}

		byte[] out = new byte[(int) totalLength];

		int copyCursor = 0;
		boolean isLast = false;
		for (int index = 0; index < this.data.size(); index++) {
			isLast = index == this.data.size() - 1;

			byte[] dataAtIndex = this.data.get(index);

			// Every buffer but the last is full; the last contributes only its written bytes,
			// possibly none.
			int length = isLast ? currentWriteBufferPosition : dataAtIndex.length;

			System.arraycopy(dataAtIndex, 0, out, copyCursor, length);

			copyCursor += length;
		}

		return out;
	}
}
// end: CBookwormBlob
