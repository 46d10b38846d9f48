/*
 * Collects every appended value as text in a single String: numbers and booleans go through
 * String.valueOf, byte arrays are decoded with the platform default charset, and varargs strings
 * are added one after another; getString returns the text so far.
 */
package uk.co.lanvatro.bookworm.aio;

public class CBookwormStringBuilder implements CBookwormBuilder {
	// begin: CBookwormStringBuilder

	private String data = "";

	@Override
	public void append(String string) {
		// Each append builds a new String, and a null argument adds the text "null".
		data += string;
	}

	@Override
	public void append(byte[] array) {
		this.append(new String(array));
	}

	@Override
	public void append(byte[] array, int start, int length) {
		this.append(new String(array, start, length));
	}

	@Override
	public void append(byte[] array, int size) {
		this.append(new String(array, 0, size));
	}

	@Override
	public void append(String... strings) {
		for (String string : strings) {
			this.append(string);
		}
	}

	@Override
	public void append(int i) {
		this.append(String.valueOf(i));
	}

	@Override
	public void append(long l) {
		this.append(String.valueOf(l));
	}

	@Override
	public void append(float f) {
		this.append(String.valueOf(f));
	}

	@Override
	public void append(double d) {
		this.append(String.valueOf(d));
	}

	@Override
	public void append(boolean b) {
		this.append(String.valueOf(b));
	}

	public String getString() {
		return data;
	}

}
// end: CBookwormStringBuilder
