// Stand-in for JORM's PClassMappingCtrl (ObjectWeb JORM, not served in a version this code fits):
// what the mapper sets on a class mapping before it initialises it.
package org.objectweb.jorm.api;

import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PNameCoder;

public interface PClassMappingCtrl {
    void setPBinder(PBinder binder) throws PException;

    void setClassPNameCoder(PNameCoder pnc) throws PException;
}
