/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public interface IFormView {
    <T extends Control> T getControl(String key);

    IDataModel getModel();

    IFormView getParentView();

    FormShowParameter getFormShowParameter();

    void showForm(FormShowParameter parameter);

    IFormView getView(String pageId);

    <T> T getService(Class<T> type);

    void setVisible(Boolean visible, String... keys);

    void sendFormAction(IFormView view);

    void updateView();
}
