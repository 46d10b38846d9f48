/*
 * Adds typed binary serialization on top of four abstract byte-level read and write methods that
 * subclasses supply. Primitives are converted by CBookwormBinarizer, arrays are written as a short
 * count followed by each element, and strings as an int byte count followed by the bytes in the
 * configured charset. The format carries no type tags, so a reader must call the read methods in
 * the same order, and with the same charset, as the writer did. Error messages are tagged with an
 * address built from the type and the name.
 */
package uk.co.lanvatro.bookworm.bin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import uk.co.lanvatro.bookworm.CBookwormBinarizer;
import uk.co.lanvatro.bookworm.CBookwormException;
import uk.co.lanvatro.bookworm.CBookwormMimeType;

public abstract class ABookwormBinary {
	// begin: ABookwormBinary

	private String name = null;

	private CBookwormMimeType type = null;

	/**
	 * Java's UTF-16 encoder prefixes a byte-order mark, so writeString("A") stores a length of 4
	 * followed by FE FF 00 41; writer and reader must use the same charset.
	 */
	private Charset stringCharset = Charset.forName("UTF-16");

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CBookwormMimeType getType() {
		return type;
	}

	public void setType(CBookwormMimeType type) {
		this.type = type;
	}

	public Charset getCharset() {
		return this.stringCharset;
	}

	public void setCharset(Charset charset) {
		this.stringCharset = charset;
	}

	/**
	 * A null type throws NullPointerException here, so throwException and createException need a
	 * type set first; a null name appears as "null".
	 */
	private String createAddressString() {
		return getType().getExtension() + "://" + getName();
	}

	// ---------------------------------------------------------------- abstract
	// io methods
	public abstract void write(int data) throws IOException;

	public abstract void write(byte[] data, int offset, int length) throws IOException;

	public abstract int read() throws IOException;

	/**
	 * readInto relies on the InputStream convention: return the number of bytes placed at offset,
	 * or -1 at end of stream.
	 */
	public abstract int read(byte[] data, int offset, int length) throws IOException;

	// ---------------------------------------------------------- extended io
	// methods
	public void write(byte[] data) throws IOException {
		write(data, 0, data.length);
	}

	public int read(byte[] data) throws IOException {
		return read(data, 0, data.length);
	}

	public void throwException(String cause) throws IOException {
		// Always throws, so a call to it acts as the failure branch of a check; the address is
		// appended in parentheses.
		throw new IOException(cause + " (" + createAddressString() + ")");
	}

	public CBookwormException createException(String cause, Exception original) {
		return new CBookwormException(cause, original, createAddressString());
	}

	public CBookwormException createException(String cause) {
		return new CBookwormException(cause, createAddressString());
	}

	public byte[] readFully(int length) throws IOException {
		// A negative length is rejected before allocation; a length of 0 returns an empty array
		// without reading.
		if (length < 0) {
			throwException("Invalid length (" + length + ")");
		}
		// Lengths up to 4096 are read straight into an exactly sized array. Larger ones reuse this
		// array as a chunk and collect the chunks in a ByteArrayOutputStream; for example, 10000
		// bytes arrive in chunks of at most 4096, 4096 and 1808.
		final byte[] buffer = new byte[Math.min(length, 4096)];
		if (buffer.length == length) {
			readInto(buffer, length, null);
			return buffer;
		}
		final ByteArrayOutputStream out = new ByteArrayOutputStream(buffer.length);
		readInto(buffer, length, out);
		return out.toByteArray();
	}

	/**
	 * Loops until exactly length bytes have arrived, because one read may return fewer. Without a
	 * sink, each read fills buffer from the running total onward; with a sink, each read reuses
	 * the start of buffer and is copied out first. A -1 ends it with an IOException that, unlike
	 * throwException, carries no address.
	 */
	private void readInto(byte[] buffer, int length, ByteArrayOutputStream sink) throws IOException {
		int read;
		int total = 0;
		while (total != length) {
			if (sink == null) {
				read = read(buffer, total, (length - total));
			} else {
				read = read(buffer, 0, Math.min(buffer.length, length - total));
			}
			if (read == -1) {
				throw new IOException("Unexpected end of stream");
			}
			if (sink != null) {
				sink.write(buffer, 0, read);
			}
			total += read;
		}
	}

	// ----------------------------------------------------------- write object
	private void writeArrayHeader(int length) throws IOException {
		// The count is stored as a signed short, so arrays longer than 32767 are refused, and each
		// array reader gets a count of 0 to 32767 for data written here.
		if (length > Short.MAX_VALUE) {
			throwException("Maximum array length reached (" + length + " / " + Short.MAX_VALUE + ")");
		}
		writeShort((short) length);
	}

	public void writeShortArray(short[] data) throws IOException {
		writeArrayHeader(data.length);
		for (int i = 0; i < data.length; i++) {
			writeShort(data[i]);
		}
	}

	public void writeStringArray(String[] data) throws IOException {
		writeArrayHeader(data.length);
		for (int i = 0; i < data.length; i++) {
			writeString(data[i]);
		}
	}

	public void writeIntegerArray(int[] data) throws IOException {
		writeArrayHeader(data.length);
		for (int i = 0; i < data.length; i++) {
			writeInteger(data[i]);
		}
	}

	public void writeLongArray(long[] data) throws IOException {
		writeArrayHeader(data.length);
		for (int i = 0; i < data.length; i++) {
			writeLong(data[i]);
		}
	}

	public void writeFloatArray(float[] data) throws IOException {
		writeArrayHeader(data.length);
		for (int i = 0; i < data.length; i++) {
			writeFloat(data[i]);
		}
	}

	public void writeDoubleArray(double[] data) throws IOException {
		writeArrayHeader(data.length);
		for (int i = 0; i < data.length; i++) {
			writeDouble(data[i]);
		}
	}

	public void writeBooleanArray(boolean[] data) throws IOException {
		writeArrayHeader(data.length);
		for (int i = 0; i < data.length; i++) {
			writeBoolean(data[i]);
		}
	}

	// ----------------------------------------------------------- write object
	public void writeShort(short s) throws IOException {
		write(CBookwormBinarizer.shortToBytes(s));
	}

	public void writeString(String s) throws IOException {
		// The prefix is the encoded byte count, not the character count, so readString knows
		// exactly how many bytes to take.
		final byte[] data = s.getBytes(this.stringCharset);
		writeInteger(data.length);
		write(data);
	}

	public void writeInteger(int s) throws IOException {
		write(CBookwormBinarizer.intToBytes(s));
	}

	public void writeLong(long s) throws IOException {
		write(CBookwormBinarizer.longToBytes(s));
	}

	public void writeFloat(float s) throws IOException {
		write(CBookwormBinarizer.floatToBytes(s));
	}

	public void writeDouble(double s) throws IOException {
		write(CBookwormBinarizer.doubleToBytes(s));
	}

	public void writeBoolean(boolean s) throws IOException {
		write(CBookwormBinarizer.booleanToByte(s));
	}

	// ---------------------------------------------------------------- read
	// object
	public String readAllAsString() throws IOException {
		// Reads to end of stream in 4096-byte chunks, decoding each chunk on its own with the
		// platform default charset rather than stringCharset.
		String out = "";
		byte[] data = new byte[4096];
		int read = 0;
		while ((read = read(data, 0, data.length)) != -1) {
			String in = new String(data, 0, read);
			out += in;
		}
		return out;
	}

	public String readUntil(char[] cap) throws IOException {
		// Each byte becomes one char directly, with no charset decoding; the matching cap is
		// consumed but not returned, and end of stream before a cap throws.
		String out = "";
		int data = 0;
		while ((data = read()) != -1) {
			if (hasReachedCap(cap, data)) {
				return out;
			}
			out += (char) data;
		}
		throw new IOException("Unexpected end of stream");
	}

	public String readUntil(char cap) throws IOException {
		return readUntil(new char[] { cap });
	}

	/**
	 * An empty cap array never matches, so readUntil then reads to the end and throws.
	 */
	private boolean hasReachedCap(char[] cap, int data) {
		for (int i = 0; i < cap.length; i++) {
			if (cap[i] == data) {
				return true;
			}
		}
		return false;
	}

	public short[] readShortArray() throws IOException {
		// The short count sizes the array before any element is read; a negative count in foreign
		// data throws NegativeArraySizeException.
		short[] data = new short[readShort()];
		for (int i = 0; i < data.length; i++) {
			data[i] = readShort();
		}
		return data;
	}

	public String[] readStringArray() throws IOException {
		String[] data = new String[readShort()];
		for (int i = 0; i < data.length; i++) {
			data[i] = readString();
		}
		return data;
	}

	public int[] readIntegerArray() throws IOException {
		int[] data = new int[readShort()];
		for (int i = 0; i < data.length; i++) {
			data[i] = readInteger();
		}
		return data;
	}

	public long[] readLongArray() throws IOException {
		long[] data = new long[readShort()];
		for (int i = 0; i < data.length; i++) {
			data[i] = readLong();
		}
		return data;
	}

	public double[] readDoubleArray() throws IOException {
		double[] data = new double[readShort()];
		for (int i = 0; i < data.length; i++) {
			data[i] = readDouble();
		}
		return data;
	}

	public float[] readFloatArray() throws IOException {
		float[] data = new float[readShort()];
		for (int i = 0; i < data.length; i++) {
			data[i] = readFloat();
		}
		return data;
	}

	public boolean[] readBooleanArray() throws IOException {
		boolean[] data = new boolean[readShort()];
		for (int i = 0; i < data.length; i++) {
			data[i] = readBoolean();
		}
		return data;
	}

	public short readShort() throws IOException {
		// Each fixed-width read takes exactly the CBookwormBinarizer byte count and throws if the
		// stream ends first.
		return CBookwormBinarizer.shortFromBytes(readFully(CBookwormBinarizer.SHORT_LENGTH));
	}

	public String readString() throws IOException {
		final int len = readInteger();
		final byte[] data = readFully(len);
		return new String(data, this.stringCharset);
	}

	public int readInteger() throws IOException {
		return CBookwormBinarizer.intFromBytes(readFully(CBookwormBinarizer.INTEGER_LENGTH));
	}

	public long readLong() throws IOException {
		return CBookwormBinarizer.longFromBytes(readFully(CBookwormBinarizer.LONG_LENGTH));
	}

	public double readDouble() throws IOException {
		return CBookwormBinarizer.doubleFromBytes(readFully(CBookwormBinarizer.DOUBLE_LENGTH));
	}

	public float readFloat() throws IOException {
		return CBookwormBinarizer.floatFromBytes(readFully(CBookwormBinarizer.FLOAT_LENGTH));
	}

	public boolean readBoolean() throws IOException {
		return CBookwormBinarizer.booleanFromByte(read());
	}

	public boolean[] readBits() throws IOException {
		return CBookwormBinarizer.getBits(read());
	}

	/**
	 * Reads the whole bytes that hold length bits, e.g. one byte for 8 bits and two for 9.
	 */
	public boolean[] readBits(int length) throws IOException {
		byte[] data = readFully((length + 7) / 8);
		return CBookwormBinarizer.getBits(data);
	}
}
// end: ABookwormBinary
