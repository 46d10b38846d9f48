package uk.co.lanvatro.common.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class Array<T>
implements Iterable<T>
{
    /**
     * Constructor, creates an empty array with the given capacity
     */
    public Array(int capacity) {
    	this.capacity = capacity;
        this.store = createArray(capacity);
    }
    
    /**
     * Constructor, creates an array backed by the given store
     */
    public Array(T[] initialStore) {
    	// The given store is used as it is, not copied, so outside writes to it show up here.
    	this.capacity = initialStore.length;
        this.store = initialStore;
    }
    
    /**
     * Constructor, creates an empty array with a 16 element capacity
     */
    public Array() {
        this(16);
    }

    /**
     * Add a value to the array.
     */
    public int add(T value) {
    	int pos = findFreeSpace();
        if (pos == -1) {
        	if(store == null) {
        		pos = 0;
        	} else {
        		// With no free slot, the new element goes at the old length, which is the first
        		// slot the expansion adds.
        		pos = store.length; //set the last free position to the end of the old store array, i.e. the first element of the new store array
        	}
    		// Grows by the construction capacity, so a full 16-slot array becomes 32 slots.
    		expand();
        }
        set(pos, value);
        return pos;
    }

    /**
     * Set the value at the given index, expanding the array if needed. Writes and removals are
     * synchronized, so a value set on one thread is not lost while another grows the store.
     */
    public synchronized void set(int index, T value) {
    	if(store == null) {
    		// A store created here has exactly index slots, and the range check below then grows
    		// it to index + 1.
    		store = createArray(index);
    	}
    	if(index < 0) {
    		throw new ArrayIndexOutOfBoundsException(index);
    	}
    	if(!isWithinRange(index)) {
    		// Grows to exactly index + 1 slots, not by capacity, so setting index 40 on a 16-slot
    		// store leaves 41 slots with nulls between.
    		expandTo(index+1);
    	}
        store[index] = value;
    }
    
    /**
     * Checks if the given index is with-in the range of this array
     */
    public boolean isWithinRange(int index) {
    	return store != null && index >= 0 && index < store.length;
    }
    
    /**
     * Checks if the array contains the value at the given index
     */
    public boolean has(int index) {
    	return store != null && isWithinRange(index) && store[index] != null;
    }
    
    /**
     * Get the element at the given index, or null if no element exists or the index was 
     * out of range.
     */
    @SuppressWarnings("unchecked")
	public T get(int index) {
    	if(store == null)  {
    		return null;
    	}
    	if(index < 0) {
    		return null;
    	}
    	if(index >= store.length) {
    		return null;
    	}
    	return (T)store[index];
    }
    
    /**
     * Get the element at the given index, or null if no element exists or the index was 
     * out of range. When null elements are not included, the index counts only non-null elements.
     */
    @SuppressWarnings("unchecked")
	public T get(int index, boolean includeNull) {
    	if(includeNull) {
    		return get(index);
    	}
    	int cursor = 0;
    	// When includeNull is false, the index counts only non-null slots, so index 1 over [a,
    	// null, b] returns b. This walk fails with a NullPointerException after clear(), unlike
    	// get(int).
    	for(int i = 0; i < store.length; i++) {
    		if(cursor == index && store[i] != null) {
    			return get(i);
    		}
    		if(store[i] != null) {
    			cursor ++;
    		}
    	}
    	return null;
    }
    
    /**
     * Remove the element at the given index and return it, or null if the array has no store.
     */
    @SuppressWarnings("unchecked")
	public synchronized T remove(int index) {
    	if(store == null)  {
    		return null;
    	}
    	// Unlike get, an index outside the store is not checked here and throws
    	// ArrayIndexOutOfBoundsException.
    	T out = (T)store[index];
    	store[index] = null;
    	return out;
    }
    
    public void removeElement(T element) {
    	if(store == null)  {
    		return;
    	}
    	for(int i = 0; i < store.length; i++) {
    		// Clears every equal element, not just the first one.
    		if(store[i] != null && store[i].equals(element)) {
    			store[i] = null;
    		}
    	}
    }
    
    /**
     * Get the size of the array
     */
    public int size() {
    	// A cleared array reports -1 rather than 0, so callers that loop to size() must treat -1
    	// as empty.
    	if(store == null) {
    		return -1;
    	}
    	return store.length;
    }
    
    /**
     * Get the size of the array
     */
    public int size(boolean includeNull) {
    	if(includeNull) {
    		return size();
    	}
    	int size = 0;
    	// Counts only non-null slots, and throws a NullPointerException after clear().
    	for(int i = 0; i < store.length; i++) {
    		if(store[i] != null) {
    			size++;
    		}
    	}
    	return size;
    }

    /**
     * Get the array as an array.
     * Note: This may include null elements, if the array has been set to or beyond its capacity out 
     *       of order.
     *       
     * @return the array as an array
     */
    public Object[] toArray() {
        // Returns the live store, so writes into the result change this array, and the result is
        // null after clear().
        return store;
    }
    
    /**
     * Get the array as an array.
     * Note: This does NOT include null elements unless includeNull is set
     *       
     * @return the array as an array
     */
    public Object[] toArray(boolean includeNull) {
    	// Filled by counting non-null slots, so with includeNull false the result is the non-null
    	// elements in store order. A cleared array gives an empty result.
    	Object[] out = new Object[store == null ? 0 : size(includeNull)];
    	for(int i = 0; i < out.length; i++) {
    		out[i] = get(i, includeNull);
    	}
        return out;
    }

    /**
     * Search the store array for the first free space
     * 
     * @return (int) pos, or -1 if no free space was found 
     */
    private int findFreeSpace() {
    	if(store == null) {
    		return -1;
    	}
        for (int i = 0; i < store.length; i++) {
            if (store[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Expand the array by its initial capacity
     */
    private void expand() {
        // A null store is rebuilt at the construction capacity; otherwise it gains that many extra
        // slots.
        expand(capacity, (store == null? 0 : store.length) + capacity);
    }
    
    /**
     * Expand the array to the given size
     */
    private void expandTo(int size) {
    	expand(size, size);
    }

    /**
     * nullStore is the size used when there is no store; withStore is the new length used when the
     * old contents are copied over.
     */
    private void expand(int nullStore, int withStore) {
        Object[] newStore = null;
        if(store == null) {
        	newStore = createArray(nullStore);
        } else {
        	newStore = createArray(withStore);
        	System.arraycopy(store, 0, newStore, 0, store.length);
        }
        this.store = newStore;
    }

    /**
     * Create a new store array of the given size
     */
	private Object[] createArray(int size) {
		Object[] out = new Object[size];
		for(int i = 0; i < size; i++) {
			out[i] = null;
		}
		return out;
	}
	
	/**
	 * Clear the array
	 */
	public void clear() {
		// Drops the store entirely; later calls to add or set rebuild it.
		store = null;
	}
	
	/**
	 * Get an iterator for the array
	 * 
	 * @return the array's iterator
	 */
	public Iterator<T> iterator(boolean includeNull) {
		return new Iterator<T>() {
			private int index = 0;

			@Override
			public boolean hasNext() {
				// Skips null slots unless includeNull is set, leaving index on the next element
				// that next will return.
				while(isWithinRange(index)) {
					if(includeNull) {
						return true;
					} else if(get(index) != null) {
						return true;
					}
					index ++;
				}
				return false;
			}

			@Override
			public T next() {
				if(!hasNext()) {
					throw new NoSuchElementException();
				}
				T out = get(index);
				index ++;
				return out;
			}
			
		};
	}
	
	/**
	 * Get an iterator for the array
	 * 
	 * @return the array's iterator
	 */
	@Override
	public Iterator<T> iterator() {
		return iterator(false);
	}
	
	/**
	 * Check if the array is empty
	 */
	public boolean isEmpty() {
		if(store == null) {
			return true;
		}
		for(int index = 0; index < store.length; index++) {
			if(store[index] != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks if the given value is in the array
	 * 
	 * @param needle - The value to search the array for
	 * @return True if it was in the array, false otherwise
	 */
	public boolean contains(T needle) {
		return indexOf(needle) != -1;
	}
	
	/**
	 * Get the first position of the given value
	 * 
	 * @param needle - The value to search the array for
	 * @return It's position or -1 if the value was not found
	 */
	public int indexOf(T needle) {
		if(store != null) {
			for(int i = 0; i < store.length; i++) {
				Object value = store[i];
				if(value != null && value.equals(needle)) {
					return i;
				}
			}
		}
		return -1;
	}
    
    private int capacity = 0;
	private volatile Object[] store = null;
}
