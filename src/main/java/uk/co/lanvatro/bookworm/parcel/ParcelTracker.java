/*
 * Callbacks a parcel packer or unpacker reports into. create() returns an id for a PACK or UNPACK
 * run, the setters attach details to it, and complete() ends it.
 */
package uk.co.lanvatro.bookworm.parcel;

public interface ParcelTracker {

    public static final byte PACK   = 0;
    public static final byte UNPACK = 1;

    public int create(byte direction);

    public void setComponentCount(int trackerId, int componentCount);
    public void setDataLength(int trackerId, int dataLength);

    public void setComponents(int trackerId, byte[][] components);
    public void setData(int trackerId, byte[] data);

    public void complete(int trackerId);


}
