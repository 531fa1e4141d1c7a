// Stand-in for JORM's PMappingCallback (ObjectWeb JORM, not served in a version this code fits):
// the mapper as a class mapping sees it while it initialises.
package org.objectweb.jorm.api;

public interface PMappingCallback extends PMapper {
}
