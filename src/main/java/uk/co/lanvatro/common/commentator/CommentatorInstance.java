/*
 * Fans log output out to a map of named endpoints. Each output method tags its text with a short
 * level code such as MSG, WRN, DBG or STK and hands it to print. print drops codes in the disabled
 * list, prefixes the current indent and outputSuffix, and passes the text with a caller location
 * to every listener. The location is the first frame of the current thread's stack that is outside
 * this class, Commentator and java.lang.Thread. Indent, suffix, disabled codes and listeners are
 * per-instance state read on every call, so output reaches only listeners registered before it is
 * produced. Blank lines, breaks and raw text skip that formatting and use their own listener
 * callbacks.
 */
package uk.co.lanvatro.common.commentator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import uk.co.lanvatro.common.util.CAppInfo;

public class CommentatorInstance {

	//---------------------------------------------------------------------------------------------
	// Fields
	
	private static volatile long    LISTENER_NAME_UNIQUE = 0;
	/**
	 * Inserted after the indent and before every message text in print, so it leads the message
	 * rather than trailing it.
	 */
	public         String           outputSuffix         = "";
	/**
	 * Keyed by listener name; adding under a name already present replaces the earlier endpoint.
	 */
	private        HashMap<String, CommentatorEndpoint>
	                                listeners            = new HashMap<String, CommentatorEndpoint>();
	/**
	 * Read by called(), which prints the value before incrementing it, so the first call shows 0.
	 */
	private        long             calledInvocations    = 0;
	/**
	 * Indent width in spaces; tabString is rebuilt from it after every change, and decreaseTab
	 * clamps it at zero.
	 */
	private        int              tabSize              = 0;
	/**
	 * Cached run of tabSize spaces placed in front of every message in print.
	 */
	private        String           tabString            = "";
	/**
	 * Sixteen spaces: its length is the width the bracketed thread name is padded or cut to in
	 * getWhere, and it also supplies the padding characters.
	 */
	private        String           threadNamePadString  = CommentatorLineFormatter.createPaddingString(' ', 16);
	/**
	 * When false, getWhere keeps only the text inside the frame's last parentheses, such as
	 * Foo.java:42, instead of the whole frame string.
	 */
	private        boolean          useEntireOutputSourceLocation = false;
	/**
	 * Level codes whose print calls are dropped; as a list it keeps duplicates, and enable removes
	 * only one occurrence.
	 */
	private        ArrayList<String>
	                                disabled             = new ArrayList<String>();
	
	//---------------------------------------------------------------------------------------------
	// Listeners
	
	public void addListener(String name, CommentatorEndpoint listener) {
		// The warning is printed before the put, so it reaches the endpoint being replaced, not
		// the new one.
		if (listeners.containsKey(name)) {
			wrn("Console listener '"+ name +"' has been overrode");
		} listeners.put(name, listener);
	}
	
	public void addListener(CommentatorEndpoint listener) {
		// The counter is static, so generated keys stay distinct across instances; a class's third
		// unnamed registration overall gets the suffix _2.
		addListener((listener.getClass().getName() +"_"+ LISTENER_NAME_UNIQUE), listener);
		LISTENER_NAME_UNIQUE++;
	}
	
	public Boolean hasListener(String name) {
		return listeners.containsKey(name);
	}
	
	public CommentatorEndpoint getListener(String name) {
		return listeners.get(name);
	}
	
	/**
	 * Returns the removed endpoint, or null when no listener had that name.
	 */
	public CommentatorEndpoint removeListener(String name) {
		return listeners.remove(name);
	}
	
	//---------------------------------------------------------------------------------------------
	// Internal
	
	private ArrayList<String> getStackTrace() {
		// The raw trace begins with Thread.getStackTrace and this class's own frames; the prefix
		// filter below removes them so the list starts at the outside caller.
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		ArrayList<String> out = new ArrayList<String>();
		String contextClassString = CommentatorInstance.class.getName() +".";
		String loggerClassString  = Commentator.class.getName() +".";
		// Matches Thread frames as they print with the java.base module prefix; frames are
		// compared as strings, so any method of these classes is skipped whatever its name.
		String threadString       = "java.base/java.lang.Thread.";
		for (StackTraceElement element : trace) {
			String elementString = element.toString();
			if (!elementString.startsWith(contextClassString) &&
				!elementString.startsWith(loggerClassString)  &&
				!elementString.startsWith(threadString)) {
				out.add(elementString);
			}
		} return out;
	}
	
	/**
	 * Builds the location column: the thread name in parentheses fitted to 16 characters, a space,
	 * then the caller frame. For thread main at Foo.java:42 this gives "(main)" plus ten spaces,
	 * then " Foo.java:42". Returns null when every frame was filtered out.
	 */
	private String getWhere() {
		ArrayList<String> stack = getStackTrace();
		if (!stack.isEmpty()) {
			String returnValue = stack.get(0);
			if (!useEntireOutputSourceLocation) {
				int start = returnValue.lastIndexOf('(');
				int end   = returnValue.lastIndexOf(')');
				// A frame without parentheses is kept whole.
				if (start != -1 && end != -1) {
					returnValue = returnValue.substring((start + 1), end);
				}
			} String threadName = CommentatorLineFormatter.pad(("("+ Thread.currentThread().getName() +")"), threadNamePadString.length(), threadNamePadString);
			return (threadName +" "+ returnValue);
		} else {
			return null;
		}
	}
	
	//---------------------------------------------------------------------------------------------
	// Methods
	
	public void stacktrace() {
		// One STK line per remaining frame, then an empty STK line as a separator.
		ArrayList<String> stack = getStackTrace();
		for (String element : stack) { print("STK", element); } print("STK", "");
	}
	
	public void debugExit() {
		// Terminates the JVM with status -332 right after the line is handed to the listeners;
		// nothing after this call runs.
		print("DEB", "DEBUG EXIT"); System.exit(-332);
	}
	
	public void blank() {
		// Unlike print, this ignores the disabled list and the indent.
		Iterator<String> keyIterator = listeners.keySet().iterator();
		while (keyIterator.hasNext()) {
			CommentatorEndpoint listener = getListener(keyIterator.next());
			if (listener != null) { listener.handleBlank(); }
		}
	}
	
	public void brk(String value) {
		Iterator<String> keyIterator = listeners.keySet().iterator();
		while (keyIterator.hasNext()) {
			CommentatorEndpoint listener = getListener(keyIterator.next());
			// getWhere is recomputed for each listener, and the disabled list is not checked for
			// breaks.
			if (listener != null) { listener.handleBreak(value, getWhere()); }
		}
	}
	
	//------------------------------------------------------------------------
	
	public void print(String level, String message) {
		// Codes are compared with equals, so disabling "dbg" does not hide DBG output.
		if (disabled.contains(level)) { return; }
		Iterator<String> keyIterator = listeners.keySet().iterator();
		while (keyIterator.hasNext()) {
			CommentatorEndpoint listener = getListener(keyIterator.next());
			if (listener != null) {
				// The stack is walked again for every listener because getWhere is called inside
				// the loop.
				listener.handleLogOutput(level, (tabString + outputSuffix + message), getWhere());
			}
		}
	}
	
	/**
	 * Prints the exception and one level of cause only; a cause's own cause is not shown.
	 */
	public void print(String level, Throwable exception) {
		printException(level, exception);
		if (exception.getCause() != null) {
			print(level, "Caused by...");
			printException(level, exception.getCause());
		}
	}
	
	/**
	 * The type and message line, every stack frame and a closing empty line all use the same
	 * level, so disabling it hides the whole trace.
	 */
	private void printException(String level, Throwable exception) {
		print(level, (exception.getClass().getName() +": "+ exception.getMessage()));
		for (StackTraceElement element : exception.getStackTrace()) {
			print(level, element.toString());
		} print(level, "");
	}
	
	/**
	 * A negative value gives an empty indent, because updateTabString adds spaces only while the
	 * counter is below tabSize.
	 */
	public void setTab(int tab) { tabSize = tab; updateTabString(); }
	
	public void clearTab() { tabSize = 0; updateTabString(); }
	
	/**
	 * Steps are four spaces; decreaseTab clamps at zero so unbalanced calls cannot go negative.
	 */
	public void increaseTab() { tabSize += 4; updateTabString(); }
	
	public void decreaseTab() { tabSize -= 4; if (tabSize < 0) { tabSize = 0; } updateTabString(); }
	
	/**
	 * Rebuilt from scratch on each change; for example, tabSize 8 gives eight spaces.
	 */
	private void updateTabString() {
		tabString = "";
		if (tabSize != 0) {
			for (int i = 0;(i < tabSize); i++) {
				tabString = (tabString +" ");
			}
		}
	}
	
	//---------------------------------------------------------------------------------------------
	// Helper
	
	public void msg() { msg(""); }
	
	/**
	 * Without an argument, wrn and err print an empty line at their level.
	 */
	public void wrn() { print("WRN", ""); }
	
	public void err() { print("ERR", ""); }
	
	public void msg(String  message  ) { print("MSG", message   ); }
	public void msg(Object  message  ) { print("MSG", String.valueOf(message)); }
	public void msg(Boolean message  ) { print("MSG", String.valueOf(message)); }
	public void msg(Character message) { print("MSG", String.valueOf(message)); }
	/**
	 * String.valueOf resolves to its Object form here, so this prints the array's identity string
	 * rather than its characters.
	 */
	public void msg(Character[] message){print("MSG", String.valueOf(message)); }
	public void msg(Integer message  ) { print("MSG", String.valueOf(message)); }
	public void msg(Long    message  ) { print("MSG", String.valueOf(message)); }
	public void msg(Float   message  ) { print("MSG", String.valueOf(message)); }
	public void msg(Double  message  ) { print("MSG", String.valueOf(message)); }
	
	public void wrn(String  warning  ) { print("WRN", warning   ); }
	/**
	 * Produces text of the form "warning (classname - message)".
	 */
	public void wrn(String  warning, String classname,
	                                 String message) { wrn( warning    +" ("+
	                                                       classname   +" - "+
	                                                       message     +")" ); }
	/**
	 * Logs only the exception's class name and message, with no stack trace, unlike
	 * wrn(Throwable).
	 */
	public void wrn(String  warning, Throwable exception)
	                                 { wrn( warning,
	                                        exception.getClass().getName(),
	                                        exception.getMessage() );         }
	public void wrn(Throwable warning) { print("WRN", warning            ); }
	
	public void err(Throwable error  ) { print("ERR", error              ); }
	/**
	 * The text is wrapped in a new Exception, so ERR output carries a stack trace whose first
	 * frames are inside this class.
	 */
	public void err(String  error    ) { err(( new Exception(error)       )); }
	
	public void todo(String tdo      ) { print("TDO", "TODO: "+ tdo      ); }
	
	//---------------------------------------------------------------------------------------------
	// Debugging Helper
	
	public void debug(Object  message  ) { debug(message.toString()   ); }
	public void debug(String  message  ) { print("DBG", message        ); }
	/**
	 * Array overloads cast to Object[] to reach debugArray(Object[]), which labels output with the
	 * runtime simple name such as String[].
	 */
	public void debugArray(String[]  message  ) { debugArray((java.lang.Object[]) message); }
	public void debug(int     message  ) { debug(String.valueOf(message)); }
	public void debugArray(Integer[]    message  ) { debugArray((java.lang.Object[]) message); }
	public void debug(long    message  ) { debug(String.valueOf(message)); }
	public void debugArray(Long[]       message  ) { debugArray((java.lang.Object[]) message); }
	public void debug(float   message  ) { debug(String.valueOf(message)); }
	public void debugArray(Float[]      message  ) { debugArray((java.lang.Object[]) message); }
	public void debug(double  message  ) { debug(String.valueOf(message)); }
	public void debugArray(Double[]     message  ) { debugArray((java.lang.Object[]) message); }
	public void debug(boolean message  ) { debug(String.valueOf(message)); }
	public void debugArray(Boolean[]    message  ) { debugArray((java.lang.Object[]) message); }
	public void debug(byte    message  ) { debug(String.valueOf(message)); }
	public void debugArray(Byte[]       message  ) { debugArray((java.lang.Object[]) message); }
	
	/**
	 * Joins arguments with ", " into one DBG line; for example, (1, null, "a") gives "1, null, a".
	 */
	public void debug(Object ... message) {
		String out = "";
		for (Object o : message) {
			if (!out.isEmpty()) { out = out +", "; }
			out = out + ((o != null) ? o.toString() : "null");
		} debug(out);
	}
	
	/**
	 * Dumps the runtime class of message between start and end markers. Each flag turns on one
	 * section: superclass and interfaces, enum constants, declared field values, or public methods
	 * with parameter types. Every increaseTab is paired with a decreaseTab, so the indent returns
	 * to its starting width.
	 */
	public void debug(Object  message  ,
	                  boolean printClassInformation , boolean printEnumInformation ,
	                  boolean printFieldInformation , boolean printMethodInformation ) {
		
		// blank ignores the disabled list, so this blank line appears even when DBG is off.
		blank();
		
		debug("Class output start");
		
		increaseTab();
		
		debug("Class name: " + message.getClass().getName());
		
		if (printClassInformation) {
			increaseTab();
			// For Object itself getSuperclass returns null, which is shown as null.
			debug("Extends: " + (message.getClass().getSuperclass() == null ? null : message.getClass().getSuperclass().getTypeName()));
			// Lists only the interfaces the class itself declares, not those of its superclasses.
			Type[] interfaces = message.getClass().getInterfaces();
			debug("Total interfaces: " + interfaces.length);
			for (Type i : interfaces) {
				debug("Interface: " + i.getTypeName());
			} decreaseTab();
		} if (printEnumInformation) {
			increaseTab();
			// getEnumConstants returns null for non-enum classes, so the count falls back to 0 and
			// the loop is skipped.
			Object[] enums = message.getClass().getEnumConstants();
			debug("Total enum constants: " + ((enums != null) ? enums.length : 0));
			if (message.getClass().getEnumConstants() != null) {
				for (Object e : message.getClass().getEnumConstants()) {
					debug("Enum: " + e.toString());
				}
			} decreaseTab();
		} if (printFieldInformation) {
			increaseTab();
			// Only fields declared by the runtime class are listed. A field that cannot be read or
			// holds null throws inside the try and is left out silently, but it still counts in
			// the total.
			Field[] fields = message.getClass().getDeclaredFields();
			debug("Total fields: " + fields.length);
			for (Field f : fields) {
				try {
					debug("Field." + f.getName() + ": " + f.get(message).toString());
				} catch (Throwable t) {}
			} decreaseTab();
		} if (printMethodInformation) {
			increaseTab();
			// getMethods returns public methods including inherited ones, so Object's methods are
			// listed too.
			Method[] methods = message.getClass().getMethods();
			debug("Total methods: " + methods.length);
			for (Method m : methods) {
				try {
					String types = "";
					for (java.lang.Class p : m.getParameterTypes()) {
						// Parameter names are joined with " ,"; a method without parameters prints
						// nothing after the colon.
						if (!types.contentEquals("")) { types = types +" ,"; }
						types = types + p.getName();
					} debug("Method."+ m.getName() + ": " + types);
				} catch (Throwable t) {}
			} decreaseTab();
		}
		
		decreaseTab();
		
		debug("Class output end");
		
	}
	
	/**
	 * Shortcuts that turn on one section of the reflective dump.
	 */
	public void debugClass  (Object o) { debug(o,true ,false,false,false); }
	public void debugEnums  (Object o) { debug(o,false,true ,false,false); }
	public void debugFields (Object o) { debug(o,false,false,true ,false); }
	public void debugMethods(Object o) { debug(o,false,false,false,true ); }
	public void debugAll    (Object o) { debug(o,true ,true ,true ,true ); }
	
	/**
	 * Each element is printed with its index, such as "0: a", between start and end markers.
	 */
	public void debug(ArrayList message) {
		debug("ArrayList output start");
		for (int index = 0; index < message.size(); index++) {
			// A null element is shown as null.
			debug((index +": "+ message.get(index)));
		} debug("ArrayList output end");
	}
	
	/**
	 * Order follows the HashMap's own key order, not insertion order.
	 */
	public void debug(HashMap  message) {
		debug("HashMap output start");
		Iterator keyIterator = message.keySet().iterator();
		while (keyIterator.hasNext()) {
			// A null key or value is shown as null.
			Object key = keyIterator.next(); debug((key +": "+ message.get(key)));
		} debug("HashMap output end");
	}
	
	/**
	 * Prints the action, the identifier in parentheses, then the values separated by spaces. For
	 * example, ("load", 3, 1.5, true) gives "load (3): 1.5 true". Types other than Integer, Long,
	 * Boolean, Double and Float show as a placeholder containing their class name.
	 */
	public void debug(String action, Object identifier, Object ... vars) {
		String varString = "";
		if (vars != null) {
			for (Object v : vars) {
				if (!varString.isEmpty()) { varString = (varString +" "); }
				varString = (varString + valueOf(v));
			}
		} debug((action +" ("+ valueOf(identifier) +"): "+ varString));
	}
	
	//---------------------------------------------------------------------------------------------
	// Helper
	
	public void cmd(String message) { print("CMD", message); }
	
	/**
	 * Post-increment, so successive calls print 0, 1, 2 and so on.
	 */
	public void called() { print("CLD", String.valueOf(calledInvocations++)); }
	
	
	public void setOutputSuffix(String outputSuffix) { this.outputSuffix = outputSuffix; }
	
	public void useEntireOutputSourceLocation(boolean useEntireOutputSourceLocation) {
		this.useEntireOutputSourceLocation
			= useEntireOutputSourceLocation;
	}
	
	/**
	 * print checks these codes, and rawLine checks "RAW" against the same list.
	 */
	public void disable(String prefix) { disabled.add(prefix); }
	
	public void enable(String prefix) { disabled.remove(prefix); }
	
	//---------------------------------------------------------------------------------------------
	// Extensive Helper
	
	private String valueOf(Object o) {
		// Switches on the exact runtime class name, so types such as Short or String fall through
		// to the default placeholder.
		switch (o.getClass().getName()) {
			case "java.lang.Integer": return String.valueOf(((Integer)o).intValue());
			case "java.lang.Long":    return String.valueOf(((Long   )o).longValue());
			case "java.lang.Boolean": return String.valueOf(((Boolean)o).booleanValue());
			case "java.lang.Double":  return String.valueOf(((Double )o).doubleValue());
			case "java.lang.Float":   return String.valueOf(((Float  )o).floatValue());
			default: return ("[L"+ 
								o.getClass().getName() +
								";Unknown");
		}
	}
	
	public void string(String name, String value) {
		// The > and < markers make leading or trailing spaces and empty values visible; a null
		// value prints as null.
		print("STR", (name +": >"+ value +"<"));
	}
	
	//---------------------------------------------------------------------------------------------
	// Raw Helper
	
	public void rawLine(String line, int lineNo) {
		// Raw output bypasses print, so it gets no indent, suffix or location and must check its
		// own code here.
		if (disabled.contains("RAW")) { return; }
		Iterator<String> keyIterator = listeners.keySet().iterator();
		while (keyIterator.hasNext()) {
			CommentatorEndpoint listener = getListener(keyIterator.next());
			if (listener != null) {
				listener.handleRawOutput("RAW", lineNo, line);
			}
		}
	}
	
	/**
	 * Encoded with the platform default charset before splitting.
	 */
	public void raw(String  data) { raw(data.getBytes());  }
	
	public void raw(byte[] data) {
		int    lineNo = 1;
		String line   = "";
		for (int i = 0; i < data.length; i++) {
			if (data[i] == '\r') {   }
			else if (data[i] == '\n') {
				rawLine(line, lineNo);
				line = ""    ;
				lineNo++     ;
			} else {
				line = line + ((char) data[i]);
			}
		} rawLine(line, lineNo);
	}
	
	//---------------------------------------------------------------------------------------------
	// Summarised Helper
	
	public void func(Object ... o) {
		String message = "";
		for (int index = 0;(index < o.length); index++) {
			if (index != 0) { message = (message +", "); }
			// Array arguments show their simple type name, such as int[], instead of their
			// contents.
			if (o[index].getClass().isArray()) {
				message = (message + o[index].getClass().getSimpleName());
			} else {
				message = (message +  o[index]);
			}
		} print("FNC", message);
	}
	
	//---------------------------------------------------------------------------------------------
	
	public static void showErrorAlert
						(Exception e, boolean isFatal , boolean waitForClose,
						 boolean loggedToSystem, boolean loggedToFile,
						 boolean uncaught) {
		// The object is only constructed and not kept, so any effect comes from its constructor.
		new CommentatorIncidentAlert(e, isFatal , waitForClose, loggedToSystem, loggedToFile, uncaught);
	}
	
	public static void showErrorAlert
						(Exception e, boolean isFatal , boolean waitForClose,
						 boolean loggedToSystem, boolean loggedToFile) {
		// Defaults uncaught to false.
		showErrorAlert(e, isFatal , waitForClose, loggedToSystem, loggedToFile, false);
	}
	
	public static void showErrorAlert
						(Exception e, boolean isFatal , boolean waitForClose) {
		// Defaults both logging flags to true.
		showErrorAlert(e, isFatal , waitForClose, true, true);
	}
	
	//---------------------------------------------------------------------------------------------
	
	public void debugArray(String type, String[] a) {
		// Adds [] only when it is missing, so "byte" and "byte[]" both print as "byte[] {".
		if (!type.endsWith("[]"))
			type = (type +"[]");
		debug(type +" {");
		for (int i = 0;(i <  a.length); i++) {
			Object e = a[i];
			String s = String.valueOf(i);
			// Index padded to four digits, e.g. 7 -> "0007"; an index of 10000 or more is shown
			// unpadded.
			s = ("0000".substring(0, Math.max(0, (4 - s.length()))) + s);
			debug("    " + s +": "+ e);
		} debug("}");
	}
	
	/**
	 * Elements go through String.valueOf, so nulls print as null; the label is the runtime simple
	 * name, such as Integer[].
	 */
	public void debugArray(Object[] a) {
		String[] n = new String[a.length];
		for (int i = 0; i < n.length; i++) {
			n[i] = String.valueOf(a[i]);
		}
		debugArray(a.getClass().getSimpleName(), n);
	}
	
	/**
	 * Primitive overloads stringify each element and pass the bare type name; debugArray(String,
	 * String[]) adds the brackets.
	 */
	public void debugArray(byte[] a) {
		String[] n = new String[a.length];
		for (int i = 0; i < n.length; i++) {
			n[i] = String.valueOf(a[i]);
		}
		debugArray("byte", n);
	}
	
	public void debugArray(short[] a) {
		String[] n = new String[a.length];
		for (int i = 0; i < n.length; i++) {
			n[i] = String.valueOf(a[i]);
		}
		debugArray("short", n);
	}
	
	public void debugArray(int[] a) {
		String[] n = new String[a.length];
		for (int i = 0; i < n.length; i++) {
			n[i] = String.valueOf(a[i]);
		}
		debugArray("int", n);
	}
	
	public void debugArray(long[] a) {
		String[] n = new String[a.length];
		for (int i = 0; i < n.length; i++) {
			n[i] = String.valueOf(a[i]);
		}
		debugArray("long", n);
	}
	
	public void debugArray(float[] a) {
		String[] n = new String[a.length];
		for (int i = 0; i < n.length; i++) {
			n[i] = String.valueOf(a[i]);
		}
		debugArray("float", n);
	}
	
	public void debugArray(double[] a) {
		String[] n = new String[a.length];
		for (int i = 0; i < n.length; i++) {
			n[i] = String.valueOf(a[i]);
		}
		debugArray("double", n);
	}
	
	public void debugArray(boolean[] a) {
		String[] n = new String[a.length];
		for (int i = 0; i < n.length; i++) {
			n[i] = String.valueOf(a[i]);
		}
		debugArray("boolean", n);
	}
	
	//---------------------------------------------------------------------------------------------
	
	public void cli(String message)  { print("CLI", message       ); }
	/**
	 * The CLI and SRV families mirror msg under their own codes, so each can be disabled
	 * separately; their Character[] forms also print the array's identity string.
	 */
	public void cli(Object message)  { print("CLI", String.valueOf(message)); }
	public void cli(Boolean message) { print("CLI", String.valueOf(message)); }
	public void cli(Character message)
	                                 { print("CLI", String.valueOf(message)); }
	public void cli(Character[] m)   { print("CLI", String.valueOf(m)      ); }
	public void cli(Integer m)       { print("CLI", String.valueOf(m)      ); }
	public void cli(Long m)          { print("CLI", String.valueOf(m)      ); }
	public void cli(Float m)         { print("CLI", String.valueOf(m)      ); }
	public void cli(Double m)        { print("CLI", String.valueOf(m)      ); }
	
	public void srv(String message)  { print("SRV", message       ); }
	public void srv(Object message)  { print("SRV", String.valueOf(message)); }
	public void srv(Boolean message) { print("SRV", String.valueOf(message)); }
	public void srv(Character message)
	                                 { print("SRV", String.valueOf(message)); }
	public void srv(Character[] m)   { print("SRV", String.valueOf(m)      ); }
	public void srv(Integer m)       { print("SRV", String.valueOf(m)      ); }
	public void srv(Long m)          { print("SRV", String.valueOf(m)      ); }
	public void srv(Float m)         { print("SRV", String.valueOf(m)      ); }
	public void srv(Double m)        { print("SRV", String.valueOf(m)      ); }
	
	//---------------------------------------------------------------------------------------------
	
	public void abt(String company, String product,
	                String homepage, String support,
	                int    major  , int    minor,
	                int    patch  , int    build) {
		// Major and minor are zero-padded to 2 digits and patch to 3, so 1, 2, 3 gives 01.02.003;
		// longer numbers are left whole.
		String vmaj = util_padInt(major, 2, '0');
		String vmin = util_padInt(minor, 2, '0');
		String vpat = util_padInt(patch, 3, '0');
		print("ABT", company);
		print("ABT", (product +" "+ vmaj +"."+ vmin ));
		print("ABT", ("Version:  "+ vmaj +"."+ vmin +"."+ vpat +" [Build "+ build +"]"));
		print("ABT", ("Homepage: "+ homepage ));
		print("ABT", ("Support:  "+ support ));
		print("ABT", ("Copyright \u00a9 "+ company +", All rights reserved." ));
	}
	
	public void abt(CAppInfo info) {
		abt(info.getAuthor()      , info.getProduct(   ),
		    info.getHomePage()    , info.getSupportPage(),
		    info.getVersionMajor(), info.getVersionMinor(),
		    info.getVersionPatch(), info.getVersionBuild());
	}
	
	/**
	 * Only prepends and never truncates; for example, 7 at length 3 with '0' gives 007.
	 */
	private String util_padInt(int value, int length, char padChar) {
		String out = String.valueOf(value);
		while (out.length() < length) { out = (padChar + out); }
		return out;
	}
	
	//---------------------------------------------------------------------------------------------
	
	public Iterator<CommentatorEndpoint>
	                      getListeners() { return listeners.values().iterator(); }
	
	public boolean hasNoListeners() { return listeners.isEmpty(); }
	
}
