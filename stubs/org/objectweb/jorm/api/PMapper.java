// Stand-in for JORM's PMapper (ObjectWeb JORM, not served in a version this code fits):
// the store's mapper, which holds the mapped classes.
package org.objectweb.jorm.api;

import org.objectweb.jorm.type.api.PTypeSpace;
import org.objectweb.medor.eval.prefetch.api.PrefetchCache;

public interface PMapper {
    PClassMapping lookup(String jormClassName);

    PTypeSpace getPTypeSpace();

    PMappingStructuresManager getPMappingStructuresManager();

    PrefetchCache getPrefetchCache();
}
