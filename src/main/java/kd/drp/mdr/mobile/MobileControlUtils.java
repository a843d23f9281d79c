package kd.drp.mdr.mobile;

import kd.bos.form.control.Label;
import kd.bos.list.BillList;
import kd.bos.orm.query.QFilter;

public class MobileControlUtils {

	/** Sets the list's filters and lists its rows anew. */
	public static void BillListRefresh(BillList billList, QFilter... filters) {
		billList.setFilters(filters);
		billList.refresh();
	}

	public static void LabelSetValue(Label label, String value) {
		label.setText(value);
	}
}
