/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
