/*
 * Checks Hasher's string digests against fixed lowercase hex values, hashing of a file, and
 * SecretGenerator, which joins its parts in order and hashes them with a chosen algorithm.
 */
package uk.co.lanvatro.common.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class HasherTest {

	private static final String SHA256_ABC = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";

	@Test
	public void hashesStringsWithEachAlgorithm() throws Exception {
		assertEquals(SHA256_ABC, Hasher.SHA256("abc"));
		assertEquals("9098b617171e5464c43a69093fed6963", Hasher.MD5("abc"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Hasher.SHA("abc"));
		// SHA-384 gives 48 bytes and SHA-512 gives 64, at two hex digits per byte.
		assertEquals(96, Hasher.SHA384("abc").length());
		assertEquals(128, Hasher.SHA512("abc").length());
	}

	@Test
	public void hashesFileAcrossItsReadBuffer(@TempDir File dir) throws Exception {
		File file = new File(dir, "data");
		// 5000 bytes, enough by the test's name to span more than one read of the file.
		Files.write(file.toPath(), "a".repeat(5000).getBytes("UTF-8"));
		assertEquals("c526c6222044dab5674de9c4ac7f4566ebb5e4d8bf9d8ea34c9cc8a7cc3c869c", Hasher.hash(HashAlgorithm.SHA256, file));
	}

	@Test
	public void secretJoinsPartsInOrderWithItsAlgorithm() throws Exception {
		SecretGenerator secret = new SecretGenerator();
		secret.add(new String[] {"a", "bc"});
		// "a" and "bc" joined with nothing between give "abc", and the default algorithm matches
		// SHA-256.
		assertEquals(SHA256_ABC, secret.generate());

		// The same parts are kept when the algorithm changes.
		secret.setAlgorithm(HashAlgorithm.MD5);
		assertEquals("9098b617171e5464c43a69093fed6963", secret.generate());

		secret.clear();
		secret.add("bc");
		secret.add("a");
		// After clear, the parts join as "bca", whose digest differs, so order counts.
		assertNotEquals("9098b617171e5464c43a69093fed6963", secret.generate());
	}
}
