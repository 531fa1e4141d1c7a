// Stand-in for JORM's PBinding (ObjectWeb JORM, not served in a version this code fits):
// the link between a memory instance and its data in the store, named by a PName.
package org.objectweb.jorm.api;

import org.objectweb.jorm.naming.api.PName;

public interface PBinding {
    void init(PClassMapping pClassMapping) throws PException;

    /** Binds this binding to the persistent object named pname. */
    void bind(PName pname) throws PException;

    void unbind() throws PException;

    /** Names a new persistent object from the hints (its key); the next write inserts it. */
    PName export(Object connection, Object hints) throws PException;

    PName export(Object connection) throws PException;

    /** Marks the bound object for deletion; the next write deletes it. */
    void unexport(Object connection) throws PException;

    boolean exist(Object connection) throws PException;

    void read(Object connection, PAccessor accessor) throws PException;

    void read(Object connection, PAccessor accessor, Object txContext) throws PException;

    void write(Object connection, PAccessor accessor) throws PException;

    PName getPName();

    PClassMapping getPClassMapping();

    byte getStatus();
}
