// Stand-in for JORM's MetaObject (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.metainfo.api;

/** An element of JORM's meta-information; the generated mappings only keep it. */
public interface MetaObject {
}
