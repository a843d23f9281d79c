/*
 * Shows a mobile customer list scoped to a channel owner and routes the user from a selected
 * customer to its orders, the shopping cart, sales contracts or a customer group filter. The owner
 * F7 is limited to the user's owner ids and defaults to a passed parameter or to the user's
 * default owner. The list is rebuilt from getCustomerFilter when data is first created, when the
 * owner changes, on search, and when the group filter page returns a group. Each rebuild is
 * followed by handleCustomerList, which swaps in the flexinfo panel when no rows are loaded. The
 * order and shopping-cart buttons navigate by writing pagesource and customer into the parent
 * view's model.
 */
package kd.drp.saa.formplugin.customer;

import java.util.EventObject;
import java.util.List;
import java.util.Set;

import kd.bos.bill.MobileBillShowParameter;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.exception.KDBizException;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.MobileSearchTextChangeEvent;
import kd.bos.form.control.events.MobileSearchTextChangeListener;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.list.BillList;
import kd.bos.list.MobileListShowParameter;
import kd.bos.list.MobileSearch;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.query.fulltext.QMatches;
import kd.drp.mdr.common.f7.F7Utils;
import kd.drp.mdr.common.util.CustomerSalerUtil;
import kd.drp.mdr.common.util.CustomerUtil;
import kd.drp.mdr.common.util.UserUtil;
import kd.drp.mdr.formplugin.MdrFormMobPlugin;
import kd.drp.mdr.mobile.MobileControlUtils;
import kd.drp.mdr.mobile.ShowPageUtils;
import kd.drp.mdr.mobile.model.FormModel;
import kd.drp.saa.formplugin.bill.saleorder.SalersOrderListPlugin;

public class CustomerInfo extends MdrFormMobPlugin
		implements MobileSearchTextChangeListener, BeforeF7SelectListener {
	
	/**
	 * Control keys of this form; the button and filter keys are registered as click targets and
	 * dispatched in click.
	 */
	public static final String BILLLISTAP = "billlistap";
	public static final String BUT_SALEORDER = "butsaleorder";
	public static final String BUT_DOWNORDER = "butdownorder";
	public static final String BUT_RETREAT = "butretreat";
	public static final String SEARCH = "search";
	public static final String BUT_CONTRACT_LIST = "butcontractlist";
	public static final String BUT_CONTRACT_EDIT = "butcontractedit";
	public static final String CUSTOMER_GROUP_FILTER = "customergroupfilter";
	public static final String CUSTOMER_GROUP_FILTER_LABEL = "customergroupfilterlabel";

	@Override
	public void registerListener(EventObject e) {
		this.addF7Listener(this, "owner");
		this.addClickListeners(BUT_SALEORDER,BUT_RETREAT,BUT_DOWNORDER,BUT_CONTRACT_LIST,BUT_CONTRACT_EDIT,CUSTOMER_GROUP_FILTER,CUSTOMER_GROUP_FILTER_LABEL);
		MobileSearch search = this.getView().getControl(SEARCH);
		search.addMobileSearchTextChangeListener(this);
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		Object ownerid4Customer = this.getParameter("ownerid4Customer");
		// An absent ownerid4Customer parameter falls back to the user's default owner.
		ownerid4Customer = ownerid4Customer != null ? ownerid4Customer : UserUtil.getDefaultOwnerID();
		this.setOwnerF7Value(ownerid4Customer);
		MobileControlUtils.BillListRefresh(this.getControl(BILLLISTAP), this.getCustomerFilter(ownerid4Customer));
		
		// Runs after the refresh so it counts the rows the new filter produced.
		this.handleCustomerList();
	}

	@Override
	public void propertyChanged(PropertyChangedArgs e) {
		String key = e.getProperty().getName();
		switch (key) {
		case "owner":
			this.ownerPropertyChange();
			break;
		}
	}
	
	protected void ownerPropertyChange() {
		Object ownerid = this.getOwnerF7PKValue();
		// Only the owner-based filter is applied here; search text or a group chosen earlier is
		// not reapplied.
		MobileControlUtils.BillListRefresh(this.getControl(BILLLISTAP), this.getCustomerFilter(ownerid));
		
		this.handleCustomerList();
	}

	@Override
	public void click(MobileSearchTextChangeEvent e) {
		MobileSearch search = (MobileSearch) e.getSource();
		String key = search.getKey();
		// The search text is taken from the event rather than read back from the control.
		Object context = e.getText();
		switch (key) {
		case (SEARCH):
			this.customerSearch(context);
			break;
		default:
			break;
		}
	}

	protected void customerSearch(Object context) {
		QFilter filter = this.getCustomerFilter(this.getOwnerF7PKValue());
		String contextStr = context.toString();
		// Blank text lists every customer of the owner; otherwise a full-text match runs on number
		// and name.
		if (!contextStr.trim().equals("")) 
			filter.and(QMatches.ftlike(new String[] {contextStr}, new String[] {"number,name"}));
		MobileControlUtils.BillListRefresh(this.getControl(BILLLISTAP), filter);
		
		this.handleCustomerList();
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control control = (Control) evt.getSource();
		String key = control.getKey();
		// The selected customer key is read on every click, including clicks that do not use it.
		Object customerpk = this.icustomerpk();
		switch (key) {
		case (BUT_SALEORDER): //进入销售订单
			this.goToSaleOrderList(customerpk);
			break;
		case (BUT_RETREAT): //返回
			// The back button has no handling here beyond super.click.
			break;
		case (BUT_DOWNORDER): //下单
			this.goToDownOrder(customerpk);
			break;
		case (BUT_CONTRACT_LIST): //进入销售合同列表
			this.showList("mdr_salecontract");
			break;
		case (BUT_CONTRACT_EDIT): //新建销售合同
			MobileBillShowParameter parameter = new MobileBillShowParameter();
			// 设置页面的显示类型，这里设置为浮动窗口
			parameter.getOpenStyle().setShowType(ShowType.Floating);
			// 指定打开该页面的标识
			parameter.setFormId("mdr_salecontract_mob");
			this.getView().showForm(parameter);
			break;
		case CUSTOMER_GROUP_FILTER:
		case CUSTOMER_GROUP_FILTER_LABEL:
			goToCustomerGroup();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns a long 0 rather than null when no row is selected, so the navigation methods then
	 * receive 0 as the customer.
	 */
	public Object icustomerpk() {
		BillList customerList = this.getControl(BILLLISTAP);
		ListSelectedRow customerInfo = customerList.getCurrentSelectedRowInfo();
		if(customerInfo == null) {
			return 0l;
		}
		return customerInfo.getPrimaryKeyValue();
	}

	// 进入销售订单列表
	protected void goToSaleOrderList(Object customer) {
		IFormView indexView = this.getView().getParentView();
		IDataModel indexModel = indexView.getModel();
		indexModel.setValue("pagesource", SalersOrderListPlugin.ORDER);
		// Clearing customer before setting it makes the second setValue a real change even when
		// the same customer is picked again.
		indexModel.setValue("customer", null);
		indexModel.setValue("customer", customer);
		// Sends the parent view's pending changes so the index page reacts to the new pagesource
		// and customer.
		this.getView().sendFormAction(indexView);
	}
	
	// 进入客户分组
	protected void goToCustomerGroup() {
		// The page's form id doubles as the action id that closedCallBack matches; the group
		// standard id travels as a custom parameter.
		FormModel formModel = new FormModel("mdr_customer_mobile_f", ResManager.loadKDString("渠道分类", "CustomerInfo_0", "drp-saa-formplugin", new Object[0]), "5", true);
		formModel.addCustomParam("groupStandard", 836014120472951808L);
		ShowPageUtils.showPage(formModel, this);
	}

	// 进入购物车
	protected void goToDownOrder(Object customerpk) {
		IFormView indexView = this.getView().getParentView();
		IDataModel indexModel = indexView.getModel();
		indexModel.setValue("pagesource", "shoppingcart");
		indexModel.setValue("customer", null);
		indexModel.setValue("customer", customerpk);
		this.getView().sendFormAction(indexView);
	}
	
	/**
	 * Opens the generic mobile list form, showing bills of the given form id.
	 */
	private void showList(String Page) {
		MobileListShowParameter parameter = new MobileListShowParameter();
		// 设置页面的显示类型，这里设置为浮动窗口
		parameter.getOpenStyle().setShowType(ShowType.Floating);
		// 指定打开该页面的标识
		parameter.setFormId("bos_moblist");
		parameter.setBillFormId(Page);
		this.getView().showForm(parameter);
	}

	@Override
	public void beforeF7Select(BeforeF7SelectEvent e) {
		String key = e.getProperty().getName();
		switch (key) {
		case "owner":
			// The owner F7 offers only the owner ids returned by UserUtil.getOwnerIDs.
			F7Utils.addF7Filter(e, this.getOwnerFilter());
			break;
		}
	}

	private QFilter getOwnerFilter() {
		// 给渠道过滤
		List<Object> ownerIds = UserUtil.getOwnerIDs();
		return new QFilter("id", "in", ownerIds);
	}
	
	@Override
	public void closedCallBack(ClosedCallBackEvent e) {
		String key = e.getActionId();
		switch (key) {
		case "mdr_customer_mobile_f": //客户分类过滤关闭回调 
			mdrCustomerMobileFilterCallBack(e);
			break;
		}
	}
	
	protected void mdrCustomerMobileFilterCallBack(ClosedCallBackEvent e) {
		Object returnData = e.getReturnData();
		if (returnData != null) {
			// The returned data is used as a customer group id; it is combined with the owner
			// filter, while any search text is dropped.
			QFilter filter = new QFilter("custclassentity.customergroupid.id", "=", returnData);
			Object ownerid = this.getOwnerF7PKValue();
			MobileControlUtils.BillListRefresh(this.getControl(BILLLISTAP), new QFilter[] { filter, this.getCustomerFilter(ownerid) });
			this.handleCustomerList();
		}
		
	}
	
	/**
	 * ownerid is a Long, or null when the owner field is cleared, which lists no customers. Sales
	 * users see only the customers linked to them. Other users see the customers in their regions,
	 * including sub-regions. A user with no regions falls back to CustomerUtil's authorisation
	 * filter, which is returned without the enable and class standard conditions. Otherwise only
	 * enabled customers pass, and only those with no class standard or with standard
	 * 836014120472951808.
	 */
	private QFilter getCustomerFilter(Object ownerid) {
		Set<Object> ids = null;
		// An owner id of 0 stops with a business exception before any query runs.
		if (ownerid != null && (long) ownerid == 0L)
			throw new KDBizException(ResManager.loadKDString("没有维护渠道用户或找不到渠道信息", "CustomerInfo_1", "drp-saa-formplugin", new Object[0]));
		if (UserUtil.isSaler(ownerid)) {
			//-----销售员过滤-----
			ids = CustomerSalerUtil.queryCustomerPKBySaler(ownerid, UserUtil.getUserID());
		} else {
			//-----渠道或者管理人员过滤-----
			Set<Object> regionIds = UserUtil.queryUserRegionsWithAllSubs(ownerid);
			if (regionIds.isEmpty())
				return CustomerUtil.getAuthSubsIdsQFilter(ownerid);
			ids = CustomerUtil.queryCustomerByRegion(ownerid, regionIds);
		}
		QFilter tempFilter = new QFilter("custclassentity.classstandardid.id", "is null", null).or("custclassentity.classstandardid.id", "=", 836014120472951808L);
		return new QFilter("id", "in", ids).and("enable", "=", "1").and(tempFilter);
	}
	
	// 手机列表空页面提示的逻辑
	private void handleCustomerList() {
		BillList billList = this.getControl(BILLLISTAP);
		int pageRow = billList.getCurrentListAllRowCollection().size();
		if (pageRow == 0) {
			this.setDisVisible(BILLLISTAP);
			this.setVisible("flexinfo");
		} else {
			this.setDisVisible("flexinfo");
			this.setVisible(BILLLISTAP);
		}
	}

}
