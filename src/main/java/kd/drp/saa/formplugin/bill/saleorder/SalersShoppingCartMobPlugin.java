/*
 * Runs the sales-side mobile shopping cart on top of MdrShoppingCartMobTemplate. goToOrder
 * collects the ids of the cart rows for the current owner and customer that still have quantity
 * and an enabled item. It then opens the mobile sale order form in add-new mode with those ids,
 * the owner, the customer and an amount. A cart with no such rows raises a business exception
 * instead. Clearing the customer skips the template's customer handling.
 */
package kd.drp.saa.formplugin.bill.saleorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.bill.MobileBillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.exception.KDBizException;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ShowType;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.drp.mdr.mobile.formplugin.MdrShoppingCartMobTemplate;

public class SalersShoppingCartMobPlugin extends MdrShoppingCartMobTemplate implements BeforeF7SelectListener {

	@Override
	protected int getIsPurchasing() {
		return 1;
	}

	@Override
	protected void goToOrder() {
		Object ownerid = this.getOwnerF7PKValue();
		Object customerid = this.getCustomerF7PKValue();

		Map<String, Object> customParam = new HashMap<>();
		customParam.put("customerid", customerid);
		customParam.put("ownerid", ownerid);
		List<Object> cartList = new ArrayList<>();
		QFilter filter = this.getShoppingCartFilter(ownerid, customerid);
		// Rows with zero or negative quantity, or whose item is disabled, are left out of the
		// order.
		filter.and("qty", ">", 0);
		filter.and("item.enable", "=", '1');
		// Only row ids are queried; they reach the order form through the cartList custom
		// parameter.
		DynamicObjectCollection cartCollection = QueryServiceHelper.query("mdr_shopping_cart", "id", filter.toArray());
		for (DynamicObject cart : cartCollection) {
			cartList.add(cart.get("id"));
		}
		if (cartList.size() > 0) {
			// The amount is computed only when at least one usable cart row exists.
			Object amount = this.orderAmountAndTotalCount(ownerid);
			customParam.put("amount", amount);
			customParam.put("cartList", cartList);
			MobileBillShowParameter parameter = new MobileBillShowParameter();
			// 设置页面的显示类型，这里设置为浮动窗口
			parameter.getOpenStyle().setShowType(ShowType.Floating);
			// 指定打开该页面的标识
			parameter.setFormId("bbc_saleorder_mob");
			parameter.setStatus(OperationStatus.ADDNEW);
			parameter.setCustomParams(customParam);
			// The callback's action id equals the opened form id.
			parameter.setCloseCallBack(new CloseCallBack(this, "bbc_saleorder_mob"));// 设置弹出页面关闭回调监听
			// 打开页面
			this.getView().showForm(parameter);
		} else {
			// Raised both when the cart is empty and when every row fails the quantity or enable
			// check.
			throw new KDBizException(
					ResManager.loadKDString("购物车中没有商品或商品已失效。", "SalersShoppingCartMobPlugin_0", "drp-saa-formplugin", new Object[0]));
		}
	}
	
	@Override
	protected void customerPropertyChange(PropertyChangedArgs e) {
		// When the customer is cleared, the method returns before the template handler runs.
		Object customer = this.getCustomerF7PKValue();
		if (customer == null)
			return;
		super.customerPropertyChange(e);
	}
}
