/*
 * Writes log output to a newly created, timestamped file under a directory, handing its
 * PrintStream to the parent's setStream. The constructor creates the file, opens the stream and
 * registers a JVM shutdown hook that flushes and closes it; destroy removes that hook and closes
 * at once. The static dump writes one exception's stack trace to a separate timestamped file with
 * the err extension.
 */
package uk.co.lanvatro.common.commentator;

import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentatorFileEndpoint extends CommentatorStreamEndpoint
{
	public static final String EXTENSION_LOG = "log";
	public static final String EXTENSION_ERR = "err";

	private File file = null;
	private PrintStream out = null;
	private Thread shutdownHook = null;

	public CommentatorFileEndpoint(String logDir, String name) throws Exception
	{
		// Example: logDir "logs" and name "app" give "logs/app-<yyyy-MM-dd-HH-mm-ss>.log".
		file = createFile(logDir, name, EXTENSION_LOG);
		out = new PrintStream(file);
		implementShutdownHook();
		setStream(out);
	}

	public CommentatorFileEndpoint(String logDir) throws Exception
	{
		// A null name leaves the file named by the time alone.
		this(logDir, null);
	}

	public static void dump(String logDir, String name, Exception err)
	{
		try
		{
			File file = createFile(logDir, name, EXTENSION_ERR);
			PrintStream out = new PrintStream(file);
			err.printStackTrace(out);
			out.flush();
			out.close();
		}
		catch(Exception fnf)
		{
			// Any exception while creating or writing the file is reported through Commentator.wrn
			// instead of being thrown to the caller.
			Commentator.wrn(fnf);
		}
	}

	private static File createFile(String logDir, String name, String extension)
	{
		// Second resolution: a second file with the same name and extension made within one second
		// gets a counter, e.g. "-1", after the time, so the older one is kept.
		String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
		String namePrefix = (name == null ? "" : (name + "-"));
		if(!(logDir.endsWith("\\") || logDir.endsWith("/")))
		{
			// Adds a slash separator when the directory has none; it works on every platform.
			logDir += "/";
		}
		String logFile = logDir + namePrefix + time + "." + extension;
		File createdFile = new File(logFile);
		// Because logDir now ends in a separator, getParentFile is not null; the mkdirs result is
		// ignored, so a directory that cannot be made surfaces as FileNotFoundException when the
		// PrintStream is opened.
		createdFile.getParentFile().mkdirs();
		for(int count = 1; createdFile.exists(); count++)
		{
			createdFile = new File(logDir + namePrefix + time + "-" + count + "." + extension);
		}
		return createdFile;
	}

	private void implementShutdownHook()
	{
		// The hook thread runs _destroy at JVM exit, flushing and closing this endpoint's stream.
		shutdownHook = new Thread(() -> _destroy());
		Runtime.getRuntime().addShutdownHook(shutdownHook);
	}

	@Override
	public void destroy()
	{
		// Removing the hook first keeps the stream from being closed again at JVM exit;
		// removeShutdownHook throws IllegalStateException if the JVM is already shutting down.
		Runtime.getRuntime().removeShutdownHook(shutdownHook);
		_destroy();
	}

	private void _destroy()
	{
		try
		{
			out.flush();
			out.close();
		}
		catch(Exception err)
		{
			Commentator.wrn("Log file could not be closed (" + file.toString() + ")", err);
		}
	}
}
