/*
 * Static entry point that forwards nearly every call to one shared CommentatorInstance held in a
 * private static field, so code anywhere can log without passing an object around. Endpoints are
 * registered as listeners, with or without a name, and whatever the instance keeps from these
 * calls, such as listeners or tab settings, is shared by every caller. getInstance hands out that
 * same object, so changes made through it and through these static methods act on one state. The
 * showErrorAlert overloads differ: they call a static method of CommentatorInstance instead.
 */
package uk.co.lanvatro.common.commentator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import uk.co.lanvatro.common.util.CAppInfo;

/**
 * Commentator version 24.2.0 (build 8)
 */
public class Commentator
{
	/*- Version Details -*/
	public static final byte VERSION_MAJOR = 24;
	public static final byte VERSION_MINOR = 2;
	public static final byte VERSION_PATCH = 0;
	public static final int VERSION_BUILD = 8;
	/**
	 * Each byte operand is joined to a String, so no numeric addition happens and the result is
	 * "24.2.0 [Build 8]".
	 */
	public static final String VERSION = VERSION_MAJOR + "." + VERSION_MINOR + "." + VERSION_PATCH + " [Build " + VERSION_BUILD + "]";


	/*- Proper System Exit Codes -*/
	public static final int EXIT_OK = 0;
	public static final int EXIT_ERR = 377;
	public static final int EXIT_DEBUG = 565;

	/**
	 * The level names are plain strings; print takes its level as any String, so these constants
	 * are named choices rather than an enforced set.
	 */
	public static final String LEVEL_MSG = "MSG";
	public static final String LEVEL_WRN = "WRN";
	public static final String LEVEL_ERR = "ERR";
	public static final String LEVEL_TDO = "TDO";
	public static final String LEVEL_DBG = "DBG";
	public static final String LEVEL_CMD = "CMD";
	public static final String LEVEL_CLD = "CLD";
	public static final String LEVEL_STR = "STR";
	public static final String LEVEL_RAW = "RAW";
	public static final String LEVEL_CLI = "CLI";
	public static final String LEVEL_SRV = "SRV";
	public static final String LEVEL_ABT = "ABT";

	/**
	 * Created once when the class loads and not reassigned anywhere in this class, so every
	 * forwarding method below reaches the same object.
	 */
	private static CommentatorInstance instance = new CommentatorInstance();

	/**
	 * Returns the very object the static methods use, not a copy, so listeners or settings changed
	 * through it are seen by static calls too.
	 */
	public static CommentatorInstance getInstance()
	{
		return instance;
	}

	/**
	 * Registering with a name lets hasListener, getListener and removeListener find this endpoint
	 * by that name later.
	 */
	public static void addListener(String name, CommentatorEndpoint listener)
	{
		instance.addListener(name, listener);
	}

	public static void addListener(CommentatorEndpoint listener)
	{
		instance.addListener(listener);
	}

	/**
	 * Returns a boxed Boolean, unlike hasNoListeners, which returns a primitive boolean.
	 */
	public static Boolean hasListener(String name)
	{
		return instance.hasListener(name);
	}

	public static CommentatorEndpoint getListener(String name)
	{
		return instance.getListener(name);
	}

	public static CommentatorEndpoint removeListener(String name)
	{
		return instance.removeListener(name);
	}

	public static void stacktrace()
	{
		instance.stacktrace();
	}

	public static void debugExit()
	{
		instance.debugExit();
	}

	public static void blank()
	{
		instance.blank();
	}

	public static void brk(String value)
	{
		instance.brk(value);
	}

	/**
	 * Takes the level as an explicit string, such as one of the LEVEL constants, instead of
	 * through a level-named method like msg or wrn.
	 */
	public static void print(String level, String message)
	{
		instance.print(level, message);
	}

	public static void print(String level, Throwable exception)
	{
		instance.print(level, exception);
	}

	public static void setTab(int tab)
	{
		instance.setTab(tab);
	}

	public static void clearTab()
	{
		instance.clearTab();
	}

	public static void increaseTab()
	{
		instance.increaseTab();
	}

	public static void decreaseTab()
	{
		instance.decreaseTab();
	}

	public static void msg()
	{
		instance.msg();
	}

	public static void wrn()
	{
		instance.wrn();
	}

	public static void err()
	{
		instance.err();
	}

	public static void msg(String message)
	{
		instance.msg(message);
	}

	/**
	 * Overload choice follows Java's rules: msg(5) boxes to Integer and picks msg(Integer),
	 * msg(5L) picks msg(Long), and a byte or short, which boxes to Byte or Short, has no matching
	 * overload and falls to msg(Object).
	 */
	public static void msg(Object message)
	{
		instance.msg(message);
	}

	public static void msg(Boolean message)
	{
		instance.msg(message);
	}

	public static void msg(Character message)
	{
		instance.msg(message);
	}

	public static void msg(Character[] message)
	{
		instance.msg(message);
	}

	public static void msg(Integer message)
	{
		instance.msg(message);
	}

	public static void msg(Long message)
	{
		instance.msg(message);
	}

	public static void msg(Float message)
	{
		instance.msg(message);
	}

	public static void msg(Double message)
	{
		instance.msg(message);
	}

	public static void wrn(String warning)
	{
		instance.wrn(warning);
	}

	public static void wrn(String warning, String classname, String message)
	{
		instance.wrn(warning, classname, message);
	}

	public static void wrn(String warning, Throwable exception)
	{
		instance.wrn(warning, exception);
	}

	public static void wrn(Throwable warning)
	{
		instance.wrn(warning);
	}

	public static void err(Throwable error)
	{
		instance.err(error);
	}

	public static void err(String error)
	{
		instance.err(error);
	}

	public static void todo(String tdo)
	{
		instance.todo(tdo);
	}

	public static void debug(Object message)
	{
		instance.debug(message);
	}

	public static void debug(String message)
	{
		instance.debug(message);
	}

	public static void debugArray(String[] message)
	{
		instance.debugArray(message);
	}

	/**
	 * Primitive arguments pick these fixed-arity forms first: debug((short)5) widens to
	 * debug(int), while a boxed Integer matches debug(Object) without unboxing, because Object is
	 * applicable before unboxing is tried.
	 */
	public static void debug(int message)
	{
		instance.debug(message);
	}

	public static void debugArray(Integer[] message)
	{
		instance.debugArray(message);
	}

	public static void debug(long message)
	{
		instance.debug(message);
	}

	public static void debugArray(Long[] message)
	{
		instance.debugArray(message);
	}

	public static void debug(float message)
	{
		instance.debug(message);
	}

	public static void debugArray(Float[] message)
	{
		instance.debugArray(message);
	}

	public static void debug(double message)
	{
		instance.debug(message);
	}

	public static void debugArray(Double[] message)
	{
		instance.debugArray(message);
	}

	public static void debug(boolean message)
	{
		instance.debug(message);
	}

	public static void debugArray(Boolean[] message)
	{
		instance.debugArray(message);
	}

	public static void debug(byte b)
	{
		instance.debug(b);
	}

	public static void debugArray(Byte[] message)
	{
		instance.debugArray(message);
	}

	/**
	 * The varargs form is chosen only when no fixed-arity overload fits; a single Object argument
	 * goes to debug(Object) instead.
	 */
	public static void debug(Object... message)
	{
		instance.debug(message);
	}

	public static void debug(Object message, boolean printClassInformation, boolean printEnumInformation, boolean printFieldInformation, boolean printMethodInformation)
	{
		instance.debug(message, printClassInformation, printEnumInformation, printFieldInformation, printMethodInformation);
	}

	public static void debugClass(Object obj)
	{
		instance.debugClass(obj);
	}

	public static void debugEnums(Object obj)
	{
		instance.debugEnums(obj);
	}

	public static void debugFields(Object obj)
	{
		instance.debugFields(obj);
	}

	public static void debugMethods(Object obj)
	{
		instance.debugMethods(obj);
	}

	public static void debugAll(Object obj)
	{
		instance.debugAll(obj);
	}

	/**
	 * Takes raw ArrayList and HashMap types, so a collection declared as a List or Map does not
	 * match these and goes to debug(Object).
	 */
	public static void debug(ArrayList message)
	{
		instance.debug(message);
	}

	public static void debug(HashMap message)
	{
		instance.debug(message);
	}

	public static void debug(String action, Object identifier, Object... vars)
	{
		instance.debug(action, identifier, vars);
	}

	public static void cmd(String message)
	{
		instance.cmd(message);
	}

	public static void called()
	{
		instance.called();
	}

	public static void setOutputSuffix(String outputSuffix)
	{
		instance.setOutputSuffix(outputSuffix);
	}

	public static void useEntireOutputSourceLocation(boolean useEntireOutputSourceLocation)
	{
		instance.useEntireOutputSourceLocation(useEntireOutputSourceLocation);
	}

	public static void disable(String prefix)
	{
		instance.disable(prefix);
	}

	public static void enable(String prefix)
	{
		instance.enable(prefix);
	}

	public static void string(String name, String value)
	{
		instance.string(name, value);
	}

	public static void raw(String data)
	{
		instance.raw(data);
	}

	public static void raw(byte[] data)
	{
		instance.raw(data);
	}

	public static void func(Object... o)
	{
		instance.func(o);
	}

	/**
	 * Calls a static method of CommentatorInstance rather than forwarding to the shared instance
	 * field.
	 */
	public static void showErrorAlert(Exception err, boolean fatal, boolean waitForClose, boolean loggedToSystem, boolean loggedToFile, boolean uncaught)
	{
		CommentatorInstance.showErrorAlert(err, fatal, waitForClose, loggedToSystem, loggedToFile, uncaught);
	}

	/**
	 * Defaults uncaught to false.
	 */
	public static void showErrorAlert(Exception err, boolean fatal, boolean waitForClose, boolean loggedToSystem, boolean loggedToFile)
	{
		showErrorAlert(err, fatal, waitForClose, loggedToSystem, loggedToFile, false);
	}

	/**
	 * Defaults both logging flags to true, and uncaught to false, through the five-argument
	 * overload.
	 */
	public static void showErrorAlert(Exception err, boolean fatal, boolean waitForClose)
	{
		showErrorAlert(err, fatal, waitForClose, true, true);
	}

	/**
	 * Takes an explicit type name for the String array; debugArray(Object[]) takes any other
	 * reference array, while each primitive array type needs its own overload because those arrays
	 * are not Object[].
	 */
	public static void debugArray(String typeName, String[] array)
	{
		instance.debugArray(typeName, array);
	}

	public static void debugArray(Object[] array)
	{
		instance.debugArray(array);
	}

	public static void debugArray(byte[] array)
	{
		instance.debugArray(array);
	}

	public static void debugArray(short[] array)
	{
		instance.debugArray(array);
	}

	public static void debugArray(int[] array)
	{
		instance.debugArray(array);
	}

	public static void debugArray(long[] array)
	{
		instance.debugArray(array);
	}

	public static void debugArray(float[] array)
	{
		instance.debugArray(array);
	}

	public static void debugArray(double[] array)
	{
		instance.debugArray(array);
	}

	public static void debugArray(boolean[] array)
	{
		instance.debugArray(array);
	}

	public static void cli(String message)
	{
		instance.cli(message);
	}

	public static void cli(Object message)
	{
		instance.cli(message);
	}

	/**
	 * cli and srv mirror the msg overloads, each passing its value on to the matching method of
	 * the instance.
	 */
	public static void cli(Boolean message)
	{
		instance.cli(message);
	}

	public static void cli(Character message)
	{
		instance.cli(message);
	}

	public static void cli(Character[] message)
	{
		instance.cli(message);
	}

	public static void cli(Integer message)
	{
		instance.cli(message);
	}

	public static void cli(Long message)
	{
		instance.cli(message);
	}

	public static void cli(Float message)
	{
		instance.cli(message);
	}

	public static void cli(Double message)
	{
		instance.cli(message);
	}

	public static void srv(String message)
	{
		instance.srv(message);
	}

	public static void srv(Object message)
	{
		instance.srv(message);
	}

	public static void srv(Boolean message)
	{
		instance.srv(message);
	}

	public static void srv(Character message)
	{
		instance.srv(message);
	}

	public static void srv(Character[] message)
	{
		instance.srv(message);
	}

	public static void srv(Integer message)
	{
		instance.srv(message);
	}

	public static void srv(Long message)
	{
		instance.srv(message);
	}

	public static void srv(Float message)
	{
		instance.srv(message);
	}

	public static void srv(Double message)
	{
		instance.srv(message);
	}

	/**
	 * Both forms hand the application details to the instance; one takes them as separate values,
	 * the other as a CAppInfo.
	 */
	public static void abt(String company, String product, String homepage, String supportpage, int major, int minor, int patch, int build)
	{
		instance.abt(company, product, homepage, supportpage, major, minor, patch, build);
	}

	public static void abt(CAppInfo info)
	{
		instance.abt(info);
	}

	/**
	 * Returns an Iterator from the instance rather than a collection, so callers walk the
	 * registered endpoints one at a time.
	 */
	public static Iterator<CommentatorEndpoint> getListeners()
	{
		return instance.getListeners();
	}

	public static boolean hasNoListeners()
	{
		return instance.hasNoListeners();
	}
}
