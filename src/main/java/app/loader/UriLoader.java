/*
 * Builds Glide load data for another ModelLoader. Kind 0 wraps a java.net.URL in a GlideUrl. Other
 * kinds turn a String into a Uri and treat absolute paths and scheme-less strings as files. The
 * delegate builds the result, or null is returned when the string is empty or the delegate rejects
 * the Uri.
 */
package app.loader;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

public final class UriLoader implements ModelLoader {
    public final int kind;
    public final ModelLoader delegate;

    public UriLoader(ModelLoader modelLoader, int i) {
        this.kind = i;
        this.delegate = modelLoader;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object obj, int i, int i2, Options options) {
        // Kind 0 takes a URL and wraps it in a GlideUrl. Any other kind takes a String that is
        // either a path or a URI.
        switch (this.kind) {
            case 0:
                URL url = (URL) obj;
                GlideUrl urlSource = new GlideUrl(url);
                return this.delegate.buildLoadData(urlSource, i, i2, options);
            default:
                String str = (String) obj;
                Uri uri = null;
                if (!TextUtils.isEmpty(str)) {
                    // A leading slash marks an absolute path: "/sdcard/a.jpg" becomes a file Uri
                    // without being parsed.
                    if (str.charAt(0) == '/') {
                        uri = Uri.fromFile(new File(str));
                    } else {
                        Uri parse = Uri.parse(str);
                        // A string with no scheme, such as "images/a.png", is also taken as a file
                        // path rather than a relative Uri.
                        uri = parse.getScheme() == null ? Uri.fromFile(new File(str)) : parse;
                    }
                }
                // Returning null tells Glide this loader cannot load the model; empty strings land
                // here because uri stays null.
                if (uri == null || !this.delegate.handles(uri)) {
                    return null;
                }
                return this.delegate.buildLoadData(uri, i, i2, options);
        }
    }

    @Override
    public final boolean handles(Object obj) {
        // Accepts every model, so any rejection happens only in buildLoadData by returning null.
        return true;
    }
}
