/*
 * Turns a FormModel into the show parameter for a mobile list or form, with its caption, custom
 * params and an optional close callback. showPage opens that parameter floating, while the index
 * template shows the same parameter inside a flex.
 */
package kd.drp.mdr.mobile;

import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.MobileListShowParameter;
import kd.drp.mdr.mobile.model.FormModel;

public class ShowPageUtils {

	/** Opens the model's page floating. */
	public static void showPage(FormModel model, AbstractFormPlugin plugin) {
		FormShowParameter parameter = getShowParameter(model, plugin);
		// The show type is set only after building, so callers of getShowParameter choose their
		// own.
		parameter.getOpenStyle().setShowType(ShowType.Floating);
		plugin.getView().showForm(parameter);
	}

	/** The show parameter of the model's page, with its caption, custom params and close callback. */
	public static FormShowParameter getShowParameter(FormModel model, AbstractFormPlugin plugin) {
		FormShowParameter parameter;
		if (model.isList()) {
			// For a list, the form id is the list template and the bill form is the model's form
			// id.
			MobileListShowParameter listParameter = new MobileListShowParameter();
			listParameter.setFormId(model.getTemplateId());
			listParameter.setBillFormId(model.getFormId());
			parameter = listParameter;
		} else {
			parameter = new MobileFormShowParameter();
			parameter.setFormId(model.getFormId());
		}
		parameter.setCaption(model.getCaption());
		parameter.setCustomParams(model.getCustomParams());
		if (model.isCallBack())
			parameter.setCloseCallBack(new CloseCallBack(plugin, model.getFormId()));
		return parameter;
	}
}
