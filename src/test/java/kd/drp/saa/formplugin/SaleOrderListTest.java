/*
 * Checks the sales order list saa_saleorder_list. It covers the status tab it opens on, the info
 * panel shown instead of an empty list, and filtering by tab and by search text on bill number or
 * customer name. It also covers filtering by owner, customer and date range. Finally, it checks
 * that user 1001 misses order 5 while user 1002 sees all six of the owner's orders.
 */
package kd.drp.saa.formplugin;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.form.container.Tab;
import kd.bos.list.MobileSearch;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.servicehelper.user.UserServiceHelper;

class SaleOrderListTest extends FormTest {

	@Test
	void opensOnTheGivenStatusAndShowsTheInfoPanelWhenEmpty() {
		// selectorder picks the opening tab: b lists only order 1 for customer 3001.
		MobileFormView orders = open("saa_saleorder_list", "owner", 2001L, "customer", 3001L, "selectorder", "b");
		assertEquals("b", ((Tab) orders.getControl("tabap")).getActiveTab());
		assertEquals(asList(1L), ids(orders));
		assertTrue(orders.isVisible("billlistap") && !orders.isVisible("flexinfo"));
		MobileFormView none = open("saa_saleorder_list", "owner", 2001L, "customer", 3002L, "selectorder", "c");
		assertEquals(Collections.emptyList(), ids(none));
		assertTrue(none.isVisible("flexinfo") && !none.isVisible("billlistap"));
	}

	@Test
	void tabsFilterByStatus() {
		MobileFormView orders = open("saa_saleorder_list", "owner", 2001L);
		// With no tab chosen, and again with all_order, the list holds 1, 2, 3, 4 and 6; order 5
		// is left out for user 1001.
		assertEquals(asList(1L, 2L, 3L, 4L, 6L), ids(orders));
		((Tab) orders.getControl("tabap")).select("ll");
		assertEquals(asList(6L), ids(orders));
		((Tab) orders.getControl("tabap")).select("e");
		assertEquals(asList(4L), ids(orders));
		// The chosen tab is kept in the model field selectorder.
		assertEquals("e", orders.getModel().getValue("selectorder"));
		((Tab) orders.getControl("tabap")).select("all_order");
		assertEquals(5, ids(orders).size());
	}

	@Test
	void searchMatchesBillNumberOrCustomerNameAndBlankTextAll() {
		MobileFormView orders = open("saa_saleorder_list", "owner", 2001L);
		MobileSearch search = orders.getControl("ordersearch");
		search.search("Beta");
		assertEquals(asList(2L, 4L), ids(orders));
		search.search("SO003");
		assertEquals(asList(3L), ids(orders));
		// Text of only spaces is expected to list all five again.
		search.search("  ");
		assertEquals(5, ids(orders).size());
	}

	@Test
	void ownerCustomerAndDatesRefilterWithTheWholeEndDay() {
		MobileFormView orders = open("saa_saleorder_list", "owner", 2001L);
		LocalDate today = LocalDate.now();
		// The start date is three days back. The end date is expected to include its whole day, so
		// ending today keeps orders 1 and 2, and ending yesterday drops them.
		orders.getModel().setValue("startdate", date(today.minusDays(3)));
		assertEquals(asList(1L, 2L, 3L, 4L), ids(orders));
		orders.getModel().setValue("enddate", date(today));
		assertEquals(asList(1L, 2L, 3L, 4L), ids(orders));
		orders.getModel().setValue("enddate", date(today.minusDays(1)));
		assertEquals(asList(3L, 4L), ids(orders));
		orders.getModel().setValue("customer", 3002L);
		assertEquals(asList(4L), ids(orders));
		orders.getModel().setValue("owner", 2002L);
		assertEquals(Collections.emptyList(), ids(orders));
	}

	@Test
	void aSalespersonSeesTheOrdersOfTheirCustomersOtherUsersAllTheOwners() {
		// User 1001 is expected not to see order 5, and user 1002 to see all six.
		assertFalse(ids(open("saa_saleorder_list", "owner", 2001L)).contains(5L));
		UserServiceHelper.setCurrentUserId(1002L);
		assertEquals(asList(1L, 2L, 3L, 4L, 5L, 6L), ids(open("saa_saleorder_list", "owner", 2001L)));
	}
}
