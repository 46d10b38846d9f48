/*
 * Converts a String value into the boxed primitive for a target Class. It matches on
 * Class.getName(), so "int" and "java.lang.Integer" reach the same case. One cast variant reports
 * failure as a CBookwormException tagged with the element source's cursor reference. The other
 * reports it as a plain Exception, and castAll applies that variant to each element. Any type
 * outside the seven listed falls through, and the string itself is returned unchanged.
 */
package uk.co.lanvatro.bookworm;

import uk.co.lanvatro.bookworm.reader.ElementSource;

public class CBookwormPrimitiveCaster {
	
	public static Object cast(Class in, String key, String value, ElementSource source) throws CBookwormException {
		String type = in.getName();
		switch(type) {
			case "byte":
			case "java.lang.Byte":
				// Out-of-range text fails as well as non-numbers. For example, "200" for byte
				// throws NumberFormatException, which is wrapped with the key and value.
				try { return Byte.valueOf(value); } catch(NumberFormatException err) {
					throw createNumberFormatException(source, type, key, value, err); }
			
			case "short":
			case "java.lang.Short":
				try { return Short.valueOf(value); } catch(NumberFormatException err) {
					throw createNumberFormatException(source, type, key, value, err); }
			
			case "int":
			case "java.lang.Integer":
				try { return Integer.valueOf(value); } catch(NumberFormatException err) {
					throw createNumberFormatException(source, type, key, value, err); }
			
			case "long":
			case "java.lang.Long":
				try { return Long.valueOf(value); } catch(NumberFormatException err) {
					throw createNumberFormatException(source, type, key, value, err); }
			
			case "float":
			case "java.lang.Float":
				// Float.valueOf also accepts forms such as "NaN", "1e3" or "2.5f", so these pass
				// without error.
				try { return Float.valueOf(value); } catch(NumberFormatException err) {
					throw createNumberFormatException(source, type, key, value, err); }
				
			case "double":
			case "java.lang.Double":
				try { return Double.valueOf(value); } catch(NumberFormatException err) {
					throw createNumberFormatException(source, type, key, value, err); }
				
			case "boolean":
			case "java.lang.Boolean":
				// Matching is exact and case-sensitive. "true", "yes", "1" and "y" give true,
				// "false", "no", "0" and "n" give false, and "TRUE" or "Yes" throw.
				switch(value) {
					case "true":
					case "yes":
					case "1":
					case "y":
						return true;
					case "false":
					case "no":
					case "0":
					case "n":
						return false;
					default:
						throw createNotABooleanException(source, type, key, value);
				}
		}
		// Reached only for types not matched above, for example a String target, so the raw text
		// is returned uncast.
		return value;
	}
	
	/**
	 * Same conversion as above but with no source tracking. Failures are plain Exceptions, and
	 * number errors keep the NumberFormatException as cause.
	 */
	public static Object cast(Class in, String key, String value) throws Exception {
		String type = in.getName();
		switch(type) {
			
			case "byte":
			case "java.lang.Byte":
				try { return Byte.valueOf(value); } catch(NumberFormatException err) {
					throw createNumberFormatException(type, key, value, err); }
			
			case "short":
			case "java.lang.Short":
				try { return Short.valueOf(value); } catch(NumberFormatException err) {
					throw createNumberFormatException(type, key, value, err); }
			
			case "int":
			case "java.lang.Integer":
				try { return Integer.valueOf(value); } catch(NumberFormatException err) {
					throw createNumberFormatException(type, key, value, err); }
			
			case "long":
			case "java.lang.Long":
				try { return Long.valueOf(value); } catch(NumberFormatException err) {
					throw createNumberFormatException(type, key, value, err); }
			
			case "float":
			case "java.lang.Float":
				try { return Float.valueOf(value); } catch(NumberFormatException err) {
					throw createNumberFormatException(type, key, value, err); }
				
			case "double":
			case "java.lang.Double":
				try { return Double.valueOf(value); } catch(NumberFormatException err) {
					throw createNumberFormatException(type, key, value, err); }
				
			case "boolean":
			case "java.lang.Boolean":
				switch(value) {
					case "true":
					case "yes":
					case "1":
					case "y":
						return true;
					case "false":
					case "no":
					case "0":
					case "n":
						return false;
					default:
						throw createNotABooleanException(type, key, value);
				}
		}
		return value;
	}
	
	/**
	 * Pairs types[i] with values[i] and builds each key from source plus the index. For example,
	 * source "args" gives key "args[1]" for the second value, and that key appears in any error
	 * message.
	 */
	public static Object[] castAll(Class[] types, String[] values, String source) throws Exception {
		if(types.length != values.length) throw new IllegalArgumentException("Length of types is not the same as values");
		Object[] out = new Object[types.length];
		for(int i = 0; i < out.length; i++) 
			out[i] = cast(types[i], source + "[" + i + "]", values[i]);
		return out;
	}
	
	/**
	 * Falls back to "(UnknownSource:?:?)" when the source is null or reports no cursor reference,
	 * so every message carries some source text.
	 */
	private static String getCursorReference(ElementSource source){
		if(source == null)
			return "(UnknownSource:?:?)";
		if(source.getCursorReference() != null)
			return source.getCursorReference();
		return "(UnknownSource:?:?)";
	}
	
	private static CBookwormException createException(ElementSource source, String message){
		return new CBookwormException(message, getCursorReference(source));
	}
	
	private static CBookwormException createCausedException(ElementSource source, String message, Exception cause){
		return new CBookwormException(message, cause, getCursorReference(source));
	}
	
	/**
	 * Number errors keep the NumberFormatException as cause, while boolean errors below have no
	 * cause.
	 */
	private static CBookwormException createNumberFormatException(ElementSource source, String type, String key, String value, NumberFormatException err){
		return createCausedException(source, createIncorrectTypeExceptionMessage(type, key, value), err);
	}
	private static CBookwormException createNotABooleanException(ElementSource source, String type, String key, String value){
		return createException(source, createIncorrectTypeExceptionMessage(type, key, value));
	}
	private static Exception createNumberFormatException(String type, String key, String value, Exception cause){
		return new Exception(createIncorrectTypeExceptionMessage(type, key, value), cause);
	}
	private static Exception createNotABooleanException(String type, String key, String value){
		return new Exception(createIncorrectTypeExceptionMessage(type, key, value));
	}
	/**
	 * For example, type "int", key "size" and value "abc" give "Value 'abc' of 'size' is not type
	 * 'int'".
	 */
	private static String createIncorrectTypeExceptionMessage(String type, String key, String value){
		return "Value '" + value + "' of '" + key + "' is not type '" + type + "'"; 
	}
	
}
