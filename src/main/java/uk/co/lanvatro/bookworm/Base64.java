/*
 * Wraps java.util.Base64 with the standard alphabet in String and byte overloads. String input and
 * output go through the platform default charset via getBytes and new String.
 */
package uk.co.lanvatro.bookworm;

public class Base64 {
	
	public String encodeS(String in){
		return encodeS(in.getBytes());
	}	
	public String encodeS(byte[] in){
		return new String(encodeB(in));
	}	
	public byte[] encodeB(String in) {
		return encodeB(in.getBytes());
	}	
	public byte[] encodeB(byte[] in) {
		return java.util.Base64.getEncoder().encode(in);
	}	
	public String decodeS(String in) {
		return decodeS(in.getBytes());
	}
	public String decodeS(byte[] in) {
		return new String(decodeB(in));
	}
	public byte[] decodeB(String in) {
		return decodeB(in.getBytes());
	}
	public byte[] decodeB(byte[] in) {
		// Throws IllegalArgumentException when the input holds characters outside the alphabet or
		// has bad padding.
		return java.util.Base64.getDecoder().decode(in);
	}
}
