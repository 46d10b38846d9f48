package uk.co.lanvatro.bookworm.parcel;

import uk.co.lanvatro.bookworm.CBookwormBinarizer;
import uk.co.lanvatro.common.commentator.Commentator;

/**
 * Packs byte arrays into one array prefixed by a count and per-item lengths, and unpacks it again.
 */
public class ParcelBuilder {

    private static final ParcelTracker DEFAULT_TRACKER = new ParcelTracker() {
        public int create(byte direction) {return -1;}
        public void setComponentCount(int trackerId, int componentCount) {}
        public void setComponents(int trackerId, byte[][] components) {}
        public void setData(int trackerId, byte[] data) {}
        public void setDataLength(int trackerId, int dataLength) {}
        public void complete(int trackerId) {}
    };
    
    private ParcelTracker tracker;

    public ParcelBuilder() {
        tracker = DEFAULT_TRACKER;
    }

    public byte[] pack(byte[]... components) {
        // Track creation
        int trackerId = tracker.create(ParcelTracker.PACK);
        // Marshal
        int count = components.length;
        // One count entry, one length entry per component and then the components, e.g. 3
        // components give 7 entries.
        int componentCount = (count*2) + 1;
        tracker.setComponentCount(trackerId, componentCount);
        byte[][] parcels = packParcels(trackerId, count, componentCount, components);
        int dataLength = calculateLengthOfData(trackerId, parcels);
        byte[] out = mergeParcels(trackerId, dataLength, parcels);
        tracker.complete(trackerId);
        return out;
    }

    private byte[][] packParcels(int trackerId, int count, int componentCount, byte[][] components) {
        byte[][] parcels = new byte[componentCount][];
        
        // Set parcel count; counts and lengths are 16-bit, so larger ones cannot be packed
        if(count > 0xFFFF) {
            throw new IllegalArgumentException("A parcel holds at most 65535 components, not " + count);
        }
        parcels[0] = CBookwormBinarizer.shortToBytes((short)count);
        // Assign parcel lengths
        for(int i = 0; i < count; i++) {
            if(components[i].length > 0xFFFF) {
                throw new IllegalArgumentException("Component " + i + " is " + components[i].length + " bytes, over 65535");
            }
            parcels[i+1] = CBookwormBinarizer.shortToBytes((short) components[i].length);
        }
        // Assign parcel (actual) data
        for(int i = 0; i < count; i++) {
            parcels[count+1+i] = components[i];
        }
        
        // Track state
        tracker.setComponents(trackerId, parcels);
        // Return Parcels
        return parcels;
    }

    private int calculateLengthOfData(int trackerId, byte[][] parcels) {
        int dataLength = 0;
        for(int i = 0; i < parcels.length; i++) {
            dataLength += parcels[i].length;
        }
        tracker.setDataLength(trackerId, dataLength);
        return dataLength;
    }

    private byte[] mergeParcels(int trackerId, int dataLength, byte[][] parcels) {
        byte[] out = new byte[dataLength];
        int used = 0;
        for(int i = 0; i < parcels.length; i++) {
            int len = parcels[i].length;
            System.arraycopy(parcels[i], 0, out, used, len);
            used += len;
        }
        tracker.setData(trackerId, out);
        return out;
    }

    /**
     * Byte layout: [0;1] component count, then one 2-byte length per
     * component, then the component data in the same order.
     */
    public byte[][] unpack(byte[] parcel) {
        // Track creation
        int trackerId = tracker.create(ParcelTracker.UNPACK);
        tracker.setData(trackerId, parcel);
        tracker.setDataLength(trackerId, parcel.length);

        // Read count
        int used = 0;
        // Counts and lengths are written as 16-bit values, read them back unsigned
        int count = extractShort(parcel, used) & 0xFFFF;
        used += CBookwormBinarizer.SHORT_LENGTH;
        // Records the number of components read, as held in the record's components.
        tracker.setComponentCount(trackerId, count);

        // Read lengths
        short[] len  = new short[count];
        for(int i = 0; i < count; i++) {
            // Lengths stay signed here and are widened unsigned when used below.
            len[i] = extractShort(parcel, used);
            used  += CBookwormBinarizer.SHORT_LENGTH;
        }

        // Read data
        byte[][] out = new byte[count][];
        for(int i = 0; i < count; i++) {
            int length = len[i] & 0xFFFF;
            // A short or truncated input throws from extractBytes.
            out[i] = extractBytes(parcel, used, length);
            used += length;
        }

        // Track state
        tracker.setComponents(trackerId, out);
        tracker.complete(trackerId);

        // Return
        return out;
    }

    private short extractShort(byte[] source, int position) {
        return CBookwormBinarizer.shortFromBytes(extractBytes(source, position, CBookwormBinarizer.SHORT_LENGTH));
    }

    private byte[] extractBytes(byte[] source, int position, int length) {
        byte[] out = null;
        try {
            // Written as a subtraction so position + length cannot overflow int.
            if(position < 0 || length < 0 || position > source.length || length > source.length - position) {
                throw new ArrayIndexOutOfBoundsException("Range " + position + "+" + length + " outside of " + source.length);
            }
            out = new byte[length];
            System.arraycopy(source, position, out, 0, length);
        }catch(ArrayIndexOutOfBoundsException err) {
            // Logged and thrown on, so a short parcel is never read as data.
            Commentator.wrn(err);
            throw err;
        }
        return out;
    }

    /**
     * Set ParcelTracker, or use null to switch back to default Tracker
     */
    public void setParcelTracker(ParcelTracker tracker) {
        if(tracker == null) {
            this.tracker = DEFAULT_TRACKER;
        }else{
            this.tracker = tracker;
        }
    }
    
    public ParcelTracker getParcelTracker() {
        return tracker;
    }
    
}
