package de.mn77.base.data.struct.table;

import de.mn77.base.data.struct.list.I_List;

/**
 * Stand-in for the helper library's table of fixed width, rows counted from 1 (outside code).
 */
public interface I_Table<T> {

	@SuppressWarnings("unchecked")
	void add(T... row);

	int size();

	I_List<T> getRow(int row);

}
