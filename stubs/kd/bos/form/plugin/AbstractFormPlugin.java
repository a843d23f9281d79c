/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.events.ClosedCallBackEvent;

/**
 * Declares only a few hooks; the platform class also has others, such as beforeBindData and
 * afterDoOperation.
 */
public class AbstractFormPlugin {
    private IFormView view;

    public void setView(IFormView view) {
        this.view = view;
    }

    public IFormView getView() {
        return view;
    }

    public IDataModel getModel() {
        return view.getModel();
    }

    public <T extends Control> T getControl(String key) {
        return view.getControl(key);
    }

    public void addClickListeners(String... keys) {
        for (String key : keys)
            getControl(key).addClickListener(this);
    }

    public void registerListener(EventObject e) {
    }

    public void afterCreateNewData(EventObject e) {
    }

    public void afterBindData(EventObject e) {
    }

    public void click(EventObject evt) {
    }

    public void propertyChanged(PropertyChangedArgs e) {
    }

    public void closedCallBack(ClosedCallBackEvent e) {
    }
}
