// Stand-in for Carol 1's CarolCurrentConfiguration (ObjectWeb Carol 1.x, not served; served Carol 2 has another
// configuration API that must be initialised): the current RMI protocol is a setting, not a configured Carol.
package org.objectweb.carol.util.configuration;

/**
 * The current RMI protocol. It is the system property {@value #PROTOCOL_PROPERTY},
 * read at each call; "jrmp" unless set otherwise ("iiop" makes the remote objects hand out IIOP handles).
 */
public final class CarolCurrentConfiguration {

    /** System property naming the current protocol. */
    public static final String PROTOCOL_PROPERTY = "carol.protocol";

    /** Protocol used when the property is unset. */
    public static final String DEFAULT_PROTOCOL = "jrmp";

    private static final CarolCurrentConfiguration CURRENT = new CarolCurrentConfiguration();

    private CarolCurrentConfiguration() {
    }

    /**
     * @return the current configuration
     */
    public static CarolCurrentConfiguration getCurrent() {
        return CURRENT;
    }

    /**
     * @return the name of the current RMI protocol ("jrmp", "iiop", ...)
     */
    public String getCurrentRMIName() {
        return System.getProperty(PROTOCOL_PROPERTY, DEFAULT_PROTOCOL);
    }
}
