package uk.co.lanvatro.bookworm;

/**
 * Converts between primitives and big-endian byte arrays. Each *_LENGTH constant is the byte count
 * for its type.
 */
public class CBookwormBinarizer {
	
	public static final int SHORT_LENGTH = 2;
	public static final int INTEGER_LENGTH = 4;
	public static final int LONG_LENGTH = 8;
	public static final int FLOAT_LENGTH = 4;
	public static final int DOUBLE_LENGTH = 8;
	public static final int BOOLEAN_LENGTH = 1;
	
	// SHORTS --------------------------------------------
	
	/**
	 * Convert an short value to an array of bytes, using two bytes.
	 */
	public static byte[] shortToBytes(short in) {
		byte[] out = new byte[SHORT_LENGTH];
		for(int i = 0; i < out.length; i++)
			out[i] = (byte)(in >> (out.length - (i + 1)) * 8);
		return out;
	} 
	
	/**
	 * Create a short value from an array of bytes, using two bytes.
	 */
	public static short shortFromBytes(byte[] in) {
		// Expects exactly two bytes. The first byte is left unmasked so its sign extends into the
		// result, while later bytes are masked with 0xFF so they add no sign bits.
		short out = (short)(in[0] << ((in.length - 1) * 8));
		for(int i = 1; i < SHORT_LENGTH; i++)
			out |= ((in[i] & 0xFF) << ((in.length - 1 - i) * 8));
		return out;
	} 
	
		
	// INTEGERS --------------------------------------------
	
	/**
	 * Convert an integer value to an array of bytes, using four bytes.
	 */
	public static byte[] intToBytes(int in) {
		byte[] out = new byte[INTEGER_LENGTH];
		for(int i = 0; i < out.length; i++)
			out[i] = (byte)(in >> (out.length - (i + 1)) * 8);
		return out;
	}

	/**
	 * Create an integer value from an array of bytes, using four bytes.
	 */
	public static int intFromBytes(byte[] in) {
		// Expects exactly four bytes. As with shorts, the unmasked first byte carries the sign.
		int out = in[0] << ((in.length - 1) * 8);
		for(int i = 1; i < INTEGER_LENGTH; i++)
			out |= ((in[i] & 0xFF) << ((in.length - 1 - i) * 8));
		return out;
	}	
	
	
	
	// LONGS --------------------------------------------
	
	/**
	 * Convert a long value to an array of bytes, using eight bytes.
	 */
	public static byte[] longToBytes(long in) {
		byte[] out = new byte[LONG_LENGTH];
		for(int i = 0; i < out.length; i++)
			out[i] = (byte)(in >> (out.length - (i + 1)) * 8);
		return out;
	}
	
	/**
	 * Create a long value from an array of bytes, using eight bytes.
	 */
	public static long longFromBytes(byte[] in) { 
		long out = 0;
		// Reads every byte given. Extra leading bytes shift off the top, and fewer than eight
		// leave the high bits zero.
		for(int i = 0; i < in.length; i++)
			out = (out << 8) + (in[i] & 0xFF);
		return out;
	}
	
	
	// DOUBLES --------------------------------------------
	
	
	/**
	 * Convert an double value to an array of bytes, using eight bytes.
	 */
	public static byte[] doubleToBytes(double in) {
		return longToBytes(Double.doubleToLongBits(in));
	} 
	
	/**
	 * Create an double value from an array of bytes, using eight bytes.
	 */
	public static double doubleFromBytes(byte[] in) {
		// Round trip is bit for bit, except that doubleToLongBits maps every NaN to one canonical
		// pattern.
		return Double.longBitsToDouble(longFromBytes(in));
	} 
	
	
	// FLOATS --------------------------------------------
	
	
	/**
	 * Convert an float value to an array of bytes, using four bytes.
	 */
	public static byte[] floatToBytes(float in) {
		return intToBytes(Float.floatToIntBits(in));
	} 
	
	/**
	 * Create an float value from an array of bytes, using four bytes.
	 */
	public static float floatFromBytes(byte[] in) {
		return Float.intBitsToFloat(intFromBytes(in));
	} 
	
	// STRINGS --------------------------------------------
	
	
	/**
	 * Convert an String value to an array of bytes.
	 */
	public static byte[] stringToBytes(String in) {
		// Uses the platform default charset, so stringFromBytes only gets the text back under the
		// same charset.
		return in.getBytes();
	} 
	
	/**
	 * Create an String value from an array of bytes.
	 */
	public static String stringFromBytes(byte[] in) {
		return new String(in);
	}
	

	
	
	// BOOLEANS --------------------------------------------
	
	public static byte booleanToByte(boolean in) {
		return (byte)(in ? 1 : 0);
	}
	
	/**
	 * Only exactly 1 is true. Any other value, such as 2 or -1, reads as false.
	 */
	public static boolean booleanFromByte(int in) {
		return in == 1;
	} 
	
	/**
	 * Convert an Boolean value to an array of bytes, using one byte.
	 */
	public static byte[] booleanToBytes(boolean in) {
		return new byte[] { (byte)(in ? 1 : 0) };
	} 
	
	/**
	 * Create an Boolean value from an array of bytes, using one byte.
	 */
	public static boolean booleanFromBytes(byte[] in) {
		return in[0] == 1;
	} 
	
	// BITS --------------------------------------------
	
	public static boolean[] getBits(byte[] in) {
		boolean[] out = new boolean[in.length * 8];
		for(int i = 0; i < in.length; i++) {
			boolean[] bits = getBits(in[i]);
			System.arraycopy(bits, 0, out, i * 8, 8);
		}
		return out;
	}
	
	
	/**
	 * Index 0 holds the most significant bit, so 0x05 gives {f,f,f,f,f,t,f,t}.
	 */
	public static boolean[] getBits(byte in) {
		boolean[] out = new boolean[8];
		for(int i = 0; i < 8; i++) {
			int shift = 7 - i;
			// Sign extension of a negative byte does no harm here, since shifts stay within 0..7
			// and & 1 keeps a single bit.
			out[i] = (in >> shift & 1) == 1;
		}
		return out;
	}
	public static boolean[] getBits(short in) {
		return getBits(shortToBytes(in));
	}
	public static boolean[] getBits(int in) {
		return getBits(intToBytes(in));
	}
	public static boolean[] getBits(long in) {
		return getBits(longToBytes(in));
	}
	public static boolean[] getBits(float in) {
		return getBits(floatToBytes(in));
	}
	public static boolean[] getBits(double in) {
		return getBits(doubleToBytes(in));
	}
	
	
	/**
	 * Inverse of getBits(byte), and expects at most eight flags. With fewer than eight, the low
	 * bits stay zero.
	 */
	public static byte byteFromBits(boolean[] in) {
		byte out = 0;
		for(int i = 0; i < in.length; i++) {
			int shift = 7 - i;	
			if (in[i]) out |= (1 << shift);
		}
		return out;
	}
	
	// UTILS --------------------------------------------
	
	public static void combine(byte[] out, byte[] in, int pos) {
		// Throws IndexOutOfBoundsException unless all of in fits into out starting at pos.
		System.arraycopy(in, 0, out, pos, in.length);
	}
	
	public static byte[] extract(byte[] in, int pos, int len) {
		byte[] out = new byte[len];
		System.arraycopy(in, pos, out, 0, len);
		return out;
	}
	
	public static void debug(String title, byte[] bytes) {
		title += " (" + bytes.length + ") ";
		// The title, with its length appended, must not exceed 32 characters, or the pad substring
		// throws.
		System.out.print(debugPadTitle(title, 32));
		for(int i = 0; i < bytes.length; i++)
			System.out.print(debugPadValue(bytes[i], 4) + " ");
		System.out.println();
	}
	private static String debugPadTitle(String in, int len) {
		String pad = "";
		for(int i = 0; i < len; i++) pad += " ";
		return in + pad.substring(0, pad.length() - in.length());
	}
	
	private static String debugPadValue(byte in, int len) {
		String pad = "";
		for(int i = 0; i < len; i++) pad += " ";
		String str = String.valueOf(in);
		// Right-aligns to four columns, which fits the widest byte, -128.
		return pad.substring(0, pad.length() - str.length()) + str;
	}
	
	
	public static byte[] merge(byte[] ... in) {
		return mergeArrays(in);
	}
	
	/**
	 * First sizes the result, then copies each array in order. A null element throws
	 * NullPointerException.
	 */
	public static byte[] mergeArrays(byte[][] in) {
		int len = 0;
		for(int i = 0; i < in.length; i++) 
			len += in[i].length;
		byte[] out = new byte[len];
		int pos = 0;
		for(int i = 0; i < in.length; i++) {
			byte[] array = in[i];
			System.arraycopy(array, 0, out, pos, array.length);
			pos += array.length;
		}
		return out;
	}
	
	
	// DEMO --------------------------------------------
	
	
	public static void main(String[] args) {
		// Round-trips one value of each type and prints the input and result side by side.
		short sin = 12423;
		byte[] sb = shortToBytes(sin);
		System.out.println("SHORT:  " + sin + " / " + shortFromBytes(sb));
		int iin = 12832823;
		byte[] ib = intToBytes(iin);
		System.out.println("INT:    " + iin + " / " + intFromBytes(ib));
		long lin = 8943893;
		byte[] lb = longToBytes(lin);
		System.out.println("LONG:   " + lin + " / " + longFromBytes(lb));
		double din = 123.65;
		byte[] db = doubleToBytes(din);
		System.out.println("DOUBLE: " + din + " / " + doubleFromBytes(db));
		float fin = 1.43f;
		byte[] fb = floatToBytes(fin);
		System.out.println("FLOAT:  " + fin + " / " + floatFromBytes(fb));
	}
	
}
