package uk.co.lanvatro.common.security;

/**
 * <p>Algorithms the Hasher can use</p>
 */
public enum HashAlgorithm {

	MD2(	"MD2"),
	MD5(	"MD5"),
	/**
	 * SHA is SHA-1, not SHA-2. Here the constant name and the toString name differ.
	 */
	SHA(	"SHA-1"),
	SHA256(	"SHA-256"),
	SHA384(	"SHA-384"),
	SHA512(	"SHA-512");

	private String							standardName		= null;

	private HashAlgorithm(String standardName) {
		this.standardName								= standardName;
	}

	/**
	 * The MessageDigest name of the algorithm, e.g. "SHA-256" for SHA256.
	 */
	@Override
	public String toString() {
		return this.standardName;
	}
}
