package markup;

/** jsoup's CDataNode under the name the app's merged text visitor takes: text whose whitespace is kept verbatim. */
public class RawTextFragment extends TextFragment {
    public RawTextFragment(String text) {
        super(text);
    }
}
