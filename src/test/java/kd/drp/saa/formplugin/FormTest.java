/*
 * Shared base of the form tests. Before each test it closes open views, reloads the data and sets
 * user 1001. Its helpers open a form by id with custom params, find an open view, and read list
 * ids, F7 offers, label text and start-of-day dates.
 */
package kd.drp.saa.formplugin;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;

import kd.bos.db.DB;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.control.Label;
import kd.bos.form.field.BasedataEdit;
import kd.bos.list.BillList;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.servicehelper.user.UserServiceHelper;

/** Opens forms through the stand-in host on the sample data (stubs/data.sql), as user 1001. */
abstract class FormTest {

	@BeforeEach
	void loadData() {
		MobileFormView.closeAll();
		DB.runScript("classpath:/reset.sql");
		// Each test starts with no open views, the reset data and user 1001, so a test may switch
		// users without affecting the next.
		UserServiceHelper.setCurrentUserId(1001L);
	}

	static MobileFormView open(String formId, Object... params) {
		MobileFormShowParameter parameter = new MobileFormShowParameter();
		parameter.setFormId(formId);
		// params are key, value pairs: open(id, "owner", 2001L) puts owner = 2001, and an odd
		// count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2)
			parameter.getCustomParams().put((String) params[i], params[i + 1]);
		return MobileFormView.open(parameter, null);
	}

	static MobileFormView view(String formId) {
		return MobileFormView.find(formId);
	}

	static List<Object> ids(MobileFormView view) {
		List<Object> ids = new ArrayList<>();
		((BillList) view.getControl("billlistap")).getCurrentListAllRowCollection().forEach(row -> ids.add(row.get("id")));
		return ids;
	}

	static List<Object> f7(MobileFormView view, String field) {
		List<Object> ids = new ArrayList<>();
		((BasedataEdit) view.getControl(field)).f7().forEach(row -> ids.add(row.get("id")));
		return ids;
	}

	static String label(MobileFormView view, String key) {
		return ((Label) view.getControl(key)).getText();
	}

	static Date date(LocalDate day) {
		// Midnight of the day in the system zone, the form the tests use for date field values.
		return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}
