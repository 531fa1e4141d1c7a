// Stand-in for JOnAS 4's MedorFactory (the JOnAS EJB container, not served): the factory of a bean
// on JORM, with its connections, automatic keys and queries. The EJB-QL compiling is the host's
// work: each query is the SQL the descriptor gives for the bean's request index.
package org.objectweb.jonas_ejb.container.jorm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;

import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionIO;
import org.objectweb.jorm.mapper.rdb.lib.PClassMappingDecoder;
import org.objectweb.jorm.mapper.rdb.lib.PMapperRdb;
import org.objectweb.jorm.mapper.rdb.lib.RdbTupleCollection;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.jorm.naming.api.PNameCoder;
import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.expression.api.ParameterOperand;
import org.objectweb.medor.tuple.api.TupleCollection;

public abstract class MedorFactory extends JEntityFactory {
    private int lastPk = Integer.MIN_VALUE;

    public abstract PNameCoder getPNameCoder(String fieldName);

    public abstract PClassMapping getGenClassMapping(String fieldName);

    private PMapperRdb mapper() {
        return (PMapperRdb) ((PClassMapping) this).getPMapper();
    }

    public Object getConnection(Object hints) throws PException {
        try {
            return mapper().getConnection();
        } catch (SQLException e) {
            throw new PExceptionIO(e, "Cannot get a connection");
        }
    }

    public void releaseConnection(Object connection) throws PException {
        try {
            mapper().closeConnection(connection);
        } catch (SQLException e) {
            throw new PExceptionIO(e, "Cannot release a connection");
        }
    }

    /** A new automatic primary key: one more than the greatest key stored or given out. */
    public synchronized int calculateAutomaticPk() {
        if (lastPk == Integer.MIN_VALUE) {
            lastPk = 0;
            Object connection = null;
            try {
                connection = getConnection(null);
                for (Iterator it = ((PClassMapping) this).getPNameIterator(connection); it.hasNext();) {
                    lastPk = Math.max(lastPk, ((PName) it.next()).encodeOint().intValue());
                }
            } catch (PException e) {
                throw new javax.ejb.EJBException("Cannot compute an automatic primary key", e);
            } finally {
                try {
                    if (connection != null) {
                        releaseConnection(connection);
                    }
                } catch (PException ignored) {
                }
            }
        }
        return ++lastPk;
    }

    /**
     * Runs the request requestIndex of this bean with its parameters in order; the rows come back
     * with the last column decoded to the PName of the bean the request selects, if any.
     */
    public TupleCollection evaluate(Object connection, int requestIndex, ParameterOperand[] parameters)
            throws PException, MedorException {
        String sql = getEntityDesc().getQuery(requestIndex);
        if (sql == null) {
            throw new MedorException("No query " + requestIndex + " for the bean " + getEntityDesc().getEjbName());
        }
        String selects = getEntityDesc().getQuerySelects(requestIndex);
        PClassMappingDecoder decoder = selects == null ? null
                : (PClassMappingDecoder) getContainer().getBeanFactory(selects);
        try {
            PreparedStatement ps = ((Connection) connection).prepareStatement(sql);
            for (int i = 0; i < parameters.length; i++) {
                Object value = parameters[i].getObject();
                ps.setObject(i + 1, value instanceof PName ? ((PName) value).encodeOint() : value);
            }
            java.sql.ResultSet rs = ps.executeQuery();
            return new RdbTupleCollection(connection, rs, ps, rs.getMetaData().getColumnCount(), null, decoder, null);
        } catch (SQLException e) {
            throw new MedorException(e);
        }
    }
}
