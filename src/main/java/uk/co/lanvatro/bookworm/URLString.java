/*
 * Percent-encodes and decodes strings in form-urlencoded style with UTF-8, so a space becomes "+".
 * For example, "a b&c" encodes to "a+b%26c".
 */
package uk.co.lanvatro.bookworm;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public class URLString {
	
	private static final Charset charset = Charset.forName("UTF-8");

	public static String encode(String in) {
		return URLEncoder.encode(in, charset);
	}

	public static String decode(String in) {
		return URLDecoder.decode(in, charset);
	}
}
