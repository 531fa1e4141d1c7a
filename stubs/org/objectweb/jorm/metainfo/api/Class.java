// Stand-in for JORM's meta-information Class (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.metainfo.api;

/** The meta-information of a persistent class; the generated mappings only keep it. */
public interface Class extends MetaObject {
}
