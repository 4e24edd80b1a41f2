/*
 * Scrolling behavior for a view laid out below an AppBarLayout in a CoordinatorLayout. It also
 * shifts two known children of that view up by the app bar's bottom edge. Both the layout pass and
 * each app-bar change end in alignChildrenToAppBar, so the offset is set on first layout and kept
 * up to date as the bar moves.
 */
package org.elvanor.arch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import org.elvanor.arch.R;

public class FixChildPosScrollBehavior extends AppBarLayout.ScrollingViewBehavior {

    public static void alignChildrenToAppBar(View target, View dep) {
        View chatContainer = target.findViewById(R.id.home_chat_container);
        if (chatContainer != null) {
            // The offset is minus the bar's bottom (top + height): a 56px bar scrolled to top -20
            // gives -36. Either child may be absent, and each is handled on its own.
            chatContainer.setTranslationY(-(dep.getTop() + dep.getHeight()));
        }
        View ctrView = target.findViewById(R.id.audio_music_controller);
        if (ctrView != null) {
            ctrView.setTranslationY(-(dep.getTop() + dep.getHeight()));
        }
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dep) {
        alignChildrenToAppBar(child, dep);
        super.onDependentViewChanged(parent, child, dep);
        // Returns false whatever the base call returned, telling the coordinator that the child's
        // size and position were not changed.
        return false;
    }

    @Override
    public final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        try {
            super.layoutChild(parent, child, layoutDirection);
            // Only the first AppBarLayout among the child's dependencies is used; with none, no
            // translation is set. Exceptions from layout are printed and swallowed.
            List<View> dependencies = parent.getDependencies(child);
            AppBarLayout appBarLayout = null;
            for (int i = 0, z = dependencies.size(); i < z; i++) {
                View view = dependencies.get(i);
                if (view instanceof AppBarLayout) {
                    appBarLayout = (AppBarLayout) view;
                    break;
                }
            }
            if (appBarLayout != null) {
                alignChildrenToAppBar(child, appBarLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FixChildPosScrollBehavior() {
        super();
    }

    public FixChildPosScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
