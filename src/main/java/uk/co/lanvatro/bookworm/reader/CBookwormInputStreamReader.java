package uk.co.lanvatro.bookworm.reader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a regular InputStream, providing extra functionality.
 * By passing a memory capacity to the constructor, you can access previously read elements
 * through the <i>reverse()</i> method.
 */
public class CBookwormInputStreamReader extends InputStream {

    private int[] memory      = null;
    private int   readCursor  = 0;
    private int   writeCursor = 0;
    private InputStream in    = null;

    public CBookwormInputStreamReader(InputStream in) {
        this.in = in;
    }

    /**
     * Create a new Reader, with a given buffer capacity
     */
    public CBookwormInputStreamReader(InputStream in, int memoryCapacity) {
        this(in);
        this.memory = new int[memoryCapacity];
    }

    public int read() throws IOException {
        if(memory != null) {
            if(readCursor == writeCursor) {
                // Read a new element
                memory[writeCursor] = in.read();
                writeCursor = pushCursor(writeCursor);
            }
            int out = memory[readCursor];
            readCursor = pushCursor(readCursor);
            return out;
        }else{
            return in.read();
        }
    }

    /**
     * Push a cursor by one, and roll back to zero if the length of the memory is overflowed
     */
    private int pushCursor(int cursor) {
        int newCursor = cursor + 1;
        if(newCursor == memory.length) {
            return 0;
        }else{
            return newCursor;
        }
    }

    /**
     * Reverse at the current reading position (!).
     * For example, if we read 3 digits and re-read the last, we will return '3'
     */
    public void reverse() {
        if(this.memory == null) {
            throw new UnsupportedOperationException("Operation requires a memory capacity to be passed to the constructor of this class");
        }else{
            this.readCursor--;
            if(this.readCursor < 0) {
                // Stepping back past zero wraps to the last slot; going back further than was read
                // returns stale or zero entries.
                this.readCursor = getMemoryCapacity() - 1;
            }
        }
    }

    /**
     * Closes the wrapped stream.
     */
    public void close() throws IOException {
        in.close();
    }

    /**
     * Get the capacity of memory that this reader holds.
     * Returns 0 if no memory is in use.
     */
    public int getMemoryCapacity() {
        return memory == null ? 0 : memory.length;
    }

}
