/*
 * Holds one shared Base64 and one URLString instance in public static fields.
 */
package uk.co.lanvatro.bookworm;

public class CBookwormEncoding {
	
	public static Base64 base64 = new Base64();
	public static URLString url = new URLString();
	
}
