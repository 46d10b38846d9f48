/*
 * Keeps a table of in-progress parcel records, each under its own id, and passes each record on
 * when it is completed. create() must come first to get an id. The setters then fill fields of the
 * stored record. complete() removes the record, stamps its elapsed time and hands it to the
 * subclass's onComplete on a new thread. One lock guards both the map and the id counter, so calls
 * from several threads may interleave.
 */
package uk.co.lanvatro.bookworm.parcel;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import uk.co.lanvatro.common.commentator.Commentator;

public abstract class AbstractParcelTracker implements ParcelTracker {

    private ReentrantLock lock = new ReentrantLock();
    private HashMap<Integer,ParcelTrackerRecord> store = new HashMap<Integer,ParcelTrackerRecord>();
    /**
     * Next id to hand out. It starts at 0 and rises by one per create(), and is read and advanced
     * only under the lock.
     */
    private int idCursor = 0;

    public int create(byte direction) {
        ParcelTrackerRecord record = new ParcelTrackerRecord();
        record.direction = direction;
        // nanoTime values only mean something as a difference, so this is just the baseline that
        // complete() subtracts to get cost.
        record.creation = System.nanoTime();
        record.id = -1;     // Completed on store push (safe)
        lock.lock();
        record.id = idCursor;
        store.put(record.id, record);
        idCursor++;
        lock.unlock();
        return record.id;
    }
    
    public void setComponentCount(int trackerId, int componentCount) {
        // Unknown ids, including the -1 from a no-op tracker or an id already completed, are
        // ignored here. The check is made under the lock, so complete() cannot remove the record
        // in between.
        lock.lock();
        if(!has(trackerId)) {
            lock.unlock();
            return;
        }
        store.get(trackerId).componentCount = componentCount;
        lock.unlock();
    }
    
    public void setDataLength(int trackerId, int dataLength) {
        lock.lock();
        if(!has(trackerId)) {
            lock.unlock();
            return;
        }
        store.get(trackerId).dataLength = dataLength;
        lock.unlock();
    }
    
    public void setComponents(int trackerId, byte[][] components) {
        lock.lock();
        if(!has(trackerId)) {
            lock.unlock();
            return;
        }
        store.get(trackerId).components = components;
        lock.unlock();
    }
    
    public void setData(int trackerId, byte[] data) {
        lock.lock();
        if(!has(trackerId)) {
            lock.unlock();
            return;
        }
        store.get(trackerId).data = data;
        lock.unlock();
    }
    
    public void complete(int trackerId) {
        ParcelTrackerRecord record = null;
        lock.lock();
        if(!has(trackerId)) {
            lock.unlock();
            Commentator.wrn("Attempted to complete ParcelTrackerRecord " + trackerId + " but it is not valid");
            return;
        }
        record = store.remove(trackerId);
        lock.unlock();
        // Done after the unlock, because the record is already out of the map and no setter can
        // reach it any more.
        record.cost = System.nanoTime() - record.creation;
        // Split into new thread so that any slow processes do not bottleneck Parcels!
        doComplete(record);
    }
    private void doComplete(final ParcelTrackerRecord record) {
        new Thread(() -> {
            onComplete(record);
        }).start();
    }
    /**
     * This method takes the lock itself. ReentrantLock lets the thread that holds it lock again,
     * so the setters can call this while holding the lock without blocking.
     */
    private boolean has(int trackerId) {
        boolean out = false;
        lock.lock();
        out = store.containsKey(trackerId);
        lock.unlock();
        return out;
    }
    
    protected abstract void onComplete(ParcelTrackerRecord record);
    
}
