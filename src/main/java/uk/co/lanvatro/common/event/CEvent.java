package uk.co.lanvatro.common.event;

import java.util.HashMap;

public class CEvent<ED> {
	private HashMap<Integer, IEventListener<ED>> l;
	
	public CEvent() {
		l = new HashMap<Integer, IEventListener<ED>>();
	}
	
	public void fire(ED e) {
		for (IEventListener<ED> el : l.values()) {
			// removed listeners leave a null slot behind
			if (el != null) el.on(e);
		}
	}
	
	/**
	 * The returned handle is what remove takes; freed handles are reused, lowest first.
	 */
	public int add(IEventListener<ED> el) {
		int ref = findFreeSpace();
		l.put(ref, el);
		return ref;
	}
	
	private int findFreeSpace() {
		if (l.isEmpty()) return 0;
		
		for (int i = 0; i < l.size(); i++) {
			if (!l.containsKey(i)) return i;
			if (l.get(i) == null) return i;
		}
		
		return l.size();
	}
	
	/**
	 * Out-of-range handles give null; the slot is nulled, not removed, so other handles keep their
	 * keys.
	 */
	public IEventListener<ED> remove(int el) {
		if ((el >= 0) && (el < l.size())) {
			IEventListener<ED> o = l.get(el);
			l.put(el, null);
			return o;
		}
		return null;
	}
}
