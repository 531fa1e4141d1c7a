// Stand-in for JOnAS 4's TraceEjb (the JOnAS EJB container, not served): the container's Monolog
// loggers, over Monolog's java.util.logging wrapper.
package org.objectweb.jonas_ejb.container;

import org.objectweb.util.monolog.Monolog;
import org.objectweb.util.monolog.api.Logger;
import org.objectweb.util.monolog.api.LoggerFactory;

public final class TraceEjb {
    private static final LoggerFactory FACTORY = Monolog.getMonologFactory(Monolog.JDK_WRAPPER_CLASS_NAME);

    public static final Logger logger = FACTORY.getLogger("org.objectweb.jonas_ejb");
    public static final Logger interp = FACTORY.getLogger("org.objectweb.jonas_ejb.interp");
    public static final Logger coherence = FACTORY.getLogger("org.objectweb.jonas_ejb.coherence");

    private TraceEjb() {
    }
}
