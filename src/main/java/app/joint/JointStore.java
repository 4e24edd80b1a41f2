package app.joint;

import java.util.HashMap;
import java.util.Map;

public final class JointStore {
    public final HashMap map = new HashMap();

    /** The joints by type (each a map of name to implementation). */
    public final HashMap getEntries() {
        return map;
    }

    /** Stores the type's default joint. */
    public final void put(Class type, Object value) {
        setDefaultJoint(type, value);
    }

    /**
     * Creates the type's inner map on first use, then stores the default under a fixed key.
     */
    public final void setDefaultJoint(Class type, Object value) {
        Map inner = (Map) map.get(type);
        if (inner == null) {
            inner = new HashMap();
            map.put(type, inner);
        }
        inner.put("__app_joint_default", value);
    }
}
