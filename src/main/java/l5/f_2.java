package l5;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The image request listener under its decompiled name: d is told that a load failed, a gets the
 * loaded resource and answers true when it has shown it itself.
 */
public interface f_2<R> extends RequestListener<R> {
    void d(GlideException exception);

    boolean a(R resource);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        d(e);
        return false;
    }

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return a(resource);
    }
}
