// Stand-in for JORM's PBinder (ObjectWeb JORM, not served in a version this code fits):
// names the objects of one class and binds their bindings.
package org.objectweb.jorm.naming.api;

import org.objectweb.jorm.api.PBinding;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;

public interface PBinder extends PNamingContext {
    PName export(Object connection, PBinding binding) throws PException;

    void unexport(Object connection, PName pname, PBinding binding) throws PException;

    void bind(PName pname, PBinding binding) throws PException;

    void unbind(PBinding binding) throws PException;

    PClassMapping getBinderClassMapping();
}
