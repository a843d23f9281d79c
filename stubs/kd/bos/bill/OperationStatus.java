/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.bill;

public enum OperationStatus {
    ADDNEW
}
