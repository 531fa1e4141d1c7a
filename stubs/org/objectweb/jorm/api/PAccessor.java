// Stand-in for JORM's PAccessor (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.api;

/** Marker of the objects a PBinding reads the persistent fields from and writes them to. */
public interface PAccessor {
}
