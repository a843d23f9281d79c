package kd.drp.mdr.common.f7;

import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.orm.query.QFilter;

public class F7Utils {

	/** Only the rows that pass the filter are offered. */
	public static void addF7Filter(BeforeF7SelectEvent e, QFilter filter) {
		e.getCustomQFilters().add(filter);
	}
}
