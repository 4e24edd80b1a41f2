package app.joint;

import java.util.HashMap;
import java.util.Map;

public final class JointStore {
    public final HashMap map = new HashMap();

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
