package uk.co.lanvatro.common.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>Object to hash input, using various algorithms</p>
 */
public class Hasher {

	/**
	 * Hash a string/input
	 * @param alg algorithm to use
	 * @param input input
	 * @return hashed input
	 * @throws NoSuchAlgorithmException if the algorithm is not available
	 * @throws UnsupportedEncodingException if the encoding is not supported
	 */
	public static String hash(HashAlgorithm alg, String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {

		// Have the correct algorithm engine
		MessageDigest md = MessageDigest.getInstance(alg.toString());

		// Get byte data from input, in utf-8
		md.update(input.getBytes("UTF-8"));

		// Get digest
		// Encode it as hex
		byte[] digest = md.digest();
		// The result is lowercase hex with two characters per digest byte, so a 32-byte digest
		// gives 64 characters.
		return encodeHex(digest);
	}

	/**
	 * Hash a string/input
	 * @param alg algorithm to use
	 * @param input input
	 * @return hashed input
	 * @throws NoSuchAlgorithmException if the algorithm is not available
	 * @throws UnsupportedEncodingException if the encoding is not supported
	 * @throws IOException input file could not be read
	 */
	public static String hash(HashAlgorithm alg, File input) throws NoSuchAlgorithmException, UnsupportedEncodingException, IOException {

		// Have the correct algorithm engine
		MessageDigest md = MessageDigest.getInstance(alg.toString());

		// Create stream
		FileInputStream in = new FileInputStream(input);

		// Buffer / Buff tracker
		byte[] buffer = new byte[4096];
		// read returns -1 only at end of file. The 4096-byte buffer keeps memory flat whatever the
		// file size.
		int read = 0;

		//Read until nothing more to read
		try {
			while ((read = in.read(buffer, 0, buffer.length)) != -1) {
				// Only the first read bytes are fresh. The rest of the buffer may still hold data from
				// the previous pass.
				md.update(buffer, 0, read);
			}
		} finally {
			// Close stream, also when a read fails
			in.close();
		}

		// Get digest
		// Encode it as hex
		return encodeHex(md.digest());
	}

	// Change the bytes into a hex string
	private static String encodeHex(byte[] digest) {

		// Holder string
		String encoded = "";

		// For each byte
		for (int i = 0; i < digest.length; ++i) {

			// Encode individual byte
			String hex = Integer.toHexString(digest[i]);

			// Pad values below 0x10 to two digits
			if (hex.length() == 1) {
				// toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to "0a",
				// and byte 0 becomes "00".
				hex = "0" + hex;
			}

			// Negative bytes are sign-extended to 8 digits, keep the last two
			if (hex.length() == 8) {
				// Bytes are sign-extended to int, so (byte)0xF3 becomes -13, prints as "fffffff3"
				// and is cut to "f3".
				hex = hex.substring(6);
			}

			// Bytes 0x10 to 0x7F already give exactly two characters and pass through unchanged.
			encoded += hex;
		}

		// Length is always twice the digest length.
		return encoded;
	}

	/**
	 * Hash a string
	 * @param input input
	 * @return hashed input
	 * @throws NoSuchAlgorithmException if the algorithm is not available
	 * @throws UnsupportedEncodingException if the encoding is not supported
	 */
	public static String MD2(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		return hash(HashAlgorithm.MD2, input);
	}

	/**
	 * Hash a string
	 * @param input input
	 * @return hashed input
	 * @throws NoSuchAlgorithmException if the algorithm is not available
	 * @throws UnsupportedEncodingException if the encoding is not supported
	 */
	public static String MD5(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		return hash(HashAlgorithm.MD5, input);
	}

	/**
	 * Hash a file
	 * @param input file
	 * @return hashed file
	 * @throws NoSuchAlgorithmException if the algorithm is not available
	 * @throws UnsupportedEncodingException if the encoding is not supported
	 * @throws IOException if the file could not be read
	 */
	public static String MD5(File input) throws NoSuchAlgorithmException, UnsupportedEncodingException, IOException {
		return hash(HashAlgorithm.MD5, input);
	}

	/**
	 * Hash a string
	 * @param input input
	 * @return hashed input
	 * @throws NoSuchAlgorithmException if the algorithm is not available
	 * @throws UnsupportedEncodingException if the encoding is not supported
	 */
	public static String SHA(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		return hash(HashAlgorithm.SHA, input);
	}

	/**
	 * Hash a string
	 * @param input input
	 * @return hashed input
	 * @throws NoSuchAlgorithmException if the algorithm is not available
	 * @throws UnsupportedEncodingException if the encoding is not supported
	 */
	public static String SHA256(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		return hash(HashAlgorithm.SHA256, input);
	}

	/**
	 * Hash a string
	 * @param input input
	 * @return hashed input
	 * @throws NoSuchAlgorithmException if the algorithm is not available
	 * @throws UnsupportedEncodingException if the encoding is not supported
	 */
	public static String SHA384(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		return hash(HashAlgorithm.SHA384, input);
	}

	/**
	 * Hash a string
	 * @param input input
	 * @return hashed input
	 * @throws NoSuchAlgorithmException if the algorithm is not available
	 * @throws UnsupportedEncodingException if the encoding is not supported
	 */
	public static String SHA512(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		return hash(HashAlgorithm.SHA512, input);
	}

	/**
	 * The first line prints the hex length, which is twice the digest size in bytes.
	 */
	public static void main(String[] args) {
		try {
			System.out.println(SHA512("efrsjhsfdkjaslk").length());
			System.out.println(SHA256("799292976812822"));
		} catch (Exception err) {
			err.printStackTrace(System.out);
		}
	}
}
