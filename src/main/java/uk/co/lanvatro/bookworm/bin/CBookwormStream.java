/*
 * Connects ABookwormBinary to a pair of optional external streams, so its typed read and write
 * methods work over any InputStream and OutputStream. Either side can be set, swapped or cleared
 * at any time; while a side is unset, writes are silently dropped and reads return -1, as at end
 * of stream.
 */
package uk.co.lanvatro.bookworm.bin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CBookwormStream extends ABookwormBinary {

	private OutputStream out = null;
	private InputStream in = null;

	public void enableWriting(OutputStream os) {
		out = os;
	}

	public void disableWriting() {
		enableWriting(null);
	}

	public boolean isWritingEnabled() {
		return out != null;
	}

	public OutputStream getOutputStream() {
		return out;
	}

	public void enableReading(InputStream is) {
		in = is;
	}

	public void disableReading() {
		enableReading(null);
	}

	public boolean isReadingEnabled() {
		return in != null;
	}

	public InputStream getInputStream() {
		return in;
	}

	@Override
	public void write(int data) throws IOException {
		if (isWritingEnabled())
			getOutputStream().write(data);
	}

	@Override
	public void write(byte[] data, int offset, int length) throws IOException {
		if (isWritingEnabled())
			getOutputStream().write(data, offset, length);
	}

	@Override
	public int read() throws IOException {
		if (isReadingEnabled())
			return getInputStream().read();
		return -1;
	}

	@Override
	public int read(byte[] data, int offset, int length) throws IOException {
		if (isReadingEnabled())
			return getInputStream().read(data, offset, length);
		return -1;
	}

	public void flush() throws IOException {
		if (isWritingEnabled() && getOutputStream() != null) {
			getOutputStream().flush();
		}
	}

	public void close() throws IOException {
		// Closes whichever streams are set and clears them, so a second close does nothing.
		if (in != null) {
			in.close();
			in = null;
		}
		if (out != null) {
			out.close();
			out = null;
		}
	}
}
