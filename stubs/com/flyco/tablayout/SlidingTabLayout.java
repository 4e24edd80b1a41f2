package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * FlycoTabLayout's SlidingTabLayout (replacement, the library is not served), in the form the app
 * uses with a ViewPager2: a scrolling row of title tabs with a sliding indicator under the
 * selected one.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicator = new RectF();
    private final List<String> titles = new ArrayList<>();
    private ViewPager2 pager;
    private androidx.viewpager3.widget.ViewPager3 pager3;
    private ViewPager.OnPageChangeListener listener;
    private int current;
    private float offset;
    private int indicatorColor = 0xFF4A90E2;
    private float indicatorCornerRadius;
    private int textSelectColor = 0xFF000000;
    private int textUnselectColor = 0x99000000;
    private float textSize;
    private int tabSpacing;
    private boolean alignStart = true;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        tabSpacing = dp(20);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Binds the tabs to {@code pager}, one per title. */
    public void setViewPager(ViewPager2 pager, List<String> titles) {
        this.pager = pager;
        this.titles.clear();
        this.titles.addAll(titles);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                current = position;
                offset = positionOffset;
                invalidate();
                if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                updateTabs();
                View tab = tabs.getChildAt(position);
                if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                if (listener != null) listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) listener.onPageScrollStateChanged(state);
            }
        });
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager2 pager, String[] titles) {
        setViewPager(pager, Arrays.asList(titles));
    }

    /** Binds the tabs to the app's own pager, one per title. */
    public void setViewPager(androidx.viewpager3.widget.ViewPager3 pager, List<String> titles) {
        this.pager3 = pager;
        this.titles.clear();
        this.titles.addAll(titles);
        pager.registerOnPageChangeCallback(new androidx.viewpager3.widget.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                current = position;
                offset = positionOffset;
                invalidate();
                if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                updateTabs();
                View tab = tabs.getChildAt(position);
                if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                if (listener != null) listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) listener.onPageScrollStateChanged(state);
            }
        });
        notifyDataSetChanged();
    }

    public void v(androidx.viewpager3.widget.ViewPager3 pager, List<? extends CharSequence> titles) {
        List<String> texts = new ArrayList<>();
        for (CharSequence title : titles) texts.add(String.valueOf(title));
        setViewPager(pager, texts);
    }

    public void v(androidx.viewpager3.widget.ViewPager3 pager, String[] titles) {
        setViewPager(pager, Arrays.asList(titles));
    }

    public void v(ViewPager2 pager, List<? extends CharSequence> titles) {
        List<String> texts = new ArrayList<>();
        for (CharSequence title : titles) texts.add(String.valueOf(title));
        setViewPager(pager, texts);
    }

    public void v(ViewPager2 pager, String[] titles) {
        setViewPager(pager, titles);
    }

    /** Rebuilds the tabs from the titles. */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabSpacing / 2, 0, tabSpacing / 2, 0);
            int index = i;
            tab.setOnClickListener(v -> {
                if (pager != null) pager.setCurrentItem(index);
                else if (pager3 != null) pager3.setCurrentItem(index);
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        tabs.setGravity(alignStart ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        if (pager != null) current = pager.getCurrentItem();
        else if (pager3 != null) current = pager3.getCurrentItem();
        updateTabs();
    }

    public void u() {
        notifyDataSetChanged();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == current ? textSelectColor : textUnselectColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setPadding(tabSpacing / 2, 0, tabSpacing / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab == null) return;
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabs.getChildAt(current + 1);
        if (next != null && offset > 0) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        float width = Math.min(dp(20), right - left);
        float center = (left + right) / 2;
        indicator.set(center - width / 2, getHeight() - dp(2), center + width / 2, getHeight());
        paint.setColor(indicatorColor);
        canvas.drawRoundRect(indicator, indicatorCornerRadius, indicatorCornerRadius, paint);
    }

    /** Tells the page listener of the selected page again (its content must be refreshed). */
    public void notifyPageSelected() {
        if (listener != null) listener.onPageSelected(current);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public float getIndicatorCornerRadius() {
        return indicatorCornerRadius;
    }

    public void setIndicatorCornerRadius(float radius) {
        indicatorCornerRadius = radius;
        invalidate();
    }

    public void setIndicatorCornerRadius(int radius) {
        setIndicatorCornerRadius((float) radius);
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public int getTextUnselectColor() {
        return textUnselectColor;
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    /** Title size in pixels. */
    public void setTextsize(float px) {
        textSize = px;
        updateTabs();
    }

    public void setTabSpacing(int px) {
        tabSpacing = px;
        updateTabs();
    }

    public void setAlignStart(boolean alignStart) {
        this.alignStart = alignStart;
        tabs.setGravity(alignStart ? Gravity.START : Gravity.CENTER_HORIZONTAL);
    }
}
