// Stand-in for JORM's PBindingCtrl (ObjectWeb JORM, not served in a version this code fits):
// the control side of a binding, used by its class mapping and its binder.
package org.objectweb.jorm.api;

import org.objectweb.jorm.naming.api.PName;

public interface PBindingCtrl extends PBinding {
    void setPName(PName pname);

    void setStatus(byte status);
}
