/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
