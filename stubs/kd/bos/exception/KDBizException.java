/** Stand-in for the host platform (kd.bos), not part of the plug-ins. */
package kd.bos.exception;

public class KDBizException extends RuntimeException {
    public KDBizException(String message) {
        super(message);
    }
}
