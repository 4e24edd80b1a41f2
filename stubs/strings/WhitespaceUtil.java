package strings;

import org.jsoup.internal.StringUtil;

/** jsoup's StringUtil whitespace normalising under the name the app's merged text visitor calls; hands on to the served StringUtil. */
public final class WhitespaceUtil {
    private WhitespaceUtil() {
    }

    public static void appendNormalised(String text, StringBuilder builder, boolean stripLeading) {
        StringUtil.appendNormalisedWhitespace(builder, text, stripLeading);
    }
}
