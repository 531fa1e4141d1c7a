// Stand-in for MEDOR's Tuple (ObjectWeb MEDOR, not served in a version this code fits).
package org.objectweb.medor.tuple.api;

import java.util.Date;

import org.objectweb.medor.api.MedorException;

/** A row of values; columns numbered from 1, as in JDBC. An undefined (NULL) value reads as 0/false/null. */
public interface Tuple {
    int getSize();

    /** False when the column holds SQL NULL. */
    boolean isDefined(int column) throws MedorException;

    Object getObject(int column) throws MedorException;

    boolean getBoolean(int column) throws MedorException;

    byte getByte(int column) throws MedorException;

    int getInt(int column) throws MedorException;

    double getDouble(int column) throws MedorException;

    String getString(int column) throws MedorException;

    Date getDate(int column) throws MedorException;
}
