package markup;

import org.jsoup.nodes.f_2;

/** jsoup's TextNode under the name the app's merged text visitor takes (a stand-in beside f_2): a text node and its text. */
public class TextFragment extends f_2 {
    private final String text;

    public TextFragment(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** True when the builder's last character is a space. */
    public static boolean endsWithWhitespace(StringBuilder builder) {
        return builder.length() != 0 && builder.charAt(builder.length() - 1) == ' ';
    }
}
