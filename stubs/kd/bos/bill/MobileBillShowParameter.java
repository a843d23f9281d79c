/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.bill;

import kd.bos.form.MobileFormShowParameter;

public class MobileBillShowParameter extends MobileFormShowParameter {
    private OperationStatus status;

    public OperationStatus getStatus() {
        return status;
    }

    public void setStatus(OperationStatus status) {
        this.status = status;
    }
}
