/*
 * Base for script objects backed by one SWT object, bridging the time before and after that object
 * exists. Before createSWT, styles are gathered through prepareStyle and pendingStyle, setter
 * actions are queued with pending, and event names asked for through validateEvent are recorded.
 * createSWT builds the object through swtCreate, links a Widget back to this object with setData,
 * runs the queued actions, calls swtInit1, and then attaches the requested events that have
 * registered procedures. Subclasses supply jmoInit1, jmoMethod1, swtCreate and swtInit1.
 */
package org.quatevia.ext.swt.widged;

import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.base.event.Procedure;
import de.mn77.base.sys.MOut;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.widgets.Widget;
import org.quatevia.ext.swt.core.A_SWT_Object;
import org.quatevia.model.ObjectCallResult;
import org.quatevia.object.I_Object;
import org.quatevia.runtime.CallRuntime;

public abstract class A_SWT_Component<TA> extends A_SWT_Object<TA> {

	private TA                       swt;
	private ArrayList<Procedure>     pendingProc   = null;
	private ArrayList<Integer>       pendingStyles = null;
	private int                      preparedStyle = 0;
	/**
	 * Maps an event name to the procedure that attaches its SWT listener. After a procedure runs
	 * its value becomes null, so the listener is attached once. The key stays, so validateEvent
	 * still reports the event as known.
	 */
	private final HashMap<String, Procedure> eventMap      = new HashMap<>();
	/**
	 * Event names requested before the widget exists. They are handled at the end of createSWT.
	 */
	private final ArrayList<String>          pendingEvents = new ArrayList<>();


	@Override
	public final TA createSWT(final CallRuntime cr, final Widget parent) {
		// Styles set by prepareStyle and queued by pendingStyle are ORed together into the creation
		// style.
		int style = this.preparedStyle;
		if(this.pendingStyles != null)
			for(final Integer s : this.pendingStyles)
				style |= s.intValue();

		this.swt = this.swtCreate(parent, style);
		Err.ifNull(1, this.swt);

		if(this.swt instanceof Widget)
			((Widget)this.swt)
				.setData(this);
		else
			MOut.warning("Kann setData nicht aufrufen!", this.swt.getClass());

		// Queued actions run in the order they were queued, before swtInit1.
		if(this.pendingProc != null)
			for(final Procedure v : this.pendingProc)
				v.execute();

		this.swtInit1(cr);

		// Runs after swtInit1. A name with no registered procedure is skipped. A name requested
		// twice attaches its listener once, because the entry is nulled after the first run.
		for(final String event : this.pendingEvents) {
			final Procedure proc = this.eventMap.get(event);
			if(proc != null) {
				proc.execute();
				this.eventMap.put(event, null);
			}
		}

		return this.swt;
	}


	public final void init(final CallRuntime cr) {
		this.jmoInit1(cr);
	}


	public void pendingStyle(final int style) {
		if(this.isCreated()) throw new RuntimeException("SWT-Widget already created. This function can only be set before the Main.run function.");

		if(this.pendingStyles == null) this.pendingStyles = new ArrayList<>();
		// Each call adds one entry, and duplicates are harmless because createSWT ORs all of them
		// together.
		this.pendingStyles.add(style);
	}


	public void prepareStyle(final int style) {
		this.checkNotCreated();
		// The style is combined with OR, so a style bit that is set cannot be removed later.
		this.preparedStyle |= style;
	}


	@Override
	public TA swt() {
		if(this.swt == null) throw new Err_Runtime("SWT-Object isn't created yet!");
		return this.swt;
	}


	public final boolean validateEvent(final CallRuntime cr, final String event) {
		final boolean exist = this.eventMap.containsKey(event);
		// Before creation the name is only remembered, and createSWT acts on it later. An unknown
		// name returns false and is later skipped.
		if(this.swt == null) this.pendingEvents.add(event);
		else {
			final Procedure proc = this.eventMap.get(event);
			if(proc != null) {
				proc.execute();
				this.eventMap.put(event, null);
			}
		}
		return exist;
	}


	@Override
	protected final ObjectCallResult callMethod(final CallRuntime cr, final String method) {
		final I_Object result = this.jmoMethod1(cr, method);
		// A null from jmoMethod1 means the name is not handled in this chain and is passed on as
		// null.
		return result == null ? null : new ObjectCallResult(result, false);
	}


	protected abstract void jmoInit1(final CallRuntime cr);


	protected abstract I_Object jmoMethod1(final CallRuntime cr, final String method);


	protected void pending(final Procedure v) {
		// After creation the action runs at once; before creation it waits in pendingProc until
		// createSWT.
		if(this.swt != null)
			v.execute();
		else {
			if(this.pendingProc == null) this.pendingProc = new ArrayList<>();
			this.pendingProc.add(v);
		}
	}


	protected abstract TA swtCreate(final Widget parent, final int style);


	protected abstract void swtInit1(final CallRuntime cr);


	@Override
	protected boolean isCreated() {
		if(this.swt != null) return true;
		else return false;
	}


	protected void registerEvent(final String event, final Procedure add) {
		// putIfAbsent keeps the first procedure stored for a name. A name whose procedure has
		// already run holds null, so registering that name again would store a new procedure.
		this.eventMap.putIfAbsent(event, add);
	}

}
