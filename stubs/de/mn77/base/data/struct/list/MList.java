package de.mn77.base.data.struct.list;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Stand-in for the helper library's list, counted from 1 (outside code).
 */
public class MList<T> implements I_List<T> {

	private final ArrayList<T> list = new ArrayList<>();


	@Override
	public void add(final T item) {
		this.list.add(item);
	}

	@Override
	public T get(final int position) {
		return this.list.get(position - 1);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T[] toArray(final Class<T> type) {
		return this.list.toArray((T[])Array.newInstance(type, this.list.size()));
	}

	@Override
	public String toString() {
		return this.list.toString();
	}

}
