/*
 * Checks the salesperson's mobile index mdr_salersmobindex, opened as user 1001, where owner 2001
 * is expected by default. It covers the month totals and the seven-day chart on open, and
 * bottom-bar tabs that open their pages once and then refresh them. It also covers owner changes
 * that clear the customer and refresh the open pages, the chart's graph date and inclusive
 * date-range totals. The rest covers the owner and customer F7s, and the order shortcuts and
 * customer buttons that route to the order list or the cart.
 */
package kd.drp.saa.formplugin;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import kd.bos.form.container.Tab;
import kd.bos.form.chart.CustomChart;
import kd.bos.list.BillList;
import kd.bos.list.MobileListShowParameter;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.mvc.list.MobileListView;
import kd.bos.servicehelper.user.UserServiceHelper;

class SalersIndexTest extends FormTest {
	/**
	 * Captured once when the class loads; the expected dates and the month-dependent totals below
	 * are all derived from it.
	 */
	private static final LocalDate TODAY = LocalDate.now();

	/**
	 * Prints one chart series such as "[0, 0, 0, 1, 0, 1, 2]", seven days with the oldest first;
	 * series 0 holds counts and series 1 amounts.
	 */
	private static String chart(MobileFormView index, int series) {
		return Arrays.toString(((CustomChart) index.getControl("chart")).getSeries().get(series).getData());
	}

	@Test
	void openShowsTheMonthTotalsAndTheLastSevenDays() {
		MobileFormView index = open("mdr_salersmobindex");
		assertEquals(2001L, index.getModel().getValue("owner"));
		// The cart page is already opened inside the index on open, and the selected twin of the
		// index button is showing.
		assertTrue(view("mdr_purchasingcart_mobile").getParentView() == index && index.isVisible("mbaritemap_index_s"));
		assertTrue(index.isVisible("index") && index.isVisible("owner") && !index.isVisible("shoppingcart"));
		// the salesperson's orders of this month: today's, and those of 1 and 3 days ago while in this month
		int qty = 2 + (TODAY.getDayOfMonth() > 1 ? 1 : 0) + (TODAY.getDayOfMonth() > 3 ? 1 : 0);
		// The amount is picked by day of month, capped at 4. Day 1 gives index 0, "1.55" (today
		// only). Days 2 and 3 give "2.35" = 1.55 + 0.80. Day 4 onwards gives "4.85", which adds
		// 2.50 from 3 days ago.
		String amount = new String[] { "1.55", "2.35", "2.35", "4.85" }[Math.min(TODAY.getDayOfMonth(), 4) - 1];
		assertEquals(qty, ((BigDecimal) index.getModel().getValue("allqty")).intValue());
		assertEquals(amount, index.getModel().getValue("allamount").toString());
		// The range is expected to start on the first of this month at midnight, compared through
		// Date.toString.
		assertEquals(date(TODAY.withDayOfMonth(1)).toString(), index.getModel().getValue("daterange_startdate").toString());
		CustomChart chart = index.getControl("chart");
		assertEquals(TODAY.minusDays(6).format(DateTimeFormatter.ofPattern("MM-dd")), chart.getCategorys()[0]);
		assertEquals(TODAY.format(DateTimeFormatter.ofPattern("MM-dd")), chart.getCategorys()[6]);
		// Slot 6 is today, with 2 orders for 1.55; slot 5 has one for 0.80 and slot 3 one for
		// 2.50, matching the month totals above.
		assertEquals("[0, 0, 0, 1, 0, 1, 2]", chart(index, 0));
		assertEquals("[0, 0, 0, 2.50, 0, 0.80, 1.55]", chart(index, 1));
		DateTimeFormatter dots = DateTimeFormatter.ofPattern("yyyy.MM.dd");
		assertEquals(TODAY.minusDays(6).format(dots) + "-" + TODAY.format(dots), label(index, "timeblock"));
	}

	@Test
	void tabsOpenTheirPagesOnceThenRefreshThemWithTheIndexValues() {
		MobileFormView index = open("mdr_salersmobindex");
		index.getControl("mbaritemap_order").click();
		MobileFormView orders = view("saa_saleorder_list");
		// The order tab opens a list view inside the index for bill form bbc_saleorder, handed the
		// index's owner as the custom param owner.
		assertTrue(orders instanceof MobileListView && orders.getParentView() == index);
		assertEquals("bbc_saleorder", ((MobileListShowParameter) orders.getFormShowParameter()).getBillFormId());
		assertEquals(2001L, orders.getFormShowParameter().getCustomParam("owner"));
		assertFalse(index.isVisible("owner"));
		// Clicking the selected twin must not reopen the page: the same view instance is found.
		index.getControl("mbaritemap_order_s").click();
		assertSame(orders, view("saa_saleorder_list"));
		index.getControl("mbaritemap_customer").click();
		assertEquals(2001L, view("saa_customer").getFormShowParameter().getCustomParam("ownerid4Customer"));
		assertTrue(index.isVisible("owner") && index.isVisible("customerflex") && !index.isVisible("order"));
		index.getControl("mbaritemap_my").click();
		assertEquals("mdr_salersmobindex", view("saa_mobmine").getFormShowParameter().getCustomParam("source"));
		// The customer set on the index before the cart tab is clicked reaches the cart list,
		// leaving only cart row 4.
		index.getModel().setValue("customer", 3002L);
		index.getControl("mbaritemap_shoppingcart").click();
		assertEquals(asList(4L), ids(view("mdr_purchasingcart_mobile")));
		assertFalse(index.isVisible("owner"));
	}

	@Test
	void everyOwnerChangeClearsTheCustomerAndRefreshesThePages() {
		MobileFormView index = open("mdr_salersmobindex");
		index.getControl("mbaritemap_customer").click();
		index.getControl("mbaritemap_my").click();
		index.getModel().setValue("customer", 3001L);
		// Changing the owner clears the index's customer and refreshes the pages already opened:
		// the customer list, the mine page counts, and the totals and chart for owner 2002.
		index.getModel().setValue("owner", 2002L);
		assertNull(index.getModel().getValue("customer"));
		assertEquals(asList(3101L), ids(view("saa_customer")));
		assertEquals("0", label(view("saa_mobmine"), "draftorder"));
		assertEquals("0.90", index.getModel().getValue("allamount").toString());
		assertEquals("[0, 0, 0, 0, 0, 0, 1]", chart(index, 0));
		index.getModel().setValue("owner", 2001L);
		assertEquals(asList(3001L, 3002L), ids(view("saa_customer")));
		assertEquals("1", label(view("saa_mobmine"), "draftorder"));
	}

	@Test
	void graphDateChartsTheSevenDaysEndingThatDay() {
		MobileFormView index = open("mdr_salersmobindex");
		// With yesterday as the graph date, the chart ends there, so each value moves one slot
		// left and today's 1.55 drops off.
		index.getModel().setValue("graphdate", date(TODAY.minusDays(1)));
		assertEquals(TODAY.minusDays(1).format(DateTimeFormatter.ofPattern("MM-dd")), ((CustomChart) index.getControl("chart")).getCategorys()[6]);
		assertEquals("[0, 0, 0, 0, 2.50, 0, 0.80]", chart(index, 1));
	}

	@Test
	void dateRangeTotalsIncludeBothDays() {
		MobileFormView index = open("mdr_salersmobindex");
		index.getModel().setValue("daterange_startdate", date(TODAY.minusDays(3)));
		index.getModel().setValue("daterange_enddate", date(TODAY.minusDays(1)));
		// Both ends count: 2.50 from 3 days ago plus 0.80 from yesterday gives 3.30 over 2 orders.
		assertEquals(2, ((BigDecimal) index.getModel().getValue("allqty")).intValue());
		assertEquals("3.30", index.getModel().getValue("allamount").toString());
		// Clearing the start date is expected to leave the total at 3.30.
		index.getModel().setValue("daterange_startdate", null);
		assertEquals("3.30", index.getModel().getValue("allamount").toString());
	}

	@Test
	void f7OffersTheUsersOwnersAndTheCustomersTheyMaySee() {
		MobileFormView index = open("mdr_salersmobindex");
		// The customer F7 follows the owner: for 2002, user 1001 is offered 3101 and 3102, while
		// user 1003 is also offered 3103.
		assertEquals(asList(2001L, 2002L), f7(index, "owner"));
		assertEquals(asList(3001L, 3002L), f7(index, "customer"));
		index.getModel().setValue("owner", 2002L);
		assertEquals(asList(3101L, 3102L), f7(index, "customer"));
		UserServiceHelper.setCurrentUserId(1003L);
		assertEquals(asList(3101L, 3102L, 3103L), f7(index, "customer"));
	}

	@Test
	void orderShortcutsOfTheMinePageOpenTheOrderTabOnTheirStatus() {
		MobileFormView index = open("mdr_salersmobindex");
		index.getControl("mbaritemap_my").click();
		// Each shortcut gives the control clicked on the mine page, the tab expected active on the
		// order list and the ids that list shows; afterwards the index's orderfiltertype is
		// expected to be empty.
		String[][] shortcuts = { { "submitorder", "b", "[1]" }, { "draftorder", "a", "[2]" }, { "unreceiveorder", "e", "[4]" },
				{ "unshipoder", "c", "[3]" }, { "all_order", "all_order", "[1, 2, 3, 4, 6]" } };
		for (String[] shortcut : shortcuts) {
			view("saa_mobmine").getControl(shortcut[0]).click();
			assertEquals(shortcut[1], ((Tab) view("saa_saleorder_list").getControl("tabap")).getActiveTab());
			assertEquals(shortcut[2], ids(view("saa_saleorder_list")).toString());
			assertEquals("", index.getModel().getValue("orderfiltertype"));
		}
	}

	@Test
	void customerChosenAfterAnOwnerChangeOpensItsOrdersOrItsCart() {
		MobileFormView index = open("mdr_salersmobindex");
		index.getControl("mbaritemap_customer").click();
		index.getModel().setValue("owner", 2002L);
		MobileFormView customers = view("saa_customer");
		((BillList) customers.getControl("billlistap")).select(0);
		customers.getControl("butsaleorder").click();
		// After the owner change the customer list holds 2002's customers, so row 0 is 3101, and
		// its order list holds only order 7.
		assertEquals(asList(7L), ids(view("saa_saleorder_list")));
		assertEquals(3101L, view("saa_saleorder_list").getModel().getValue("customer"));
		assertTrue(index.isVisible("order"));
		index.getModel().setValue("owner", 2001L);
		((BillList) customers.getControl("billlistap")).select(0);
		customers.getControl("butdownorder").click();
		MobileFormView addItems = view("mdr_item_addmobile");
		assertEquals(3001L, addItems.getFormShowParameter().getCustomParam("customerid"));
		// Closing the add-items page with no data is expected to leave the cart tab showing the
		// rows of owner 2001 and customer 3001.
		addItems.close(null);
		assertTrue(index.isVisible("shoppingcart"));
		assertEquals(asList(1L, 2L, 3L), ids(view("mdr_purchasingcart_mobile")));
	}
}
