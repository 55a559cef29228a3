package org.quatevia.object.struct;

import de.mn77.base.data.struct.table.I_Table;

import java.util.Arrays;

import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

/**
 * Stand-in for the interpreter's table value (outside code). It prints its titles, if set, then a
 * line a row.
 */
public class JMo_Table implements I_Object {

	private final I_Table<?>	table;
	private I_Object[]			titles	= null;


	public JMo_Table(final I_Table<?> table) {
		this.table = table;
	}

	public void setTitles(final CallRuntime cr, final I_Object[] titles) {
		this.titles = titles;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		if(this.titles != null) sb.append(Arrays.toString(this.titles)).append('\n');
		for(int row = 1; row <= this.table.size(); row++)
			sb.append(this.table.getRow(row)).append('\n');
		return sb.toString();
	}

}
