/*
 * Extends the "mine" page for sales staff by adding order shortcuts that show live counts. After
 * data binding, and whenever owner changes, it counts sale orders for the current owner, customer
 * and each status. Each count is written into the label whose key is the status constant. Tapping
 * any shortcut writes its key into the parent index page's orderfiltertype field, which SAAIndex
 * handles by opening its order tab.
 */
package kd.drp.saa.formplugin.index;

import java.util.EventObject;

import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.drp.bbc.formplugin.filter.saleorder.SaleOrderListFilter;
import kd.drp.mdr.mobile.MobileControlUtils;

public class MobileSalersMinePlugin extends MobileMinePlugin {
	
    /**
     * These values must equal the SAAIndex constants of the same names, because SAAIndex matches
     * the key written by clickOrder against its own copies.
     */
    public static final String MORE_ORDER = "all_order";
    public static final String OFT_DRAFTORDER = "draftorder";
    public static final String OFT_UNRECEIVEORDER = "unreceiveorder";
    public static final String OFT_UNSHIPORDER = "unshipoder";
    public static final String OFT_SUBMITORDER = "submitorder";

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        addClickListeners(new String[] { MORE_ORDER,OFT_DRAFTORDER,OFT_UNRECEIVEORDER,OFT_UNSHIPORDER,OFT_SUBMITORDER });
        
    }

    @Override
    protected boolean isCustomer(){
        // False leaves the iscustomer flag off the address and receipt pages opened by the base
        // class.
        return false;
    }
    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        initOrderInfo();
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control control = (Control) evt.getSource();
        String key=control.getKey();
        switch (key){
            case MORE_ORDER:
            case OFT_SUBMITORDER:
            case OFT_DRAFTORDER:
            case OFT_UNRECEIVEORDER:
            case OFT_UNSHIPORDER:
                clickOrder(evt,key);
                break;
        }

    }

    public void propertyChanged(PropertyChangedArgs e) {
        String key=e.getProperty().getName();
        switch (key){
            case "owner":
                initOrderInfo();

                break;
        }

    }

    protected void initOrderInfo() {

        // Only the four status labels get counts; all_order is never counted.
        setOrderCount(OFT_SUBMITORDER);
        setOrderCount(OFT_DRAFTORDER);
        setOrderCount(OFT_UNRECEIVEORDER);
        setOrderCount(OFT_UNSHIPORDER);

    }

    /**
     * Example: for draftorder, the filter is owner equal to the current owner, plus customer when
     * one is set, plus the sale order list bill filter, plus orderstatus A. The number of matching
     * bbc_saleorder rows is then shown in the draftorder label.
     */
    private int setOrderCount(String filterType) {
        Object owner = getOwnerF7PKValue();
        QFilter filter=new QFilter("owner","=",owner);
        Object customer=getCustomerF7PKValue();
        if(customer!=null){
            filter.and("customer","=",customer);
        }

        filter.and(new SaleOrderListFilter(owner).getBillFilter());

        switch (filterType){
            case OFT_SUBMITORDER:
                filter.and("orderstatus","=","B");
                break;
            case OFT_DRAFTORDER:
                filter.and("orderstatus","=","A");
                break;
            case OFT_UNRECEIVEORDER:
                filter.and("orderstatus","=","E");

            break;
            case OFT_UNSHIPORDER:
                filter.and("orderstatus","=","C");
                break;
        }
        ORM orm = ORM.create();
        int count = orm.count("MDR", "bbc_saleorder", filter.toArray());
        MobileControlUtils.LabelSetValue(this.getControl(filterType), count+"");

        return count;
    }

    protected void clickOrder(EventObject evt, String key) {
        IFormView parentView=this.getView().getParentView();
        // With no parent view, the filter value is not set.
        if(parentView!=null) {
            parentView.getModel().setValue(SAAIndex.ORDER_FILTER_TYPE, key);
        }
        // Pushes the parent view's update to the client after the value change.
        this.getView().sendFormAction(parentView);

    }

}
