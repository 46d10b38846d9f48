/*
 * Holds a fixed file, line and column for an element, and turns them into a (file:line:column)
 * reference for error messages.
 */
package uk.co.lanvatro.bookworm.reader;

import java.io.File;
import java.io.IOException;

public class ElementSource {

    private File file      = null;
    private long lineNumber = -1;
    private long columnNumber = -1;

    public ElementSource(File file, long lineNumber, long columnNumber) {
        this.file         = file;
        this.lineNumber   = lineNumber;
        this.columnNumber = columnNumber;
    }

    public ElementSource(String file, long lineNumber, long columnNumber) {
        this(new File(file), lineNumber, columnNumber);
    }

    public File getFile() {
        return this.file;
    }

    public long getLineNumber() {
        return this.lineNumber;
    }

    public long getColumnNumber() {
        return this.columnNumber;
    }

    /**
     * Returns the exception rather than throwing it, so callers throw it themselves. The message
     * ends with the cursor reference.
     */
    public IOException createException(String err) {
        return new IOException(err + " " + getCursorReference());
    }

    public String getCursorReference() {
        // Only the file's name is shown, not its directory.
        return "("+this.file.getName()+":"+this.lineNumber+":"+this.columnNumber+")";
    }

}
