// Stand-in for JORM's PStateGraph (ObjectWeb JORM, not served in a version this code fits):
// the life cycle of a binding.
package org.objectweb.jorm.api;

/**
 * States: 1 active for I/O, 2 deleted (to write), 3 new (to write), 4 not bound, 5 error.
 * Actions: 5 exist, 6 read, 7 write.
 */
public final class PStateGraph {
    private PStateGraph() {
    }

    /** The state a binding in state status reaches by action, or 5 when the action is not allowed. */
    public static byte nextStatePBinding(byte status, byte action) {
        if (status < 1 || status > 3) {
            return 5;
        }
        switch (action) {
        case 5:
            return status;
        case 6:
            return status == 1 ? (byte) 1 : (byte) 5;
        case 7:
            return status == 2 ? (byte) 4 : (byte) 1;
        default:
            return 5;
        }
    }
}
