/*
 * Checks the mine pages. saa_mobmine shows the user's photo, name and phone and counts orders by
 * status for the owner. Its menu items open floating forms with the owner and customer, while
 * saa_mine also passes iscustomer. Logout asks the client to return to the source form.
 */
package kd.drp.saa.formplugin;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.form.ShowType;
import kd.bos.form.control.Image;
import kd.bos.mvc.form.MobileFormView;

class MinePageTest extends FormTest {

	@Test
	void showsTheUserAndCountsTheOrdersOfEachStatus() {
		MobileFormView mine = open("saa_mobmine", "ownerid", 2001L);
		assertEquals("http://localhost/photos/1001.png", ((Image) mine.getControl("userphoto")).getUrl());
		assertEquals(asList("Zhang San", "13800000001"), asList(label(mine, "username"), label(mine, "usertel")));
		assertEquals(2001L, mine.getModel().getValue("owner"));
		// order 5 (status B) is of a customer the salesperson does not serve
		assertEquals(asList("1", "1", "1", "1"), asList(label(mine, "submitorder"), label(mine, "draftorder"), label(mine, "unreceiveorder"), label(mine, "unshipoder")));
		// Changing the owner recounts: for 2002 there is one submitted order and no draft.
		mine.getModel().setValue("owner", 2002L);
		assertEquals(asList("1", "0"), asList(label(mine, "submitorder"), label(mine, "draftorder")));
	}

	@Test
	void menuItemsOpenFloatingFormsWithIsCustomerOnlyOnTheCustomersMinePage() {
		MobileFormView salers = open("saa_mobmine", "ownerid", 2001L, "customerid", 3001L);
		salers.getControl("myaddress").click();
		Map<String, Object> params = view("mdr_myaddress_mob").getFormShowParameter().getCustomParams();
		assertEquals(asList(2001L, 3001L), asList(params.get("ownerid"), params.get("customerid")));
		// The salesperson's page passes no iscustomer; the customer's saa_mine page below passes
		// it as the string true.
		assertFalse(params.containsKey("iscustomer"));
		MobileFormView mine = open("saa_mine");
		mine.getControl("myreceipt").click();
		assertEquals("true", view("mdr_myreceipt_mobile").getFormShowParameter().getCustomParam("iscustomer"));
		mine.getControl("mystore").click();
		assertEquals(ShowType.Floating, view("mdr_mystore_mob").getFormShowParameter().getOpenStyle().getShowType());
	}

	@Test
	void logoutAsksTheClientToReturnToTheSource() {
		MobileFormView mine = open("saa_mobmine", "source", "mdr_salersmobindex");
		mine.getControl("logout").click();
		// The action is recorded as its name, then the source, as MdrFormMobPlugin.logout adds it.
		assertEquals(asList("logout mdr_salersmobindex"), mine.getActions());
	}
}
