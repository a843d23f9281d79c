/*
 * Builds a mobile page that shows the current user's photo, name and first owner company, then
 * lists report links for that user. When data is created, initUserInfo loads the user from
 * bos_user and the owners from UserUtil. Only when an owner exists does it fill the easrptlist
 * card entry from mdr_extendmenu rows, each row keeping a name and a URL. A row tap reads the URL
 * back from the model at that row and asks the client to open the address built by the EAS menu
 * URL helper.
 */
package kd.drp.saa.formplugin.index;

import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Image;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.control.events.RowClickEventListener;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.list.events.ListRowClickListener;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.drp.mdr.common.extendmenu.ExtendMenuURLFactory;
import kd.drp.mdr.common.extendmenu.IExtendMenuURL;
import kd.drp.mdr.common.util.UserUtil;
import kd.drp.mdr.mobile.MobileControlUtils;

public class EASExtendReportForm extends AbstractMobFormPlugin implements ListRowClickListener, RowClickEventListener {
    public static final String EASRPT_LIST="easrptlist";
    protected static final String USERPHOTO = "userphoto";//我的头像
    protected static final String USERNAME = "username";//用户
    protected static final String USEROWNER = "userowner";//用户公司
    public static final String REPORTNAME="reportname";
    public static final String REPORTURL="reporturl";

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);

        // Row taps reach entryRowClick only if this listener is added while controls are being
        // registered.
        CardEntry easRptList = this.getView().getControl(EASRPT_LIST);
        easRptList.addRowClickListener(this);
    }

    @Override
    public void entryRowClick(RowClickEvent evt) {

        RowClickEventListener.super.entryRowClick(evt);
        //获取被点击的行号

        int index = evt.getRow();
        // The row index from the event addresses a row filled in initEasRptList, so the URL read
        // here is the one stored for that menu item.
        String reportUrl=(String)this.getModel().getValue(REPORTURL,index );
        openEasReport(reportUrl);

    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        initUserInfo();
    }

    protected void initUserInfo() {
        Object userId = UserUtil.getUserID();
        QFilter filter = new QFilter("id", "=", userId);
        DynamicObject result = QueryServiceHelper.queryOne("bos_user", "picturefield,name", filter.toArray());
        // 获得图片
        String userPhoto = (String) result.get("picturefield");
        Image userphoto = this.getControl(USERPHOTO);
        userphoto.setUrl(userPhoto);

        //获得用户名
        MobileControlUtils.LabelSetValue(this.getControl(USERNAME), result.get("name").toString());


        //获得公司
        List<DynamicObject> ownerinfo = UserUtil.getOwners(userId);
        // Only the first owner is used; with no owners, the company label and the report list both
        // stay empty.
        if(ownerinfo!=null && ownerinfo.size()>0) {
            DynamicObject owner = ownerinfo.get(0);
            MobileControlUtils.LabelSetValue(this.getControl(USEROWNER), owner.get("name").toString());
            // An owner that is not an inner organisation is treated as a customer, and that
            // switches the menu type queried below.
            initEasRptList(!owner.getBoolean("isinnerorg"));
        }

    }
    protected void initEasRptList(boolean isCust){

        IDataModel model=this.getModel();
        QFilter qfilter=new QFilter("type","=","EASMOB");
        // Example: isinnerorg false gives isCust true, so only menu rows of type EASMOBCUST are
        // listed; otherwise only EASMOB rows are listed.
        if(isCust){
            qfilter=new QFilter("type","=","EASMOBCUST");
        }
        QFilter[] filters={qfilter};

        DynamicObjectCollection extendmenuInfos=QueryServiceHelper.query("mdr_extendmenu","id,name,url",filters);
        if(extendmenuInfos!=null && extendmenuInfos.size()>0){
            int a=0;
            // Rows are created in one batch, and indexes holds the new row numbers. The counter a
            // walks them in step with the query results, so the first menu item fills row
            // indexes[0].
            int[] indexes=model.batchCreateNewEntryRow(EASRPT_LIST,extendmenuInfos.size());
            for(DynamicObject extendmenu:extendmenuInfos){
                int i=indexes[a];
                model.setValue(REPORTNAME,extendmenu.get("name"),i);
                model.setValue(REPORTURL,extendmenu.get("url"),i);
                a++;

            }
        }
    }
    protected void openEasReport(String reportUrl){
        IExtendMenuURL url = ExtendMenuURLFactory.getExMenuURL("EAS");
        IClientViewProxy proxy = this.getView().getService(IClientViewProxy.class);
        // The openUrl action carries the full address built from the stored URL by the EAS menu
        // URL helper.
        proxy.addAction("openUrl", url.getUrl(reportUrl));

    }
}
