/*
 * Turns each completed parcel record into a multi-line text report and writes it through a
 * CommentatorInstance from a background loop. onComplete builds the report and adds it to a queue.
 * The report holds the record's header fields, then its data as 64-character text lines and as
 * decimal byte values eight to a line, then each component shown the same way. A daemon thread
 * started in the constructor takes one queued report per pass, about every 250 ms, and writes it
 * raw. Reports therefore come out in the order they were queued, but lag behind.
 */
package uk.co.lanvatro.bookworm.parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

import uk.co.lanvatro.common.commentator.Commentator;
import uk.co.lanvatro.common.commentator.CommentatorInstance;

public class CommentatorParcelTracker extends AbstractParcelTracker {

    private CommentatorInstance out = Commentator.getInstance();
    /**
     * A fair lock, separate from the parent's, that guards only the report queue shared by the
     * onComplete threads and the write loop.
     */
    private ReentrantLock lock = new ReentrantLock(true);
    private ArrayList<String> queue = new ArrayList<String>();
    
    public CommentatorParcelTracker() {
        super();
        createWriteLoop();
    }
    
    public CommentatorParcelTracker(CommentatorInstance out) {
        // The no-argument constructor runs first and starts the write loop, which then writes to
        // the instance set here. A null instance makes onComplete queue nothing.
        this();
        this.out = out;
    }
    
    private void createWriteLoop() {
        Thread writeLoop = new Thread(() -> {
            // The loop never ends, so one daemon thread stays alive for each tracker created; as a
            // daemon it does not keep the JVM running.
            while(true) {
                String output = null;
                lock.lock();
                if(!queue.isEmpty()) {
                    output = queue.remove(0);
                }
                lock.unlock();
                if(output != null) { out.raw(output); }
                // Joining the current thread waits on itself, so this only pauses for up to 250
                // ms. With one report per pass, output is held to about four reports a second.
                try { Thread.currentThread().join(250); } catch (Exception e) {}
            }
        });
        writeLoop.setDaemon(true);
        writeLoop.start();
    }
    
    protected void onComplete(ParcelTrackerRecord record) {
        if(out != null) {
            String output = "";
            output = output + "Parcel '" + record.id + "' {\n";
            output = output + "Direction: " + (record.direction == ParcelTracker.PACK ? "PACK" : "UNPACK") + "\n";
            output = output + "Creation Time: " + record.creation + "\n";
            output = output + "Cost of: " + record.cost + "\n";
            output = output + "Sizes: components[" + record.componentCount + "], data[" + record.dataLength + "]\n";
            output = output + "Data (raw): \n";
            // record.data and record.components are read with no null checks, so both must be set
            // before complete().
            output = output + addDataString("", record.data);
            output = output + "Data (bin): \n";
            output = output + addBinaryString("", record.data);
            output = output + "Components { \n";
            String indexMask = "000";
            for(int i = 0; i < record.components.length; i++) {
                // Index with padding
                String iAsString = String.valueOf(i);
                // Pads the index to three digits, e.g. 7 becomes "007"; an index over 999 is shown
                // unpadded.
                String iAsPadded = indexMask.substring(0, Math.max(0, indexMask.length() - iAsString.length())) + iAsString;
                // Add to output
                output = output + "   LEN["+iAsPadded+"]: " + record.components[i].length + "\n";
                output = output + "   RAW["+iAsPadded+"]: \n";
                output = output + addDataString("   ", record.components[i]);
                output = output + "   BIN["+iAsPadded+"]: \n";
                output = output + addBinaryString("   ", record.components[i]);
            }
            output = output + "}";
            output = output + "}\n";
            addToQueue(output);
        }
    }

    private String addDataString(String prefix, byte[] data) {
        // The bytes are decoded with the platform default charset, so the 64-per-line split counts
        // characters, not bytes.
        String dataAsString = new String(data);
        String[] lines = null;
        // Split into blocks of 64 ASCII values
        int lineLength = 64;
        if(dataAsString.length() > lineLength) {
            // Example: 130 characters give ceil(130/64) = 3 lines of 64, 64 and 2. Exactly 64
            // characters take the else branch and stay as one line.
            int count = (int) Math.ceil(((float)dataAsString.length()/lineLength));
            lines = new String[count];
            for(int i = 0; i < count; i++) {
                // The consumed block is cut off, so each block starts at the front
                int end   = Math.min(lineLength, dataAsString.length());
                String chunk = dataAsString.substring(0, end);
                dataAsString = dataAsString.substring(end);
                lines[i] = chunk;
            }
        }else{
            // An empty array still yields one line, printed as just the prefix.
            lines = new String[] {dataAsString};
        }
        String destination = "";
        for(int i = 0; i < lines.length; i++) {
            destination = destination + prefix + lines[i] + "\n";
        }
        return destination;
    }
    
    private String addBinaryString(String prefix, byte[] data) {
        // Values print with three-digit padding, and the same 999 cap applies to lengths shown in
        // this format: only the first 999 values are shown.
        if(data.length > 999) {
            data = Arrays.copyOf(data, 999);
        }
        // Split into blocks of bytes
        int lineLength = 8;
        // Example: 20 bytes give ceil(20/8) = 3 lines holding 8, 8 and 4 values. An empty array
        // gives zero lines and returns an empty string.
        int lineCount  = (int) Math.ceil(((float)data.length/lineLength));
        String[] lines = new String[lineCount];
        // Build
        int currentLine = 0;
        int currentLineElements = 0;
        String line = "";
        String valueMask = "000";
        for(int i = 0; i < data.length; i++) {
            // Bytes are signed, from -128 to 127. The padding counts the minus sign, so 7 prints
            // as "007" and -5 prints as "0-5".
            String value = String.valueOf(data[i]);
            line = line + valueMask.substring(0, Math.max(0, valueMask.length() - value.length())) + value + " ";
            // A line closes after its eighth value or at the last byte, so a short final line is
            // still stored.
            if(currentLineElements == lineLength-1 || i == data.length-1) {
                // Start new line
                currentLineElements = 0;
                lines[currentLine] = line;
                line = "";
                currentLine++;
            }else{
                currentLineElements++;
            }
        }
        // Build into a string
        String destination = "";
        for(int i = 0; i < lines.length; i++) {
            destination = destination + prefix + lines[i] + "\n";
        }
        return destination;
    }
    
    /**
     * Called from the onComplete threads, and the lock keeps their adds from racing the write
     * loop's removal.
     */
    private void addToQueue(String output) {
        lock.lock();
        queue.add(output);
        lock.unlock();
    }
    
}
