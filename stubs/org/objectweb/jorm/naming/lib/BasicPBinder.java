// Stand-in for JORM's basic binder (ObjectWeb JORM, not served in a version this code fits):
// the binder and naming context of one class, or of one generic class, whose names are Integer keys.
package org.objectweb.jorm.naming.lib;

import org.objectweb.jorm.api.PBinding;
import org.objectweb.jorm.api.PBindingCtrl;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PExceptionExistingName;
import org.objectweb.jorm.naming.api.PExceptionNaming;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.jorm.naming.api.PNameCoder;
import org.objectweb.jorm.type.api.PType;

public class BasicPBinder implements PBinder {
    private final PClassMapping classMapping;
    private PType ptype;
    private final PName nullName = new BasicPName(null);

    /** @param classMapping the mapping whose objects this binder names */
    public BasicPBinder(PClassMapping classMapping) {
        this.classMapping = classMapping;
    }

    public PClassMapping getBinderClassMapping() {
        return classMapping;
    }

    public PName decodeOint(Object key) {
        return key == null ? nullName : new BasicPName((Integer) key);
    }

    public Integer encodeOint(PName pname) throws PExceptionNaming {
        if (pname == null || pname.isNull()) {
            return null;
        }
        return ((BasicPName) pname).key;
    }

    public PName decodeString(String encoded) throws PExceptionNaming {
        if (encoded == null || encoded.equals("null")) {
            return nullName;
        }
        try {
            return new BasicPName(Integer.valueOf(encoded));
        } catch (NumberFormatException e) {
            throw new PExceptionNaming("Cannot decode to a PName: " + encoded);
        }
    }

    public PName getNull() {
        return nullName;
    }

    public boolean codingSupported(int codingType) {
        return codingType == CTOINT || codingType == CTSTRING;
    }

    public PType getPType() {
        return ptype;
    }

    public void setPType(PType ptype) {
        this.ptype = ptype;
    }

    /** Names a new object: hints is its Integer key, or the PName of a generic class's owner. */
    public PName export(Object connection, Object binding, Object hints) throws PException {
        if (hints instanceof PName) {
            return decodeOint(((PName) hints).encodeOint());
        }
        if (!(hints instanceof Integer)) {
            throw new PExceptionNaming("No key to name the object: " + hints);
        }
        PName pname = decodeOint((Integer) hints);
        if (binding instanceof PBindingCtrl) {
            PBindingCtrl pb = (PBindingCtrl) binding;
            pb.setPName(pname);
            pb.setStatus((byte) 1);
            boolean exists = pb.exist(connection);
            pb.setStatus((byte) 4);
            pb.setPName(null);
            if (exists) {
                throw new PExceptionExistingName("An object already exists with the key " + hints);
            }
            pb.setPName(pname);
            pb.setStatus((byte) 3);
        }
        return pname;
    }

    public PName export(Object connection, PBinding binding) throws PException {
        throw new PExceptionNaming("No key to name the object");
    }

    public void unexport(Object connection, PName pname, PBinding binding) throws PException {
        ((PBindingCtrl) binding).setStatus((byte) 2);
    }

    public void bind(PName pname, PBinding binding) throws PException {
        PBindingCtrl pb = (PBindingCtrl) binding;
        pb.setPName(pname);
        pb.setStatus((byte) 1);
    }

    public void unbind(PBinding binding) throws PException {
        PBindingCtrl pb = (PBindingCtrl) binding;
        pb.setPName(null);
        pb.setStatus((byte) 4);
    }

    /** A name of this binder: an Integer key, or null for the null name. */
    class BasicPName implements PName {
        final Integer key;

        BasicPName(Integer key) {
            this.key = key;
        }

        public boolean isNull() {
            return key == null;
        }

        public Integer encodeOint() {
            return key;
        }

        public String encodeString() {
            return String.valueOf(key);
        }

        public boolean codingSupported(int codingType) {
            return BasicPBinder.this.codingSupported(codingType);
        }

        public PNameCoder getPNameManager() {
            return BasicPBinder.this;
        }

        public boolean equals(Object o) {
            return o instanceof BasicPName && ((BasicPName) o).getPNameManager() == getPNameManager()
                    && java.util.Objects.equals(key, ((BasicPName) o).key);
        }

        public int hashCode() {
            return key == null ? 0 : key.hashCode();
        }

        public String toString() {
            return (classMapping == null ? "" : classMapping.getClassName()) + "(" + key + ")";
        }
    }
}
