/*
 * Declares one sink for strings, byte-array slices and primitives; CBookwormStringBuilder keeps
 * them as text, CBookwormBlob as raw bytes.
 */
package uk.co.lanvatro.bookworm.aio;

public interface CBookwormBuilder {

	public void append(byte[] array, int start, int length);

	public void append(byte[] array, int size);

	public void append(byte[] array);

	public void append(String string);

	public void append(String... strings);

	public void append(int i);

	public void append(long l);

	public void append(float f);

	public void append(double d);

	public void append(boolean b);

}
// end: CBookwormBuilder
