/*
 * Maps attribute names to applier objects built once at class load, and tests whether an attribute
 * value is a numeric theme reference. getAttribute looks a name up in the shared map and casts the
 * result to ViewAttrBinder. isThemeReference takes a "?<digits>" value, parses the number and
 * checks it against ThemeManager.activities.
 */
package app.attr;

import app.applier.RippleColorAttrApplier;
import app.view.attr.ViewAttrApplier;
import app.binder.ViewAttrBinder;
import nightmode.ThemeManager;


import com.blankj.utilcode.util.RegexUtils;
import java.util.HashMap;

public abstract class AttrLookup {

    /**
     * Raw HashMap keyed by attribute name; it is public and mutable, so other code can add or
     * replace entries after the static block has filled it.
     */
    public static final HashMap attributes;

    static {
        attributes = new HashMap();

        // Each ViewAttrApplier pairs the name with an integer code. Across this table the codes
        // run from 0 to 25 with one code per entry.
        attributes.put("background", new ViewAttrApplier("background", 2));
        attributes.put("src", new ViewAttrApplier("src", 12));
        attributes.put("srcCompat", new ViewAttrApplier("srcCompat", 13));
        attributes.put("progressDrawable", new ViewAttrApplier("progressDrawable", 16));
        attributes.put("textColor", new ViewAttrApplier("textColor", 17));
        attributes.put("style", new ViewAttrApplier("style", 0));
        attributes.put("tint", new ViewAttrApplier("tint", 19));
        attributes.put("alpha", new ViewAttrApplier("alpha", 1));
        attributes.put("carbon_stroke", new ViewAttrApplier("carbon_stroke", 6));
        attributes.put("carbon_tint", new ViewAttrApplier("carbon_tint", 7));
        attributes.put("attr_type_mask", new ViewAttrApplier("attr_type_mask", 14));
        attributes.put("titleTextColor", new ViewAttrApplier("titleTextColor", 21));
        attributes.put("SlidingTabLayoutColor", new ViewAttrApplier("SlidingTabLayoutColor", 23));
        attributes.put("thumbTint", new ViewAttrApplier("thumbTint", 25));
        // This is the only entry that uses RippleColorAttrApplier, and it is built from the name
        // alone.
        attributes.put("carbon_rippleColor", new RippleColorAttrApplier("carbon_rippleColor"));
        attributes.put("navigationIcon", new ViewAttrApplier("navigationIcon", 15));
        attributes.put("divider", new ViewAttrApplier("divider", 8));
        attributes.put("textColorHint", new ViewAttrApplier("textColorHint", 11));
        attributes.put("dot_color", new ViewAttrApplier("dot_color", 9));
        attributes.put("SwitchCompat", new ViewAttrApplier("SwitchCompat", 24));
        attributes.put("tickMark", new ViewAttrApplier("tickMark", 18));
        attributes.put("drawableTint", new ViewAttrApplier("drawableTint", 10));
        attributes.put("toolbar", new ViewAttrApplier("toolbar", 22));
        attributes.put("BottomNavigationView", new ViewAttrApplier("BottomNavigationView", 3));
        attributes.put("bv_stroke_color", new ViewAttrApplier("bv_stroke_color", 5));
        attributes.put("bv_solid_color", new ViewAttrApplier("bv_solid_color", 4));
        attributes.put("tintColor", new ViewAttrApplier("tintColor", 20));
    }

    public static ViewAttrBinder getAttribute(String str) {
        // Returns null for a name that is not in the map. The cast throws ClassCastException if
        // the stored value is not a ViewAttrBinder.
        return (ViewAttrBinder) attributes.get(str);
    }

    // True for "?<number>" values whose number is registered in ThemeManager.
    public static boolean isThemeReference(String str) {
        if (str.startsWith("?")) {
            // A value with too many digits for an int, such as "?99999999999", passes the digit
            // check but makes Integer.parseInt throw NumberFormatException. "?123" is checked as
            // the int 123.
            if (RegexUtils.isMatch("[0-9]*", str.substring(1))) {
                return ThemeManager.activities.contains(Integer.parseInt(str.substring(1)));
            }
        }
        return false;
    }
}
