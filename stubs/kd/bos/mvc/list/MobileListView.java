/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.mvc.list;

import kd.bos.form.FormShowParameter;
import kd.bos.mvc.form.MobileFormView;

public class MobileListView extends MobileFormView {
    public MobileListView(FormShowParameter parameter, MobileFormView parent) {
        super(parameter, parent);
    }
}
