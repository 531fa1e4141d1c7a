// Stand-in for JORM's generic class mapping on a relational database (ObjectWeb JORM, not served
// in a version this code fits): a CMR collection stored as rows that pair the owner's key with an
// element's key, in a join table or in the element's own table (colocated).
package org.objectweb.jorm.mapper.rdb.genclass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PBinding;
import org.objectweb.jorm.api.PBindingCtrl;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionIO;
import org.objectweb.jorm.api.PExceptionProtocol;
import org.objectweb.jorm.api.PGenClassAccessor;
import org.objectweb.jorm.api.PMapper;
import org.objectweb.jorm.api.PMappingCallback;
import org.objectweb.jorm.api.PNameIterator;
import org.objectweb.jorm.api.PStateGraph;
import org.objectweb.jorm.genclass.api.FieldDesc;
import org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapter;
import org.objectweb.jorm.mapper.rdb.lib.RdbConnectionWrapper;
import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.jorm.naming.api.PNameCoder;
import org.objectweb.jorm.naming.lib.BasicPBinder;
import org.objectweb.jorm.type.api.PType;
import org.objectweb.util.monolog.api.Logger;
import org.objectweb.util.monolog.api.LoggerFactory;

public class RdbGenClassMapping implements PClassMapping, RdbGenClassProp, org.objectweb.jorm.util.api.Loggable {
    private final String className;
    private String elementClassName;
    private final PBinder binder = new BasicPBinder(this);
    private PMapper mapper;
    private String tableName;
    private String idColumn;
    private String elemColumn;
    private boolean colocated;
    private boolean readOnly;
    private RdbAdapter adapter;
    private Logger logger;
    private LoggerFactory loggerFactory;

    /**
     * @param className the owner's class and field, e.g. jorm.JE2_Cabin/jonasCMRCabin_Reservation
     * @param mapper the mapper of the element class
     */
    public RdbGenClassMapping(String className, PMapper mapper) {
        this.className = className;
        this.mapper = mapper;
    }

    public void setElementClassName(String elementClassName) {
        this.elementClassName = elementClassName;
    }

    private PNameCoder elementCoder() {
        return mapper.lookup(elementClassName).getPBinder();
    }

    public void init(PMappingCallback mapper, org.objectweb.jorm.metainfo.api.MetaObject metaObject) {
    }

    public void setIdentifierDesc(FieldDesc[] identifier) {
        idColumn = ((RdbFieldDesc) identifier[0]).columnName;
    }

    public void setIndexDesc(FieldDesc[] index) {
    }

    public void setElemDesc(FieldDesc[] elements) {
        elemColumn = ((RdbFieldDesc) elements[elements.length - 1]).columnName;
    }

    public void setPType(PType ptype) {
        binder.setPType(ptype);
    }

    public PType getPType() {
        return binder.getPType();
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setColocated(boolean colocated) {
        this.colocated = colocated;
    }

    public void setColocatedMaster(boolean colocatedMaster) {
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setTypeConverter(RdbAdapter adapter) {
        this.adapter = adapter;
    }

    public PBinding createPBinding() {
        return new Binding();
    }

    public PBinder getPBinder() {
        return binder;
    }

    public PNameCoder getPNameCoder(String fieldName) {
        return elementCoder();
    }

    public PClassMapping getGenClassMapping(String fieldName) {
        throw new UnsupportedOperationException("A generic class has no generic class field");
    }

    public String getClassName() {
        return className;
    }

    public PMapper getPMapper() {
        return mapper;
    }

    public Iterator getPNameIterator(Object connection) throws PException {
        throw new UnsupportedOperationException("A generic class has no extent");
    }

    public PNameIterator getPNameIterator(Object connection, boolean withSubTypes, boolean prefetch, Object owner) {
        throw new UnsupportedOperationException("A generic class has no extent");
    }

    public void configureRefFields(ReferenceConfigurator referenceConfigurator) {
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void setLoggerFactory(LoggerFactory loggerFactory) {
        this.loggerFactory = loggerFactory;
    }

    public Logger getLogger() {
        return logger;
    }

    public LoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    /** Reads and writes the element rows of one collection, named by its owner's key. */
    class Binding implements PBindingCtrl {
        private PName pname;
        private byte status = 4;

        public void init(PClassMapping pClassMapping) {
        }

        public void read(Object connection, PAccessor accessor, Object txContext) throws PException {
            read(connection, accessor);
        }

        public void read(Object connection, PAccessor accessor) throws PException {
            byte next = PStateGraph.nextStatePBinding(status, (byte) 6);
            if (next == 5) {
                throw new PExceptionProtocol("Unauthorized READ operation, status=" + status);
            }
            Connection con = RdbConnectionWrapper.narrow2SQL(connection);
            try (PreparedStatement ps = con.prepareStatement(
                    "SELECT " + elemColumn + " FROM " + tableName + " WHERE " + idColumn + " = ?")) {
                ps.setObject(1, pname.encodeOint());
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        Object key = rs.getObject(1);
                        if (key != null) {
                            ((PGenClassAccessor) accessor).paAdd(elementCoder().decodeOint(Integer.valueOf(((Number) key).intValue())));
                        }
                    }
                }
            } catch (SQLException e) {
                throw new PExceptionIO(e, "SQL problem while reading the generic class " + className);
            }
            status = next;
        }

        /** Replaces the owner's rows by the accessor's elements, or deletes them once unexported. */
        public void write(Object connection, PAccessor accessor) throws PException {
            byte next = PStateGraph.nextStatePBinding(status, (byte) 7);
            if (next == 5) {
                throw new PExceptionProtocol("Unauthorized WRITE operation, status=" + status);
            }
            if (!readOnly && !colocated) {
                Connection con = RdbConnectionWrapper.narrow2SQL(connection);
                Integer owner = pname.encodeOint();
                try (PreparedStatement del = con.prepareStatement(
                        "DELETE FROM " + tableName + " WHERE " + idColumn + " = ?")) {
                    del.setObject(1, owner);
                    del.executeUpdate();
                    if (status != 2) {
                        try (PreparedStatement ins = con.prepareStatement(
                                "INSERT INTO " + tableName + " (" + idColumn + ", " + elemColumn + ") VALUES (?, ?)")) {
                            for (Iterator it = ((PGenClassAccessor) accessor).paIterator(); it.hasNext();) {
                                ins.setObject(1, owner);
                                ins.setObject(2, elementCoder().encodeOint((PName) it.next()));
                                ins.executeUpdate();
                            }
                        }
                    }
                } catch (SQLException e) {
                    throw new PExceptionIO(e, "SQL problem while writing the generic class " + className);
                }
            }
            status = next;
        }

        public boolean exist(Object connection) {
            return pname != null && !pname.isNull();
        }

        public PName export(Object connection) throws PException {
            return binder.export(connection, this);
        }

        public PName export(Object connection, Object hints) throws PException {
            return binder.export(connection, this, hints);
        }

        public void unexport(Object connection) throws PException {
            binder.unexport(connection, pname, this);
        }

        public void bind(PName pname) throws PException {
            binder.bind(pname, this);
        }

        public void unbind() throws PException {
            binder.unbind(this);
        }

        public PName getPName() {
            return pname;
        }

        public PClassMapping getPClassMapping() {
            return RdbGenClassMapping.this;
        }

        public byte getStatus() {
            return status;
        }

        public void setPName(PName pname) {
            this.pname = pname;
        }

        public void setStatus(byte status) {
            this.status = status;
        }
    }
}
