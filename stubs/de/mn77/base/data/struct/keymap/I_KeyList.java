package de.mn77.base.data.struct.keymap;

import java.util.Set;

/**
 * Stand-in for the helper library's map of keys to values (outside code).
 */
public interface I_KeyList<K, V> {

	void add(K key, V value);

	V get(K key);

	Set<K> getKeys();

	void remove(K key);

}
