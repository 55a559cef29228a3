package de.mn77.base.data.struct.list;

/**
 * Stand-in for the helper library's list, counted from 1 (outside code).
 */
public interface I_List<T> {

	void add(T item);

	T get(int position);

	T[] toArray(Class<T> type);

}
