package com.blankj.utilcode.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.icu.text.Transliterator;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.Locale;

/**
 * Replacement for the merged utilcode helper class the code calls as {@code d0_2}: only the members
 * that have no same-signature public method in utilcodex 1.31.1 (callers of those were pointed at
 * the real ones). View visibility, margin and padding setters, theme look-ups and the like,
 * mostly handing on to utilcode.
 */
public final class d0_2 {
    /** The application, set once by the app's onCreate. */
    public static Application g;

    /** Pressed-scale touch listener: scales the view by the factor stored in its tag -1 while pressed. */
    public static final View.OnTouchListener a = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Object tag = v.getTag(-1);
            if (!(tag instanceof Float)) return false;
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                float s = 1 + (Float) tag;
                v.animate().scaleX(s).scaleY(s).setDuration(200).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1).scaleY(1).setDuration(200).start();
            }
            return false;
        }
    };

    private d0_2() {}

    /** utilcode's getTopActivityOrApp (private in ActivityUtils): the top activity while the app is in front, else the application. */
    public static Context n() {
        Activity top = UtilsBridge.isAppForeground() ? ActivityUtils.getTopActivity() : null;
        return top != null ? top : Utils.getApp();
    }

    /** Debounced click on each view, globally or per view. */
    public static void a(View[] views, boolean global, View.OnClickListener listener) {
        if (global) ClickUtils.applyGlobalDebouncing(views, listener);
        else ClickUtils.applySingleDebouncing(views, listener);
    }

    /** Top fragment of the manager, among those in the back stack or all. */
    public static Fragment B(FragmentManager fm, Fragment parent, boolean inStack) {
        return inStack ? FragmentUtils.getTopInStack(fm) : FragmentUtils.getTop(fm);
    }

    /** GONE when {@code gone}, else INVISIBLE. */
    public static void E(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.INVISIBLE);
    }

    /** Drawable of a theme attribute, resolved with the top activity's theme. */
    public static Drawable F0(int attr) {
        Activity top = ActivityUtils.getTopActivity();
        return G0(top != null ? top : Utils.getApp(), attr);
    }

    /** Drawable of a theme attribute, resolved with the given context's theme. */
    public static Drawable G0(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return ContextCompat.getDrawable(context, value.resourceId);
    }

    /** A copy of {@code src} as a new {@code cls}, through its JSON form. */
    public static <T> T g(Class<T> cls, Object src) {
        return GsonUtils.fromJson(GsonUtils.toJson(src), cls);
    }

    /** {@code color} with the given alpha (0..1). */
    public static int h0(float alpha, int color) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** Enables or disables the view, dimming it to {@code disabledAlpha} while disabled. */
    public static void i0(View view, boolean enabled, float disabledAlpha) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : disabledAlpha);
    }

    /** {@code text} with every occurrence of {@code keyword} (case ignored) in {@code color}. */
    public static CharSequence J(int color, String text, String keyword) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) return span;
        String lower = text.toLowerCase(Locale.ROOT), key = keyword.toLowerCase(Locale.ROOT);
        for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Shows {@code text}, or hides the view when it is empty. */
    public static void J0(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static View K(ViewGroup parent, int layoutId, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attach);
    }

    /** {@code src} (a loaded Bitmap) with rounded corners and a border. */
    public static Bitmap K0(Object src, float radius, int borderSize, int borderColor) {
        return ImageUtils.toRoundCorner((Bitmap) src, radius, borderSize, borderColor);
    }

    /** Myanmar Unicode text as this device shows it: converted to Zawgyi where the device renders Zawgyi. */
    public static String L(Context context, String text) {
        if (text == null || s_2.a()) return text;
        return Transliterator.getInstance("my-Zawgyi").transliterate(text);
    }

    /** Text typed or shown in Zawgyi on this device, back in Myanmar Unicode as stored and searched. */
    public static String M(Context context, String text) {
        if (text == null || s_2.a()) return text;
        return Transliterator.getInstance("Zawgyi-my").transliterate(text);
    }

    /** Finishes the activities on top of the stack that belong to the top activity's package. */
    public static void l() {
        List<Activity> list = ActivityUtils.getActivityList();
        if (list.isEmpty()) return;
        Package pkg = list.get(0).getClass().getPackage();
        for (Activity activity : list) {
            if (activity.getClass().getPackage() != pkg) break;
            activity.finish();
        }
    }

    public static boolean Q(View view) {
        return view.getVisibility() == View.GONE;
    }

    public static boolean U(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Android 13 or later (media and notification permissions). */
    public static boolean W() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static int a0(float px) {
        return SizeUtils.px2dp(px);
    }

    public static int a0(int px) {
        return SizeUtils.px2dp(px);
    }

    /** Asks for the permissions, then tells {@code callback}. */
    public static void e0(PermissionUtils.SimpleCallback callback, String... permissions) {
        PermissionUtils.permission(permissions).callback(callback).request();
    }

    /** Registers a receiver for broadcasts from the system and other apps. */
    public static Intent f0(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    /** The permission that reading audio files needs on this Android version. */
    public static String r() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static void w0(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Starts the activity {@code cls} of package {@code pkg}. */
    public static void z0(Activity activity, Bundle extras, String pkg, String cls) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(pkg, cls));
        if (extras != null) intent.putExtras(extras);
        Context context = activity;
        if (context == null) {
            context = Utils.getApp();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static ViewGroup.MarginLayoutParams margins(View view) {
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    public static void j0(int px, View view) {
        margins(view).bottomMargin = px;
        view.requestLayout();
    }

    public static void k0(int px, View view) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        lp.leftMargin = px;
        lp.rightMargin = px;
        view.requestLayout();
    }

    public static void l0(int px, View view) {
        margins(view).leftMargin = px;
        view.requestLayout();
    }

    public static void m0(int px, View view) {
        margins(view).rightMargin = px;
        view.requestLayout();
    }

    public static void n0(int px, View view) {
        margins(view).topMargin = px;
        view.requestLayout();
    }

    public static void p0(int px, View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), px);
    }

    public static void q0(int px, View view) {
        view.setPadding(px, view.getPaddingTop(), px, view.getPaddingBottom());
    }

    public static void r0(int px, View view) {
        view.setPadding(view.getPaddingLeft(), px, view.getPaddingRight(), px);
    }

    public static void s0(int px, View view) {
        view.setPadding(view.getPaddingLeft(), px, view.getPaddingRight(), view.getPaddingBottom());
    }
}
