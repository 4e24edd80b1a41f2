// Stand-in for ViewPump's AppCompat delegate (viewpump 2.1, which the registry does not serve):
// forwards every call to the activity's own AppCompat delegate, and routes view creation through
// ViewPump so its interceptors see each inflated view.
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.LayoutInflaterCompat;

import io.github.inflationx.viewpump.InflateRequest;
import io.github.inflationx.viewpump.ViewPump;

public final class ViewPumpAppCompatDelegate extends AppCompatDelegate implements LayoutInflater.Factory2 {
    private final AppCompatDelegate base;
    private final Context context;

    public ViewPumpAppCompatDelegate(AppCompatDelegate base, Context context) {
        this.base = base;
        this.context = context;
    }

    @Override
    public void installViewFactory() {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater.getFactory() == null) {
            LayoutInflaterCompat.setFactory2(inflater, this);
        }
    }

    @Override
    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        return ViewPump.get().inflate(new InflateRequest(name, context, attrs, parent,
                this::createFallbackView)).view();
    }

    // A view that AppCompat does not make and whose tag is a class name is made here, so the interceptors see it too.
    private View createFallbackView(View parent, String name, Context context, AttributeSet attrs) {
        View view = base.createView(parent, name, context, attrs);
        if (view != null || name.indexOf('.') < 0 || !ViewPump.get().isCustomViewCreation()
                || name.equals("androidx.fragment.app.FragmentContainerView")) return view;
        try {
            return LayoutInflater.from(context).createView(name, null, attrs);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return createView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return createView(null, name, context, attrs);
    }

    @Override public ActionBar getSupportActionBar() { return base.getSupportActionBar(); }
    @Override public void setSupportActionBar(Toolbar toolbar) { base.setSupportActionBar(toolbar); }
    @Override public MenuInflater getMenuInflater() { return base.getMenuInflater(); }
    @Override public void onCreate(Bundle savedInstanceState) { base.onCreate(savedInstanceState); }
    @Override public void onPostCreate(Bundle savedInstanceState) { base.onPostCreate(savedInstanceState); }
    @Override public void onConfigurationChanged(Configuration newConfig) { base.onConfigurationChanged(newConfig); }
    @Override public void onStart() { base.onStart(); }
    @Override public void onStop() { base.onStop(); }
    @Override public void onPostResume() { base.onPostResume(); }
    @Override public void setTheme(int themeResId) { base.setTheme(themeResId); }
    @Override public <T extends View> T findViewById(int id) { return base.findViewById(id); }
    @Override public void setContentView(View v) { base.setContentView(v); }
    @Override public void setContentView(int resId) { base.setContentView(resId); }
    @Override public void setContentView(View v, ViewGroup.LayoutParams lp) { base.setContentView(v, lp); }
    @Override public void addContentView(View v, ViewGroup.LayoutParams lp) { base.addContentView(v, lp); }
    @Override public void attachBaseContext(Context context) { base.attachBaseContext(context); }
    @Override public Context attachBaseContext2(Context context) { return base.attachBaseContext2(context); }
    @Override public void setTitle(CharSequence title) { base.setTitle(title); }
    @Override public void invalidateOptionsMenu() { base.invalidateOptionsMenu(); }
    @Override public void onDestroy() { base.onDestroy(); }
    @Override public ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() { return base.getDrawerToggleDelegate(); }
    @Override public boolean requestWindowFeature(int featureId) { return base.requestWindowFeature(featureId); }
    @Override public boolean hasWindowFeature(int featureId) { return base.hasWindowFeature(featureId); }
    @Override public ActionMode startSupportActionMode(ActionMode.Callback callback) { return base.startSupportActionMode(callback); }
    @Override public void setHandleNativeActionModesEnabled(boolean enabled) { base.setHandleNativeActionModesEnabled(enabled); }
    @Override public boolean isHandleNativeActionModesEnabled() { return base.isHandleNativeActionModesEnabled(); }
    @Override public void onSaveInstanceState(Bundle outState) { base.onSaveInstanceState(outState); }
    @Override public boolean applyDayNight() { return base.applyDayNight(); }
    @Override public void setOnBackInvokedDispatcher(OnBackInvokedDispatcher dispatcher) { base.setOnBackInvokedDispatcher(dispatcher); }
    @Override public Context getContextForDelegate() { return base.getContextForDelegate(); }
    @Override public void setLocalNightMode(int mode) { base.setLocalNightMode(mode); }
    @Override public int getLocalNightMode() { return base.getLocalNightMode(); }
}
