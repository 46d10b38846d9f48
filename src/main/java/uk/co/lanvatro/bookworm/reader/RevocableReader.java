package uk.co.lanvatro.bookworm.reader;

import java.util.ArrayList;

/**
 * Keeps the most recent elements with index 0 newest; readIndex counts how far back the caller has
 * stepped.
 */
public class RevocableReader<T> {

    private Reader<T>      reader   = null;
    private ArrayList<T>   buffer   = null;
    private Integer        bufferSize = 0;
    private Integer        readIndex  = 0;

    /**
     * @param reader    Reader to get output from
     * @param bufferSize   How far back to keep read elements
     */
    public RevocableReader(Reader<T> reader, Integer bufferSize) {
        this.reader = reader;
        this.buffer = new ArrayList<T>();
        this.bufferSize = bufferSize;
    }

    public RevocableReader(Reader<T> reader) {
        this(reader, 16);
    }

    /**
     * Moves one on and returns whether there is a next to move to
     */
    public Boolean next() throws Exception {
        if(readIndex == 0) {
            if(this.reader.hasNext() == false) {
                return false;
            }else{
                // We are safe to increment
                ArrayList<T> newBuffer = new ArrayList<T>();
                // Keeps at most bufferSize - 1 old elements so that, with the new one added in
                // front, the size never exceeds bufferSize.
                Integer size = buffer.size() < this.bufferSize ? buffer.size() : this.bufferSize - 1;
                for(Integer index = 0; index < size; index++) {
                    newBuffer.add(this.buffer.get(index));
                }
                newBuffer.add(0, this.reader.next());
                buffer = newBuffer;
            }
        }else{
            // While stepped back, next() replays buffered elements and does not touch the
            // underlying reader.
            readIndex--;
        }

        // A null element reads as having no next element.
        return this.buffer.get(readIndex) != null;
    }

    public T get() {
        return this.buffer.get(this.readIndex);
    }

    /**
     * Moves back one and returns whether there is a previous to move to
     */
    public Boolean previous() {
        // Cannot step back past the oldest buffered element or the buffer size limit.
        if(readIndex != (bufferSize-1) && readIndex < buffer.size() - 1) {
            readIndex++;
            return this.buffer.get(readIndex) != null;
        }else{
            return false;
        }
    }

    public void printBuffer() {
        System.out.println("//// RevocableReader Buffer \\\\");
        System.out.println("- Buffersize: " + this.buffer.size() + "(" + this.bufferSize + ")");
        for(T x : this.buffer) {
            System.out.println(x);
        }
        System.out.println("//// ---------------------- \\\\");
    }

}
