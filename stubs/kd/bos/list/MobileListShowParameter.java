/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.list;

import kd.bos.form.MobileFormShowParameter;

public class MobileListShowParameter extends MobileFormShowParameter {
    private String billFormId;

    public String getBillFormId() {
        return billFormId;
    }

    public void setBillFormId(String billFormId) {
        this.billFormId = billFormId;
    }
}
