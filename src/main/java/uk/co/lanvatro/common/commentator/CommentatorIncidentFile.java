/*
 * Writes a throwable and its chain of causes to a new file in a root directory, named by the
 * current time to the millisecond and optionally followed by a name. Failures are printed to
 * System.out rather than thrown.
 */
package uk.co.lanvatro.common.commentator;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentatorIncidentFile
{
	public static void log(String root, Throwable error)
	{
		// Defaults the extension to "log" and gives no name.
		log(root, "log", error);
	}

	public static void log(String root, String ext, Throwable error)
	{
		log(root, null, ext, error);
	}

	public static void log(String root, String name, String ext, Throwable error)
	{
		try
		{
			if(!(root.endsWith("\\") || root.endsWith("/")))
			{
				root += "/";
			}
			new File(root).mkdirs();
			// The name goes after the time, e.g. "root/<time>-crash.log", the reverse of
			// CommentatorFileEndpoint's name-first order.
			name = (name == null ? "" : "-" + name);
			String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date());
			File file = new File(root + time + name + "." + ext);
			// An existing file with the same name is deleted and replaced rather than kept.
			if(file.exists())
			{
				file.delete();
			}
			file.createNewFile();
			PrintStream out = new PrintStream(file);
			printExceptionStackTrace(out, error);
			out.flush();
			out.close();
		}
		catch(Exception logFileErr)
		{
			System.out.println("\n\nFailed to write log file...");
			logFileErr.printStackTrace(System.out);
		}
	}

	private static void printExceptionStackTrace(PrintStream out, Throwable throwable) throws IOException
	{
		out.println(throwable.getClass().getName() + ": " + throwable.getMessage());
		for(StackTraceElement element : throwable.getStackTrace())
		{
			out.println("    " + element.toString());
		}
		// Recurses through getCause, printing each cause after an empty line and "Caused by... ".
		if(throwable.getCause() != null)
		{
			out.println("");
			out.print("Caused by... ");
			printExceptionStackTrace(out, throwable.getCause());
		}
	}
}
