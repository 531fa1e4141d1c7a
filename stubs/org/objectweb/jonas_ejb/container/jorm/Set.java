// Stand-in for JOnAS 4's Set (the JOnAS EJB container, not served): a multivalued CMR field, a
// java.util.Set of local objects read and written through its generic class binding.
package org.objectweb.jonas_ejb.container.jorm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jorm.api.PBinding;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionIO;
import org.objectweb.jorm.api.PGenClassAccessor;
import org.objectweb.jorm.mapper.rdb.lib.PMapperRdb;
import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PName;

public class Set extends java.util.AbstractSet implements PGenClassAccessor {
    private PClassMapping pcm;
    private PBinding binding;
    private GenClassListener listener;
    private final List elements = new ArrayList();
    private boolean modified = false;

    public void setPClassMapping(PClassMapping pcm) {
        this.pcm = pcm;
    }

    public void setPBinding(PBinding binding) {
        this.binding = binding;
    }

    public void setListener(GenClassListener listener) {
        this.listener = listener;
    }

    public PBinding gcGetPBinding() {
        return binding;
    }

    public boolean gcIsModified() {
        return modified;
    }

    /** Empties the set without telling anyone: a new bean starts with an empty relation. */
    public void reset() {
        elements.clear();
        modified = false;
    }

    /** Loads the elements of the collection named pname (none when pname is null or the null name). */
    public void read(PName pname, Object tx) throws PException {
        reset();
        if (pname == null || pname.isNull()) {
            return;
        }
        PMapperRdb mapper = (PMapperRdb) pcm.getPMapper();
        Object connection = null;
        try {
            connection = mapper.getConnection();
            binding.bind(pname);
            binding.read(connection, this);
        } catch (java.sql.SQLException e) {
            throw new PExceptionIO(e, "Cannot read the collection " + pname);
        } finally {
            try {
                if (connection != null) {
                    mapper.closeConnection(connection);
                }
            } catch (java.sql.SQLException ignored) {
            }
        }
    }

    /** Stores the elements as the collection named pname. */
    public void write(PName pname, Object connection) throws PException {
        if (binding.getStatus() == 4 || !pname.equals(binding.getPName())) {
            binding.bind(pname);
        }
        binding.write(connection, this);
        modified = false;
    }

    public void paAdd(PName element) {
        GenClassElement gce = new GenClassElement();
        gce.pname = element;
        elements.add(gce);
    }

    public Iterator paIterator() {
        List names = new ArrayList();
        for (Iterator it = elements.iterator(); it.hasNext();) {
            names.add(((GenClassElement) it.next()).pname);
        }
        return names.iterator();
    }

    public int size() {
        return elements.size();
    }

    public boolean contains(Object o) {
        return o instanceof PObject && find(((PObject) o).getPName()) != null;
    }

    public Iterator iterator() {
        final Iterator it = new ArrayList(elements).iterator();
        return new Iterator() {
            private GenClassElement last;

            public boolean hasNext() {
                return it.hasNext();
            }

            public Object next() {
                last = (GenClassElement) it.next();
                return value(last);
            }

            public void remove() {
                Set.this.remove(value(last));
            }
        };
    }

    public boolean add(Object o) {
        return add(o, true);
    }

    /** Adds an element, telling the other side of the relation when withCoherence. */
    public boolean add(Object o, boolean withCoherence) {
        GenClassElement gce = new GenClassElement();
        gce.value = o;
        if (withCoherence) {
            listener.isLegalElement(gce);
        }
        gce.pname = ((PObject) o).getPName();
        if (find(gce.pname) != null) {
            return false;
        }
        if (withCoherence) {
            listener.gcAdd(gce);
        }
        elements.add(gce);
        modified = true;
        return true;
    }

    public boolean remove(Object o) {
        return remove(o, true);
    }

    /** Removes an element, telling the other side of the relation when withCoherence. */
    public boolean remove(Object o, boolean withCoherence) {
        if (!(o instanceof PObject)) {
            return false;
        }
        GenClassElement gce = find(((PObject) o).getPName());
        if (gce == null) {
            return false;
        }
        elements.remove(gce);
        modified = true;
        if (withCoherence) {
            value(gce);
            listener.gcRemove(gce, false);
        }
        return true;
    }

    public void clear() {
        for (Iterator it = new ArrayList(elements).iterator(); it.hasNext();) {
            remove(value((GenClassElement) it.next()));
        }
    }

    /** Empties the set, telling the other side of the relation of each element. */
    public void gcClear(boolean forced) {
        List old = new ArrayList(elements);
        elements.clear();
        modified = true;
        for (Iterator it = old.iterator(); it.hasNext();) {
            GenClassElement gce = (GenClassElement) it.next();
            value(gce);
            listener.gcRemove(gce, forced);
        }
    }

    private GenClassElement find(PName pname) {
        for (Iterator it = elements.iterator(); it.hasNext();) {
            GenClassElement gce = (GenClassElement) it.next();
            if (gce.pname.equals(pname)) {
                return gce;
            }
        }
        return null;
    }

    /** The element's local object, from its bean's local home. */
    private Object value(GenClassElement gce) {
        if (gce.value == null) {
            JEntityFactory factory = (JEntityFactory) ((PBinder) gce.pname.getPNameManager()).getBinderClassMapping();
            gce.value = ((PObjectHome) factory.getLocalHome()).getPObject(gce.pname);
        }
        return gce.value;
    }
}
