/*
 * Drives a mobile index page with five bottom bar tabs (index, order list, customers, shopping
 * cart and "mine"), each backed by a child page. getLinkFormModel decides which form each tab
 * opens and with what custom parameters, while the refresh methods push the current owner and
 * customer into child pages that are already open. Header owner and customer changes are handled
 * in propertyChanged. The orderfiltertype field lets a child page ask for the order tab with a
 * status preset: its value is mapped to a selectorder code and then cleared.
 */
package kd.drp.saa.formplugin.index;

import java.util.EventObject;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.mvc.list.MobileListView;
import kd.drp.mdr.mobile.ShowPageUtils;
import kd.drp.mdr.mobile.formplugin.MdrFormIndexMobTemplate;
import kd.drp.mdr.mobile.model.FormModel;

public class SAAIndex extends MdrFormIndexMobTemplate {
	
    public static final String INDEX = "index";
    public static final String ORDER = "order";
    public static final String CUSTOMER = "customerflex";
    public static final String SHOPPINGCART = "shoppingcart";
    public static final String MINE = "mine";
    public static final String ORDER_FILTER_TYPE="orderfiltertype";
    public static final String MORE_ORDER = "all_order";
    public static final String OFT_DRAFTORDER = "draftorder";
    public static final String OFT_UNRECEIVEORDER = "unreceiveorder";
    public static final String OFT_UNSHIPORDER = "unshipoder";
    public static final String OFT_SUBMITORDER = "submitorder";
    public static final String INDEX_BAR_BUTTON="mbaritemap_index";
    public static final String ORDER_BAR_BUTTON="mbaritemap_order";
    public static final String CUSTOMER_BAR_BUTTON="mbaritemap_customer";
    public static final String SHOPPINGCART_BAR_BUTTON="mbaritemap_shoppingcart";
    public static final String MBARITEMAP_MY="mbaritemap_my";


    /**
     * Each call pairs a bar button key, the same key with _s appended, and the child page key that
     * the button shows.
     */
    protected void initMenuBar() {
        registerMenuBarButton(INDEX_BAR_BUTTON,INDEX_BAR_BUTTON+"_s",INDEX );
        registerMenuBarButton(ORDER_BAR_BUTTON,ORDER_BAR_BUTTON+"_s",ORDER );
        registerMenuBarButton(CUSTOMER_BAR_BUTTON,CUSTOMER_BAR_BUTTON+"_s",CUSTOMER );
        registerMenuBarButton(SHOPPINGCART_BAR_BUTTON,SHOPPINGCART_BAR_BUTTON+"_s",SHOPPINGCART );
        registerMenuBarButton(MBARITEMAP_MY,MBARITEMAP_MY+"_s",MINE );
    }
    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        // The cart tab is clicked first and the index tab last, so the index tab is the one left
        // selected.
        clickMenuBarButtons(SHOPPINGCART_BAR_BUTTON);
        clickMenuBarButtons(INDEX_BAR_BUTTON);
    }


    protected void setKeyChildModelValue(IDataModel childmodel,String key) {
        // Every child page gets the owner; only the shopping cart also gets the customer.
        childmodel.setValue("owner", getF7PKValue("owner"));
        switch (key){
            case SHOPPINGCART_BAR_BUTTON:

                childmodel.setValue("customer",getF7PKValue("customer"));
                break;
        }


    }

    /**
     * Set true only when a customer is chosen while pagesource is order; from then on, the order
     * tab is filtered by the header customer.
     */
    private boolean saleOrderWithCustomer=false;

    @Override
    protected void refreshListChildPage(MobileListView view, String key) {

        switch (key) {
            case ORDER_BAR_BUTTON:
                IDataModel model = view.getModel();
                model.setValue("owner", getOwnerF7PKValue());
                // Otherwise the customer is cleared, so the order list is filtered by owner alone.
                if(saleOrderWithCustomer) {
                    model.setValue("customer", getCustomerF7PKValue());
                }else{
                    model.setValue("customer",null);
                }
                String filterType=getValue(ORDER_FILTER_TYPE).toString();
                // An empty value means no status was requested; otherwise, for example, draftorder
                // sets selectorder to a.
                if(!filterType.equals("")){
                    model.setValue("selectorder",getSelectOrder(filterType));
                }
                // Sends the list view's model changes to the client.
                this.getView().sendFormAction(view);
                break;
            default:
                super.refreshListChildPage(view, key);
                break;
        }

    }

    protected FormModel getLinkFormModel(String button) {

        FormModel model = null;
        switch (button) {

            case ORDER_BAR_BUTTON:
                model = new FormModel("bbc_saleorder", ResManager.loadKDString("订单列表", "SAAIndex_0", "drp-saa-formplugin", new Object[0]), "10");
                model.setTemplateId("saa_saleorder_list");
                // These parameters apply when the order list is first created;
                // refreshListChildPage sets the same fields on a list that is already open.
                model.addCustomParam("owner", getOwnerF7PKValue());
                model.addCustomParam("customer", getCustomerF7PKValue());
                String filterType=getValue(ORDER_FILTER_TYPE).toString();
                if(!filterType.equals("")){

                    model.addCustomParam("selectorder",getSelectOrder(filterType));
                }
                break;
            case CUSTOMER_BAR_BUTTON:
                model = new FormModel("saa_customer", ResManager.loadKDString("客户", "SAAIndex_1", "drp-saa-formplugin", new Object[0]), "5");
                model.addCustomParam("ownerid4Customer", getOwnerF7PKValue());

                break;
            case SHOPPINGCART_BAR_BUTTON:
                model = new FormModel("mdr_purchasingcart_mobile", ResManager.loadKDString("购物车", "SAAIndex_2", "drp-saa-formplugin", new Object[0]), "5");
                model.addCustomParam("customerid", getCustomerF7PKValue());
                model.addCustomParam("ownerid", getOwnerF7PKValue());
                break;
            case MBARITEMAP_MY:
                model = new FormModel("saa_mobmine", ResManager.loadKDString("我的", "SAAIndex_3", "drp-saa-formplugin", new Object[0]), "5");
                model.addCustomParam("customerid", getCustomerF7PKValue());
                model.addCustomParam("ownerid",getOwnerF7PKValue());
                model.addCustomParam("source","mdr_salersmobindex");
                break;
        }
        return model;
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        // Guards against re-entry, since handlers set values that fire this method again. Handlers
        // set it false before their own changes and back to true once those are done.
        if(!triggerChangeEvent){
            return;
        }
        String key=e.getProperty().getName();
        switch (key) {
            case "owner":
                ownerPropertyChange();
                break;
            case "customer":
                customerPropertyChange(e);
                break;
            // Opens the order tab while events are off, then clears the field. Clearing it lets
            // the same status be requested again, and because events are still off, the clearing
            // does not fire this case.
            case ORDER_FILTER_TYPE:
                triggerChangeEvent=false;
                clickMenuBarButtons(ORDER_BAR_BUTTON);
                setValue(ORDER_FILTER_TYPE,"");
                triggerChangeEvent=true;
                break;
            default:

                break;
        }


    }

    /**
     * The customer is cleared with events off, so customerPropertyChange does not run for it. The
     * customer and "mine" child views then get the new owner and are refreshed.
     */
    protected void ownerPropertyChange(){
        triggerChangeEvent=false;
        this.setValue("customer",null);
        setChildViewValue(CUSTOMER_BAR_BUTTON,"owner" ,getOwnerF7PKValue() );
        refreshChildView(CUSTOMER_BAR_BUTTON);
        setChildViewValue(MBARITEMAP_MY,"owner" ,getOwnerF7PKValue() );
        refreshChildView(MBARITEMAP_MY);
        triggerChangeEvent=true;
    }

    protected void customerPropertyChange(PropertyChangedArgs e){

        // Only the first change in the set is read, and a cleared customer does nothing.
        Object customer=e.getChangeSet()[0].getNewValue();
        if(customer==null){
            return;
        }

        // pagesource decides the next step. For order, it reopens the order tab filtered by this
        // customer; for shoppingcart, it opens the add item page for this customer and owner;
        // other values do nothing.
        String source=getValue("pagesource").toString();
        switch(source ){
            case "order":
                saleOrderWithCustomer=true;
                clickMenuBarButtons(ORDER_BAR_BUTTON);
                break;
            case "shoppingcart":
                FormModel formModel = new FormModel("mdr_item_addmobile", ResManager.loadKDString("添加商品", "SAAIndex_4", "drp-saa-formplugin", new Object[0]), "5", true);
                formModel.addCustomParam("customerid", getCustomerF7PKValue());
                formModel.addCustomParam("ownerid",getOwnerF7PKValue());
                ShowPageUtils.showPage(formModel, this);
                break;
        }

    }


    @Override
    public void closedCallBack(final ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);

        switch (closedCallBackEvent.getActionId()) {
            case "mdr_item_addmobile":
                // Turns events back on and reselects the cart tab once a page closes with action
                // id mdr_item_addmobile.
                triggerChangeEvent=true;
                clickMenuBarButtons(SHOPPINGCART_BAR_BUTTON);
                break;
        }
    }


    @Override
    protected void clickMenuBarButtons(String key) {
        // The header owner field is hidden on the cart and order tabs and shown on all others,
        // before the base class switches tabs.
        switch (key) {
            case SHOPPINGCART_BAR_BUTTON:
            case ORDER_BAR_BUTTON:
                setDisVisible(new String[]{"owner"});
                break;
            default:
                setVisible(new String[]{"owner"});


        }
        super.clickMenuBarButtons(key);
    }


    @Override
    protected void refreshChildPage(MobileFormView view,String key) {

        switch (key) {
            case SHOPPINGCART_BAR_BUTTON:
            // These two child pages are redrawn before the base refresh runs.
            case MBARITEMAP_MY:
                view.updateView();
                break;
            default:


        }
        super.refreshChildPage(view,key);

    }

    private String getSelectOrder(String filterType){
        String selectorder=null;
        // Maps a filter key to the list's selectorder code: submitorder gives b, draftorder a,
        // unreceiveorder e, unshipoder c, and allorder or all_order gives all_order; any other key
        // gives null.
        switch (filterType) {
            case OFT_SUBMITORDER:
                selectorder = "b";
                break;
            case OFT_DRAFTORDER:
                selectorder = "a";
                break;
            case OFT_UNRECEIVEORDER:
                selectorder="e";

                break;
            case OFT_UNSHIPORDER:
                selectorder="c";
                break;
            case "allorder":
            case MORE_ORDER:
                selectorder="all_order";
                break;
        }

        return selectorder;
    }
    
}
