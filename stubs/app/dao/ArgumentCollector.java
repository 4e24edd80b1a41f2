// Replacement for kotlin-reflect's collector of an array argument's values: app.dao.CrashReport.f() adds each
// finished nested annotation to its arguments.
package app.dao;

import java.util.ArrayList;

public class ArgumentCollector {
    public Object arguments = new ArrayList<Object>();
}
