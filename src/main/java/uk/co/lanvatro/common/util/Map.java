package uk.co.lanvatro.common.util;

import java.util.Collection;
import java.util.HashMap;

/**
 * Key value store that is safe to read on one thread while another writes to it. Every put and
 * remove swaps in a changed copy, so a reader keeps iterating the copy it started with.
 */
public class Map<K, V>
{
	/**
	 * volatile, so a get on another thread sees the newest copy without taking the lock.
	 */
	private volatile HashMap<K, V> store = new HashMap<K, V>();

	public synchronized void put(K key, V value)
	{
		// Each put and remove copies the whole map, so the cost grows with its size.
		HashMap<K, V> copy = new HashMap<K, V>(store);
		copy.put(key, value);
		store = copy;
	}

	public V get(K key)
	{
		return store.get(key);
	}

	public boolean has(K key)
	{
		return store.containsKey(key);
	}

	/**
	 * Returns the removed value, or null when no value has that key.
	 */
	public synchronized V remove(K key)
	{
		HashMap<K, V> copy = new HashMap<K, V>(store);
		V out = copy.remove(key);
		store = copy;
		return out;
	}

	public Collection<V> values()
	{
		// Views the copy current at this call; later puts and removes do not show in it.
		return store.values();
	}

	public int size()
	{
		return store.size();
	}
}
