// Stand-in for JORM's Loggable (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.util.api;

import org.objectweb.util.monolog.api.Logger;
import org.objectweb.util.monolog.api.LoggerFactory;

/** A component that logs through Monolog. */
public interface Loggable {
    void setLogger(Logger logger);

    void setLoggerFactory(LoggerFactory loggerFactory);

    Logger getLogger();

    LoggerFactory getLoggerFactory();
}
