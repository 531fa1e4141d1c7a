// Stand-in for JOnAS 4's GenClassListener (the JOnAS EJB container, not served): told of each
// element a CMR collection gains or loses, to keep the other side coherent.
package org.objectweb.jonas_ejb.container.jorm;

public interface GenClassListener {
    /** Throws IllegalArgumentException when the element is not of the relation's type. */
    void isLegalElement(GenClassElement gce) throws IllegalArgumentException;

    void gcAdd(GenClassElement gce);

    void gcRemove(GenClassElement gce, boolean forced);
}
