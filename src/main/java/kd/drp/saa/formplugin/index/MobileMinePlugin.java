/*
 * Backs a mobile "mine" page for the current user. When data is created, it shows the user's
 * photo, name and phone, then copies owner, customer and warehouse ids from the page's custom show
 * parameters into its F7 fields. Clicks on the registered tile controls are routed by control key:
 * logout, store, address and receipt are handled here, and the other keys get only the base click
 * handling. The address and receipt pages receive the current owner and customer ids, plus an
 * iscustomer flag that depends on isCustomer, which subclasses override.
 */
package kd.drp.saa.formplugin.index;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.Image;
import kd.bos.form.control.Label;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.drp.mdr.formplugin.MdrFormMobPlugin;

public class MobileMinePlugin extends MdrFormMobPlugin {
	
    protected static final String USERPHOTO = "userphoto";//我的头像
    protected static final String USERNAME = "username";//用户
    protected static final String USERTEL="usertel";//用户电话
    protected static final String CUSTOMERSERVICETEL="customservicetel";//客服电话
    protected static final String MYBALANCE="mybalance";//我的余额
    protected static final String MYREBATE="myrebate";//我的返点
    protected static final String MYCREDIT="mycredit";//我的信用
    protected static final String MYSTORE="mystore";//我的管理仓库
    protected static final String MYKDPAY="mykdpay";//我的支付
    protected static final String MYADDRESS="myaddress";//收货地址
    protected static final String MYRECEIPT="myreceipt";//开票信息
    protected static final String MYCOMPANY="mycompany";//我的公司
    protected static final String CONFIGURATION="configuration";//个人设置
    protected static final String ABOUT="about";//关于
    protected static final String LOGOUT="logout";//退出

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Each key here must match a control on the page, but the switch in click acts on only
        // some of them.
        addClickListeners(new String[] {  MYBALANCE,MYREBATE,MYCREDIT,MYSTORE,MYKDPAY,MYADDRESS,MYRECEIPT,MYCOMPANY,CONFIGURATION,ABOUT,LOGOUT });

    }
    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control control = (Control) evt.getSource();
        String  key=control.getKey();
        switch (key){
            case LOGOUT:
                // The opener supplies source as a custom show parameter, and it is passed to
                // logout unchanged.
                String source=(String)getParamValue("source");
                logout(source);
                break;
            case MYSTORE:
                showMobileForm("mdr_mystore_mob",null );
                break;
            case MYADDRESS:
                // Two separate maps are built, so each page that opens gets its own parameters.
                Map<String, Object> customParams=new HashMap<>();
                customParams.put("ownerid",getOwnerF7PKValue());
                customParams.put("customerid",getCustomerF7PKValue());
                // iscustomer is added only as the string "true"; when isCustomer is false, the key
                // is left out rather than set to "false".
                if(isCustomer()){
                    customParams.put("iscustomer","true");
                }
                showMobileForm("mdr_myaddress_mob",customParams );
                break;
            case MYRECEIPT:
                Map<String, Object> customParams2=new HashMap<>();
                customParams2.put("ownerid",getOwnerF7PKValue());
                customParams2.put("customerid",getCustomerF7PKValue());
                if(isCustomer()){
                    customParams2.put("iscustomer","true");
                }
                showMobileForm("mdr_myreceipt_mobile",customParams2 );
                break;
        }
    }

    /**
     * Always true here; the sales subclass returns false, so its address and receipt pages open
     * without the flag.
     */
    protected boolean isCustomer(){
        return true;
    }

    protected void showMobileForm(String formId,Map<String, Object> customParams ){
        final MobileFormShowParameter  parameter = new MobileFormShowParameter();
        parameter.getOpenStyle().setShowType(ShowType.Floating);
        parameter.setFormId(formId);
        // With null, as for the store page, the form opens with no custom parameters set.
        if(customParams!=null){

            parameter.setCustomParams(customParams);
        }

        this.getView().showForm(parameter);
    }

    /**
     * Reads a value that the opener placed in this view's custom show parameters; SAAIndex passes
     * ownerid, customerid and source when it opens the "mine" page.
     */
    protected Object getParamValue(Object key){

        FormShowParameter fsp=this.getView().getFormShowParameter();

        Map<String,Object> customParams=fsp.getCustomParams();

        return customParams.get(key);
    }


    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        initUserInfo();
        // The ids arrive as show parameters, so each F7 field is filled from its own key after the
        // user info is shown.
        setOwnerF7Value(getParamValue("ownerid"));
        setCustomerF7Value(getParamValue("customerid"));
        setF7Value("warehouse",getParamValue("warehouseid"));
    }
    protected void initUserInfo() {
        Long userId = UserServiceHelper.getCurrentUserId();
        initUserPhoto(userId);
        // Name and phone come from the user service map, while the photo comes from a separate
        // query in initUserPhoto.
        Map<String, Object> userInfo = UserServiceHelper.getUserInfoByID(userId);
        ((Label) getControl(USERNAME)).setText((String) userInfo.get("name"));
        ((Label) getControl(USERTEL)).setText((String) userInfo.get("phone"));
    }
    protected void initUserPhoto(Long userId) {
        QFilter filter = new QFilter("id", "=", userId);
        // Only picturefield is read, and its string is used directly as the image URL.
        DynamicObject result = QueryServiceHelper.queryOne("bos_user", "picturefield", filter.toArray());
        // 获得图片
        String userPhoto = (String) result.get("picturefield");
        Image userphoto = this.getControl(USERPHOTO);
        userphoto.setUrl(userPhoto);
    }
}
