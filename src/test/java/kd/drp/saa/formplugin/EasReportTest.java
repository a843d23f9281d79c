/*
 * Checks the report page saa_easreport: the user and owner labels, the report rows listed for the
 * user's first owner, and no rows for user 1004. It also checks that tapping a row asks the client
 * to open that report's address.
 */
package kd.drp.saa.formplugin;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import kd.bos.form.cardentry.CardEntry;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.servicehelper.user.UserServiceHelper;

class EasReportTest extends FormTest {

	@Test
	void listsTheReportsOfTheFirstOwnersKind() {
		MobileFormView reports = open("saa_easreport");
		assertEquals(asList("Zhang San", "East Channel"), asList(label(reports, "username"), label(reports, "userowner")));
		assertEquals(asList("Sales report", "Stock report"), asList(reports.getModel().getValue("reportname", 0), reports.getModel().getValue("reportname", 1)));
		UserServiceHelper.setCurrentUserId(1003L);
		reports = open("saa_easreport");
		assertEquals("North Channel", label(reports, "userowner"));
		assertEquals("Inner report", reports.getModel().getValue("reportname", 0));
		UserServiceHelper.setCurrentUserId(1004L);
		// For user 1004 the page is expected to hold no reportname at all.
		assertFalse(open("saa_easreport").toString().contains("reportname"));
	}

	@Test
	void tappingARowOpensTheEasAddressOfItsReport() {
		MobileFormView reports = open("saa_easreport");
		((CardEntry) reports.getControl("easrptlist")).rowClick(1);
		assertEquals(asList("openUrl http://localhost:6888/easweb/rpt/stock"), reports.getActions());
	}
}
