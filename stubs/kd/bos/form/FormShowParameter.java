/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form;

import java.util.LinkedHashMap;
import java.util.Map;

public class FormShowParameter {
    private String formId;
    private String caption;
    private String pageId;
    private Map<String, Object> customParams = new LinkedHashMap<>();
    private CloseCallBack closeCallBack;
    private final OpenStyle openStyle = new OpenStyle();

    public static class OpenStyle {
        private ShowType showType;
        private String targetKey;

        public ShowType getShowType() {
            return showType;
        }

        public void setShowType(ShowType showType) {
            this.showType = showType;
        }

        public String getTargetKey() {
            return targetKey;
        }

        public void setTargetKey(String targetKey) {
            this.targetKey = targetKey;
        }
    }

    public OpenStyle getOpenStyle() {
        return openStyle;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public Object getCustomParam(String key) {
        return customParams.get(key);
    }

    public void setCustomParams(Map<String, Object> customParams) {
        this.customParams = customParams;
    }

    public CloseCallBack getCloseCallBack() {
        return closeCallBack;
    }

    public void setCloseCallBack(CloseCallBack closeCallBack) {
        this.closeCallBack = closeCallBack;
    }
}
