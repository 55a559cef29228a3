package de.mn77.base.data.struct.keymap;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Stand-in for the helper library's map of keys to values, in the order they were added (outside
 * code).
 */
public class KeyList<K, V> implements I_KeyList<K, V> {

	private final LinkedHashMap<K, V> map = new LinkedHashMap<>();


	@Override
	public void add(final K key, final V value) {
		this.map.put(key, value);
	}

	@Override
	public V get(final K key) {
		return this.map.get(key);
	}

	@Override
	public Set<K> getKeys() {
		return this.map.keySet();
	}

	@Override
	public void remove(final K key) {
		this.map.remove(key);
	}

}
