package kd.drp.mdr.mobile.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A page to open: page type "10" is a bill list, whose form is the template id and whose bill form
 * is formId; any other type is a form. With callBack the opener is called back on close, with the
 * form id as the action id.
 */
public class FormModel {
	private final String formId;
	private final String caption;
	private final String pageType;
	private final boolean callBack;
	private String templateId;
	private final Map<String, Object> customParams = new HashMap<>();

	public FormModel(String formId, String caption, String pageType) {
		this(formId, caption, pageType, false);
	}

	public FormModel(String formId, String caption, String pageType, boolean callBack) {
		this.formId = formId;
		this.caption = caption;
		this.pageType = pageType;
		this.callBack = callBack;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public void addCustomParam(String key, Object value) {
		customParams.put(key, value);
	}

	public String getFormId() {
		return formId;
	}

	public String getCaption() {
		return caption;
	}

	public boolean isList() {
		return "10".equals(pageType);
	}

	public boolean isCallBack() {
		return callBack;
	}

	public String getTemplateId() {
		return templateId;
	}

	public Map<String, Object> getCustomParams() {
		return customParams;
	}
}
