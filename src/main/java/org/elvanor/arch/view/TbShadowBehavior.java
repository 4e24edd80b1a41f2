/*
 * Keeps the attached view directly under an AppBarLayout: it declares a dependency on any
 * AppBarLayout sibling, and whenever that bar moves or resizes, it moves the view to the bar's
 * bottom edge.
 */
package org.elvanor.arch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class TbShadowBehavior extends CoordinatorLayout.Behavior<View> {
    public TbShadowBehavior() {
    }

    public TbShadowBehavior(Context context, AttributeSet attributeSet) {
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public final boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, View view, View view2) {
        return view2 instanceof AppBarLayout;
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public final boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View view, View view2) {
        if (!(view2 instanceof AppBarLayout)) {
            return false;
        }
        // Only translation changes, so for a view laid out at top 0 and a bar at y -50 with height
        // 200, the view shows 150 px down.
        view.setTranslationY(view2.getY() + view2.getHeight());
        return true;
    }
}
