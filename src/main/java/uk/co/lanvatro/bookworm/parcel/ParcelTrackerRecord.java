/*
 * Mutable holder for one tracked parcel run, filled in by a tracker and read once the run
 * completes.
 */
package uk.co.lanvatro.bookworm.parcel;

public class ParcelTrackerRecord {
    
    public int id;
    public long creation;
    public byte direction;
    public int componentCount;
    public int dataLength;
    public byte[][] components;
    public byte[] data;
    public long cost;   // Nano-seconds; System.nanoTime()
    
}
