/*
 * Checks the customer page saa_customer. It covers which customers are listed for a salesperson,
 * for a user's regions and for a user with none, and the search box. It also covers the owner
 * field and its F7, the two order buttons that hand a customer to the index, the contract buttons
 * and the group filter. The expected ids come from the data loaded before each test.
 */
package kd.drp.saa.formplugin;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;
import kd.bos.form.ShowType;
import kd.bos.list.BillList;
import kd.bos.list.MobileListShowParameter;
import kd.bos.list.MobileSearch;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.servicehelper.user.UserServiceHelper;

class CustomerInfoTest extends FormTest {

	@Test
	void listsTheEnabledCustomersOfTheSalespersonOrOfTheUsersRegions() {
		// User 1001 on the default owner sees 3001 and 3002.
		assertEquals(asList(3001L, 3002L), ids(open("saa_customer")));
		// not a salesperson of 2002: region 20, class standard 1 of 3102 and disabled 3103 left out
		assertEquals(asList(3101L), ids(open("saa_customer", "ownerid4Customer", 2002L)));
		// region 10 of 1002 holds its customers only through its sub-regions 11 and 12
		UserServiceHelper.setCurrentUserId(1002L);
		assertEquals(asList(3001L, 3002L), ids(open("saa_customer")));
		// no region: all the owner's customers
		UserServiceHelper.setCurrentUserId(1003L);
		assertEquals(asList(3101L, 3102L, 3103L), ids(open("saa_customer")));
		UserServiceHelper.setCurrentUserId(1004L);
		// User 1004 is expected to be refused on open with this business error.
		assertEquals("没有维护渠道用户或找不到渠道信息", assertThrows(KDBizException.class, () -> open("saa_customer")).getMessage());
	}

	@Test
	void searchMatchesNumberOrNameAndBlankTextListsAll() {
		MobileFormView customers = open("saa_customer");
		MobileSearch search = customers.getControl("search");
		search.search("C3002");
		assertEquals(asList(3002L), ids(customers));
		search.search("Alpha");
		assertEquals(asList(3001L), ids(customers));
		search.search("nobody");
		// A search with no match is expected to hide the list and show the info panel instead.
		assertTrue(ids(customers).isEmpty() && customers.isVisible("flexinfo") && !customers.isVisible("billlistap"));
		// A blank search is expected to list as if there were no search.
		search.search(" ");
		assertEquals(asList(3001L, 3002L), ids(customers));
	}

	@Test
	void ownerChangeRelistsAndTheOwnerF7OffersTheUsersOwners() {
		MobileFormView customers = open("saa_customer");
		customers.getModel().setValue("owner", 2002L);
		assertEquals(asList(3101L), ids(customers));
		// Clearing the owner empties the list and shows the info panel, and the owner F7 offers
		// only 2001 and 2002.
		customers.getModel().setValue("owner", null);
		assertTrue(ids(customers).isEmpty() && customers.isVisible("flexinfo"));
		assertEquals(asList(2001L, 2002L), f7(customers, "owner"));
	}

	@Test
	void orderButtonsHandTheSelectedCustomerOrZeroToTheIndex() {
		MobileFormView index = open("mdr_salersmobindex");
		index.getControl("mbaritemap_customer").click();
		MobileFormView customers = view("saa_customer");
		customers.getControl("butsaleorder").click();
		// With no row selected, butsaleorder is expected to set the index's customer to 0 and its
		// pagesource to order. With row 1 selected, butdownorder sends 3002 and shoppingcart.
		assertEquals(0L, index.getModel().getValue("customer"));
		assertEquals("order", index.getModel().getValue("pagesource"));
		((BillList) customers.getControl("billlistap")).select(1);
		customers.getControl("butdownorder").click();
		assertEquals(3002L, index.getModel().getValue("customer"));
		assertEquals("shoppingcart", index.getModel().getValue("pagesource"));
	}

	@Test
	void contractButtonsOpenFloatingPages() {
		MobileFormView customers = open("saa_customer");
		customers.getControl("butcontractlist").click();
		// The contract list opens as a bos_moblist page for bill form mdr_salecontract, floating
		// like the edit page.
		MobileListShowParameter list = (MobileListShowParameter) view("bos_moblist").getFormShowParameter();
		assertEquals("mdr_salecontract", list.getBillFormId());
		assertEquals(ShowType.Floating, list.getOpenStyle().getShowType());
		customers.getControl("butcontractedit").click();
		assertEquals(ShowType.Floating, view("mdr_salecontract_mob").getFormShowParameter().getOpenStyle().getShowType());
	}

	@Test
	void groupFilterListsTheChosenGroupWithinTheOwnersFilter() {
		MobileFormView customers = open("saa_customer");
		customers.getControl("customergroupfilterlabel").click();
		MobileFormView groups = view("mdr_customer_mobile_f");
		// The group page receives this group standard as a custom param; closing it with group 7
		// keeps the owner's filter and narrows the list to 3001.
		assertEquals(836014120472951808L, groups.getFormShowParameter().getCustomParam("groupStandard"));
		groups.close(7L);
		assertEquals(asList(3001L), ids(customers));
	}
}
