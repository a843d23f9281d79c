package kd.drp.mdr.mobile.formplugin;

import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.mvc.list.MobileListView;
import kd.drp.mdr.formplugin.MdrFormMobPlugin;
import kd.drp.mdr.mobile.ShowPageUtils;
import kd.drp.mdr.mobile.model.FormModel;

/**
 * Mobile index with a bottom menu bar. Each button has a selected twin and a flex; a click shows
 * the button's page in its flex, opening it the first time and refreshing it later.
 */
public abstract class MdrFormIndexMobTemplate extends MdrFormMobPlugin {

	/** Subclasses turn it off while their own changes would raise events again. */
	protected boolean triggerChangeEvent = true;
	/** Button key to its selected twin and flex keys. */
	private final Map<String, String[]> menuBarButtons = new LinkedHashMap<>();
	/** Button key to the page id of its opened page. */
	private final Map<String, String> pageIds = new HashMap<>();

	protected abstract void initMenuBar();

	protected abstract FormModel getLinkFormModel(String button);

	protected void registerMenuBarButton(String button, String selectedButton, String flexKey) {
		menuBarButtons.put(button, new String[] { selectedButton, flexKey });
	}

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		this.initMenuBar();
		for (Map.Entry<String, String[]> button : menuBarButtons.entrySet())
			this.addClickListeners(button.getKey(), button.getValue()[0]);
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
		String key = ((Control) evt.getSource()).getKey();
		for (Map.Entry<String, String[]> button : menuBarButtons.entrySet())
			if (button.getKey().equals(key) || button.getValue()[0].equals(key))
				this.clickMenuBarButtons(button.getKey());
	}

	protected void clickMenuBarButtons(String button) {
		for (Map.Entry<String, String[]> other : menuBarButtons.entrySet())
			this.getView().setVisible(other.getKey().equals(button), other.getValue());
		IFormView page = this.getChildView(button);
		if (page == null) {
			FormModel model = this.getLinkFormModel(button);
			if (model == null)
				return;
			FormShowParameter parameter = ShowPageUtils.getShowParameter(model, this);
			parameter.getOpenStyle().setShowType(ShowType.InContainer);
			parameter.getOpenStyle().setTargetKey(menuBarButtons.get(button)[1]);
			this.getView().showForm(parameter);
			pageIds.put(button, parameter.getPageId());
		} else if (page instanceof MobileListView) {
			this.refreshListChildPage((MobileListView) page, button);
		} else {
			this.refreshChildPage((MobileFormView) page, button);
		}
	}

	protected void refreshListChildPage(MobileListView view, String button) {
		this.refreshChildPage(view, button);
	}

	protected void refreshChildPage(MobileFormView view, String button) {
		this.setKeyChildModelValue(view.getModel(), button);
		this.getView().sendFormAction(view);
	}

	/** Hook: copies the index's values into a page before it is refreshed. */
	protected void setKeyChildModelValue(IDataModel childModel, String button) {
	}

	protected void setChildViewValue(String button, String field, Object value) {
		IFormView page = this.getChildView(button);
		if (page != null)
			page.getModel().setValue(field, value);
	}

	protected void refreshChildView(String button) {
		IFormView page = this.getChildView(button);
		if (page != null)
			this.getView().sendFormAction(page);
	}

	private IFormView getChildView(String button) {
		String pageId = pageIds.get(button);
		return pageId == null ? null : this.getView().getView(pageId);
	}
}
