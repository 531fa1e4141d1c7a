// Stand-in for MEDOR's PTypeSpaceMedor (ObjectWeb MEDOR, not served in a version this code fits).
package org.objectweb.medor.type.lib;

import org.objectweb.jorm.type.api.PType;
import org.objectweb.jorm.type.lib.PTypePAAH;
import org.objectweb.jorm.type.lib.PTypeSpacePAAH;

/** JORM's type space plus the type of a PName value (a query parameter naming an object). */
public class PTypeSpaceMedor extends PTypeSpacePAAH {
    public static final int TYPECODE_PNAME = 100;

    public static final PType PNAME = new PTypePAAH(TYPECODE_PNAME, "pname");
}
