/*
 * Gives the mobile form plug-ins short calls over the view and model: reading and writing model
 * values, reading custom params, showing and hiding controls, and registering F7 and tab listeners
 * on several keys at once. It also reads and writes the owner and customer fields through one
 * key-based pair of F7 methods. The index and cart templates build on these.
 */
package kd.drp.mdr.formplugin;

import kd.bos.form.IClientViewProxy;
import kd.bos.form.container.Tab;
import kd.bos.form.control.events.TabSelectListener;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.plugin.AbstractMobFormPlugin;

/**
 * Base of the mobile form plug-ins: model values, custom params, visibility, listeners and the
 * F7 (basedata) fields, which hold their primary key value.
 */
public class MdrFormMobPlugin extends AbstractMobFormPlugin {

	public Object getValue(String key) {
		return this.getModel().getValue(key);
	}

	public void setValue(String key, Object value) {
		this.getModel().setValue(key, value);
	}

	public Object getParameter(String key) {
		return this.getView().getFormShowParameter().getCustomParam(key);
	}

	public void setVisible(String... keys) {
		this.getView().setVisible(true, keys);
	}

	public void setDisVisible(String... keys) {
		this.getView().setVisible(false, keys);
	}

	/**
	 * Each key must name a BasedataEdit control, or the cast throws ClassCastException.
	 */
	public void addF7Listener(BeforeF7SelectListener listener, String... keys) {
		for (String key : keys)
			((BasedataEdit) this.getControl(key)).addBeforeF7SelectListener(listener);
	}

	/**
	 * Each key must name a Tab control, or the cast throws ClassCastException.
	 */
	public void addTabSelectListener(TabSelectListener listener, String... keys) {
		for (String key : keys)
			((Tab) this.getControl(key)).addTabSelectListener(listener);
	}

	/**
	 * Returns the model value as stored, with no unwrapping.
	 */
	public Object getF7PKValue(String key) {
		return this.getValue(key);
	}

	public Object getOwnerF7PKValue() {
		return this.getF7PKValue("owner");
	}

	public Object getCustomerF7PKValue() {
		return this.getF7PKValue("customer");
	}

	public void setF7Value(String key, Object pk) {
		this.setValue(key, pk);
	}

	public void setOwnerF7Value(Object pk) {
		this.setF7Value("owner", pk);
	}

	public void setCustomerF7Value(Object pk) {
		this.setF7Value("customer", pk);
	}

	/** Asks the client to log out and return to the source form. */
	public void logout(String source) {
		// The client gets a logout action that carries the source form id; when opened from the
		// index this is recorded as "logout mdr_salersmobindex".
		this.getView().getService(IClientViewProxy.class).addAction("logout", source);
	}
}
