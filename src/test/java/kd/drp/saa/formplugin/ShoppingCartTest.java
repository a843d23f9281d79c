/*
 * Exercises the mobile purchasing-cart form. It opens the form for owner 2001 and customer 3001,
 * then checks the listed row ids and the amount and count labels, and how they change when the
 * customer field is set. It then clicks gotoorder and inspects the show parameter of the order
 * form that opens. Last, it expects a cart with nothing orderable to be refused with a
 * KDBizException.
 */
package kd.drp.saa.formplugin;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.bill.MobileBillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.exception.KDBizException;
import kd.bos.form.ShowType;
import kd.bos.mvc.form.MobileFormView;

class ShoppingCartTest extends FormTest {

	@Test
	void listsThePurchasingCartWithTheAmountAndCountOfOrderableRows() {
		MobileFormView cart = open("mdr_purchasingcart_mobile", "ownerid", 2001L, "customerid", 3001L);
		// row 2's item is disabled and row 3 has no quantity; row 5 is not a purchasing cart
		assertEquals(asList(1L, 2L, 3L), ids(cart));
		// compareTo is used instead of equals so that a label such as "31.00" still matches 31,
		// since BigDecimal.equals also compares scale.
		assertEquals(0, new BigDecimal("31").compareTo(new BigDecimal(label(cart, "amount"))));
		// The count covers only orderable rows: three ids are listed but only row 1 counts.
		assertEquals("1", label(cart, "totalcount"));
		// Setting the customer reloads the cart, so customer 3002 lists only row 4 and a new
		// amount of 46.5.
		cart.getModel().setValue("customer", 3002L);
		assertEquals(asList(4L), ids(cart));
		assertEquals(0, new BigDecimal("46.5").compareTo(new BigDecimal(label(cart, "amount"))));
		// A null customer leaves the list as it was, still row 4, rather than reloading it.
		cart.getModel().setValue("customer", null);
		assertEquals(asList(4L), ids(cart));
	}

	@Test
	void goToOrderOpensANewOrderOfTheOrderableRowsAndRefusesAnEmptyCart() {
		MobileFormView cart = open("mdr_purchasingcart_mobile", "ownerid", 2001L, "customerid", 3001L);
		cart.getControl("gotoorder").click();
		// The cast needs the order form to be shown with a MobileBillShowParameter, or it throws
		// ClassCastException.
		MobileBillShowParameter order = (MobileBillShowParameter) view("bbc_saleorder_mob").getFormShowParameter();
		Map<String, Object> params = order.getCustomParams();
		// Only row 1 goes to the order, not rows 2 and 3, which are listed but not orderable.
		assertEquals(asList(1L), params.get("cartList"));
		assertEquals(0, new BigDecimal("31").compareTo((BigDecimal) params.get("amount")));
		assertEquals(asList(3001L, 2001L), asList(params.get("customerid"), params.get("ownerid")));
		assertEquals(asList(OperationStatus.ADDNEW, ShowType.Floating), asList(order.getStatus(), order.getOpenStyle().getShowType()));
		// Customer 3003 gives a cart with nothing orderable, so the next click throws, and its
		// message is compared word for word.
		cart.getModel().setValue("customer", 3003L);
		assertEquals("购物车中没有商品或商品已失效。", assertThrows(KDBizException.class, () -> cart.getControl("gotoorder").click()).getMessage());
	}
}
