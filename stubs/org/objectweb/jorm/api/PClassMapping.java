// Stand-in for JORM's PClassMapping (ObjectWeb JORM, not served in a version this code fits):
// the mapping of one persistent class (or generic class) to the store.
package org.objectweb.jorm.api;

import java.util.Iterator;

import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PNameCoder;
import org.objectweb.jorm.type.api.PType;

public interface PClassMapping {
    /** Gives the mapping the coders and generic class mappings of its reference fields. */
    interface ReferenceConfigurator {
        PNameCoder getPNameCoder(String className, String fieldName, String referencedClassName);

        PNameCoder getPNameCoder(String className, String fieldName, String[] genClassInterfaces);

        PClassMapping getGenClassMapping(String className, String fieldName, String[] genClassInterfaces,
                String elementClassName);
    }

    void init(PMappingCallback mapper, org.objectweb.jorm.metainfo.api.MetaObject metaObject) throws PException;

    PBinding createPBinding() throws PException;

    PBinder getPBinder();

    PNameCoder getPNameCoder(String fieldName);

    PClassMapping getGenClassMapping(String fieldName);

    String getClassName();

    PMapper getPMapper();

    PType getPType();

    Iterator getPNameIterator(Object connection) throws PException;

    PNameIterator getPNameIterator(Object connection, boolean withSubTypes, boolean prefetch, Object owner)
            throws PException;

    void configureRefFields(ReferenceConfigurator referenceConfigurator) throws PException;
}
