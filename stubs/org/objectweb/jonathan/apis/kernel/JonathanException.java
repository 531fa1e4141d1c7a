// Stand-in for Jonathan's JonathanException (ObjectWeb Jonathan, not served): the ORB's checked exception.
package org.objectweb.jonathan.apis.kernel;

/**
 * Failure inside the ORB (marshalling, unmarshalling, sending).
 */
public class JonathanException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message what failed
     */
    public JonathanException(String message) {
        super(message);
    }

    /**
     * @param message what failed
     * @param cause the underlying failure
     */
    public JonathanException(String message, Throwable cause) {
        super(message, cause);
    }
}
