/*
 * Take-once queue over an Array, with add, hasNext, get and size each run under one fair lock. add
 * fills the Array's first free slot. hasNext scans round-robin from cursor, moves the element it
 * finds into next and clears its slot. get returns and clears next, so call hasNext before each
 * get or get yields null.
 */
package uk.co.lanvatro.common.util;

import java.util.concurrent.locks.ReentrantLock;

public class Queue<T> {

	public Queue() {
		super();
	}
	
	public void add(T element) {
		lock.lock();
		store.add(element);
		lock.unlock();
	}
	
	public boolean hasNext() {
		boolean result = false;
		lock.lock();
		result = doHasNext();
		lock.unlock();
		return result;
	}
	
	private boolean doHasNext() {
		// Repeated hasNext calls keep the staged element and consume nothing.
		if(next != null) {
			return true;
		}
		if(cursor >= store.size()) {
			cursor = 0;
		}
		for(int i = 0; i < store.size(); i++) {
			if(store.get(cursor) != null) {
				next = store.get(cursor);
				store.set(cursor, null);
				return true;
			}
			cursor++;
			if(cursor >= store.size()) {
				cursor = 0;
			}
		}
		return false;
	}
	
	public T get() {
		T out;
		lock.lock();
		out = next;
		next = null;
		lock.unlock();
		return out;
	}
	
	public int size() {
		int out = 0;
		lock.lock();
		out = calculateSize();
		lock.unlock();
		return out;
	}
	
	private int calculateSize() {
		if(store == null) {
			return 0;
		}
		return store.size(false);
	}

	private ReentrantLock lock = new ReentrantLock(true);
	private Array<T> store = new Array<T>();
	private int cursor = 0;
	private T next = null;
}
