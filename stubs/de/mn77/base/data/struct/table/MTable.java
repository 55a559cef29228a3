package de.mn77.base.data.struct.table;

import de.mn77.base.data.struct.list.I_List;
import de.mn77.base.data.struct.list.MList;
import de.mn77.base.error.Err;

import java.util.ArrayList;

/**
 * Stand-in for the helper library's table of fixed width, rows counted from 1 (outside code).
 */
public class MTable<T> implements I_Table<T> {

	private final int					width;
	private final ArrayList<I_List<T>>	rows	= new ArrayList<>();


	public MTable(final int width) {
		this.width = width;
	}

	@Override
	@SafeVarargs
	public final void add(final T... row) {
		if(row.length != this.width) throw Err.invalid("Row width", this.width, row.length);
		final I_List<T> list = new MList<>();
		for(final T item : row)
			list.add(item);
		this.rows.add(list);
	}

	@Override
	public int size() {
		return this.rows.size();
	}

	@Override
	public I_List<T> getRow(final int row) {
		return this.rows.get(row - 1);
	}

}
