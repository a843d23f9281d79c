/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.form.field;

import kd.bos.form.control.Control;

public class DateRangeEdit extends Control {
    public String getStartDateFieldKey() {
        return key + "_startdate";
    }

    public String getEndDateFieldKey() {
        return key + "_enddate";
    }
}
