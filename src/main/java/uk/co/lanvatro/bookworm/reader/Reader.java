/*
 * Base for element readers that a subclass drives. implHasNext() reads ahead and stores the
 * element with setNext(), and next() returns whatever was stored last. A one-step reverse flag
 * makes the following hasNext() report true without reading, so the same stored element comes
 * back. The class also keeps line and column counters, which the subclass advances and which go
 * into cursor references.
 */
package uk.co.lanvatro.bookworm.reader;

import java.io.IOException;

import uk.co.lanvatro.bookworm.CBookwormException;
import uk.co.lanvatro.common.commentator.Commentator;

public abstract class Reader<T> {
    
    private boolean reverse       = false;
    private T       next          = null;
    private boolean logNextInvocations = false;
    // Extra support from Reader (for the programmer)
    private String dataSource       = null;
    private int    columnNumber     = 0;
    private int    lineNumber       = 0;

    public Reader(String dataSource) {
        this.dataSource = dataSource;
    }

    public Boolean hasNext() throws Exception {
        if(this.reverse) {
            this.reverse = false;
            // Only clears the flag and leaves the stored element unchanged, so next() returns it
            // again. Calling reverse() twice before this has no extra effect.
            return true;
        }else{
            return implHasNext();
        }
    }

    protected abstract Boolean implHasNext() throws Exception;

    protected void setNext(T next) {
        this.next = next;
    }

    /**
     * Does not advance, so calling it twice returns the same element.
     */
    public T next() {
        if(this.logNextInvocations) {
            Commentator.debug("next() = " + this.next + " (" + getCursorReference() + ")");
        }
        return this.next;
    }

    /**
     * The reader will return the current element again the next time that
     * you invoke the hasNext() method. If you do not wish to use that
     * element, it is safe to skip over it (hasNext(); next();)
     */
    public void reverse() {
        this.reverse = true;
    }

    public void setLogNextInvocations(boolean logNextInvocations) {
        this.logNextInvocations = logNextInvocations;
    }

    public boolean logNextInvocations() {
        return this.logNextInvocations;
    }

    /**
     * Consumes the next element whether or not it matches. A mismatch, or a reader with nothing
     * left, throws an IOException that carries the cursor reference.
     */
    public void skipNextIf(String s) throws Exception {
        if(hasNext() == true) {
            if(next().toString().contentEquals(s)) {
                return;
            }else{
                throw new IOException("Expected '" + s + "' but found '" + next().toString() + "' (" + getCursorReference() + ")");
            }
        }else{
            throw new IOException("Unexpected end of stream ("+getCursorReference()+")");
        }
    }

    public String getCursorReference() {
        return this.dataSource + ":" + getLineNumber() + ":" + getColumnNumber();
    }

    public String getDataSource() {
        return this.dataSource;
    }

    public void increaseColumnNumber() {
        this.columnNumber++;
    }

    public void zeroColumnNumber() {
        this.columnNumber = 0;
    }

    public int getColumnNumber() {
        return columnNumber;
    }

    public void increaseLineNumber() {
        this.lineNumber++;
        this.zeroColumnNumber();
    }

    public int getLineNumber() {
        // Counted from zero inside the class but reported one-based, so the first line shows as 1,
        // while the column starts at 0.
        return this.lineNumber + 1;
    }

    public CBookwormException createException(String message) {
        return new CBookwormException(message, getCursorReference());
    }

    public abstract void close() throws Exception;
    
}
