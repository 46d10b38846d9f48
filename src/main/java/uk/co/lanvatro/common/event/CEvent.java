/*
 * Holds listeners under integer handles and passes each event given to fire to every non-null one.
 * remove nulls a slot, and add reuses the lowest null slot.
 */
package uk.co.lanvatro.common.event;

import java.util.HashMap;

public class CEvent<ED> {
	private HashMap<Integer, IEventListener<ED>> listeners;
	
	public CEvent() {
		listeners = new HashMap<Integer, IEventListener<ED>>();
	}
	
	public void fire(ED e) {
		for (IEventListener<ED> listener : listeners.values()) {
			// removed listeners leave a null slot behind
			if (listener != null) listener.on(e);
		}
	}
	
	public int add(IEventListener<ED> listener) {
		int ref = findFreeSpace();
		listeners.put(ref, listener);
		return ref;
	}
	
	/**
	 * Keys stay contiguous from 0. After adds at 0 and 1 and then remove(0), the next add gets 0;
	 * with no null slot it gets size.
	 */
	private int findFreeSpace() {
		if (listeners.isEmpty()) return 0;
		
		for (int i = 0; i < listeners.size(); i++) {
			if (!listeners.containsKey(i)) return i;
			if (listeners.get(i) == null) return i;
		}
		
		return listeners.size();
	}
	
	/**
	 * Returns null for handles outside 0 to size-1 and for ones already removed.
	 */
	public IEventListener<ED> remove(int handle) {
		if ((handle >= 0) && (handle < listeners.size())) {
			IEventListener<ED> listener = listeners.get(handle);
			listeners.put(handle, null);
			return listener;
		}
		return null;
	}
}
