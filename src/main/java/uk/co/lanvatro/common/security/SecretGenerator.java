package uk.co.lanvatro.common.security;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * <p>Generate a hashed secret, from sources</p>
 */
public class SecretGenerator {

	/**
	 * Every constructor overwrites this initial value.
	 */
	private HashAlgorithm algorithm = HashAlgorithm.SHA256;
	private ArrayList<String> parts = new ArrayList<String>();

	/**
	 * Create instance
	 * @param algorithm algorithm to use for hashing
	 */
	public SecretGenerator(HashAlgorithm algorithm) {
		// A null algorithm is accepted here and only fails when generate() calls toString on it.
		this.algorithm = algorithm;
	}

	/**
	 * Create instance, using algorithm <tt>SHA256</tt>
	 */
	public SecretGenerator() {
		this(HashAlgorithm.SHA256);
	}

	/**
	 * Set the algorithm to hash output with
	 * @param algorithm algorithm to use for hashing
	 */
	public void setAlgorithm(HashAlgorithm algorithm) {
		this.algorithm = algorithm;
	}

	/**
	 * Get the algorithm hashing output with
	 * @return algorithm to use for hashing
	 */
	public HashAlgorithm getAlgorithm() {
		return algorithm;
	}

	/**
	 * Add a data source
	 * @param part data source
	 */
	public void add(String part) {
		// Order matters, since parts are joined in insertion order. A null part is appended as the
		// text "null".
		this.parts.add(part);
	}

	/**
	 * Add data sources
	 * @param parts data sources
	 */
	public void add(String[] parts) {
		for (String part : parts)
			add(part);
	}

	/**
	 * Clear all data sources
	 */
	public void clear() {
		// Only the parts are dropped; the algorithm setting stays.
		this.parts = new ArrayList<String>();
	}

	/**
	 * Generate the hashed secret
	 * @return secret
	 * @throws NoSuchAlgorithmException if the algorithm does not exist
	 * @throws UnsupportedEncodingException if UTF-8 is not supported
	 */
	public String generate() throws NoSuchAlgorithmException, UnsupportedEncodingException {

		// Concatenate parts
		// Hash them and return output
		String partBuffer = "";
		// Parts are joined with no separator, so ("ab", "c") and ("a", "bc") produce the same
		// secret.
		for (String part : parts)
			partBuffer += part;

		// Hash and return
		return Hasher.hash(algorithm, partBuffer);
	}
}
