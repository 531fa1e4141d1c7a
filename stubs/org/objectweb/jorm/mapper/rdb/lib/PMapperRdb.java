// Stand-in for JORM's relational mapper (ObjectWeb JORM, not served in a version this code fits):
// holds the DataSource, the adapter, the type space, the structures manager and the mapped classes.
package org.objectweb.jorm.mapper.rdb.lib;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PClassMappingCtrl;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PMappingCallback;
import org.objectweb.jorm.api.PMappingStructuresManager;
import org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapter;
import org.objectweb.jorm.mapper.rdb.genclass.RdbGenClassMapping;
import org.objectweb.jorm.naming.api.PNameCoder;
import org.objectweb.jorm.naming.lib.BasicPBinder;
import org.objectweb.jorm.type.api.PTypeSpace;
import org.objectweb.jorm.type.lib.PTypeSpacePAAH;
import org.objectweb.medor.eval.prefetch.api.PrefetchCache;
import org.objectweb.util.monolog.api.Logger;

public class PMapperRdb implements PMappingCallback, PClassMapping.ReferenceConfigurator {
    private final DataSource dataSource;
    private final RdbAdapter adapter = new RdbAdapter();
    private final PTypeSpace typeSpace = new PTypeSpacePAAH();
    private final RdbPMappingStructuresManager structures;
    private final Map classes = new HashMap();
    private final Map genClasses = new HashMap();

    public PMapperRdb(DataSource dataSource) {
        this.dataSource = dataSource;
        this.structures = new RdbPMappingStructuresManager(dataSource);
    }

    /**
     * Maps the classes: names each one, configures their reference fields, then initialises
     * them, which creates their tables.
     */
    public void map(PClassMapping[] mappings, Logger logger) throws PException {
        for (int i = 0; i < mappings.length; i++) {
            BasicPBinder binder = new BasicPBinder(mappings[i]);
            ((PClassMappingCtrl) mappings[i]).setPBinder(binder);
            ((PClassMappingCtrl) mappings[i]).setClassPNameCoder(binder);
            classes.put(mappings[i].getClassName(), mappings[i]);
        }
        for (int i = 0; i < mappings.length; i++) {
            mappings[i].configureRefFields(this);
            ((org.objectweb.jorm.util.api.Loggable) mappings[i]).setLogger(logger);
        }
        for (int i = 0; i < mappings.length; i++) {
            mappings[i].init(this, null);
        }
    }

    public Connection getConnection() throws SQLException {
        return dataSource.getConnection();
    }

    public void closeConnection(Object connection) throws SQLException {
        ((Connection) connection).close();
    }

    public RdbAdapter getRdbAdapter() {
        return adapter;
    }

    public PTypeSpace getPTypeSpace() {
        return typeSpace;
    }

    public PMappingStructuresManager getPMappingStructuresManager() {
        return structures;
    }

    /** No prefetching: the bindings read each object from the database. */
    public PrefetchCache getPrefetchCache() {
        return null;
    }

    public PClassMapping lookup(String jormClassName) {
        return (PClassMapping) classes.get(jormClassName);
    }

    public PNameCoder getPNameCoder(String className, String fieldName, String referencedClassName) {
        return lookup(referencedClassName).getPBinder();
    }

    public PNameCoder getPNameCoder(String className, String fieldName, String[] genClassInterfaces) {
        return genClass(className, fieldName).getPBinder();
    }

    public PClassMapping getGenClassMapping(String className, String fieldName, String[] genClassInterfaces,
            String elementClassName) {
        RdbGenClassMapping gcm = genClass(className, fieldName);
        gcm.setElementClassName(elementClassName);
        return gcm;
    }

    private RdbGenClassMapping genClass(String className, String fieldName) {
        String name = className + "/" + fieldName;
        RdbGenClassMapping gcm = (RdbGenClassMapping) genClasses.get(name);
        if (gcm == null) {
            gcm = new RdbGenClassMapping(name, this);
            genClasses.put(name, gcm);
        }
        return gcm;
    }
}
