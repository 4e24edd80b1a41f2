/*
 * Draws a soft drop shadow beneath the first ImageView found among this layout's children, or
 * beneath the first child if there is no ImageView. The constructor reads XML attributes into the
 * shadow fields. onMeasure widens the padding so the shadow has room, and onDraw rebuilds
 * shadowPaint through updateShadowLayer on every draw. onDraw then fills a transparent round rect
 * or circle over the target's bounds, so only the paint's shadow layer shows, and it draws before
 * the children, so they cover it. If no color was supplied, onDraw takes the shadow color from the
 * image's drawable each time.
 */
package org.elvanor.arch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;

import palette.DownloadManagerImpl;
import palette.Swatch;
import palette.BookSyncItem;
import palette.Filter;
import palette.Target;

import java.util.ArrayList;

import org.elvanor.arch.R;


public class ShadowLayout extends ConstraintLayout {
    public float shadowRadius;
    public float cornerRadius;
    public float shadowAlpha;
    public float shadowDx;
    public float shadowDy;
    public int shadowColor = Color.BLACK;
    /**
     * Bit flags for the sides that get a shadow: 1 is left, 16 is top, 256 is right and 4096 is
     * bottom; onMeasure and onDraw both test them.
     */
    public int shadowSide;
    /**
     * 1 draws a round rect and 16 draws a circle; onDraw draws nothing for any other value.
     */
    public int shadowShape;
    public boolean hasShadowColor = false;
    /**
     * Reset and reconfigured by updateShadowLayer on every draw, so setters only change fields and
     * never touch the paint directly.
     */
    public final Paint shadowPaint = new Paint();
    public final RectF shadowBounds = new RectF();

    /**
     * Searches depth first and returns the first ImageView found at any depth. In a nested call, a
     * non-ImageView fallback result is discarded by the instanceof check, so only the top-level
     * call can return a non-ImageView.
     */
    public static View findImageView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ImageView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                View imageView = findImageView((ViewGroup) view);
                if (imageView instanceof ImageView) {
                    return imageView;
                }
            }
        }
        // No ImageView here, so this returns the first child, or null for an empty group.
        return viewGroup.getChildAt(0);
    }

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ShadowLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // With density 2.0 the default blur is 6 * 2 + 0.5 = 12.5 px and the default dy is 3 * 2 +
        // 0.5 = 6.5 px.
        float f = context.getResources().getDisplayMetrics().density;
        this.shadowRadius = (6.0f * f) + 0.5f;
        this.cornerRadius = 0.0f;
        this.shadowAlpha = 0.16f;
        this.shadowDx = 0.0f;
        this.shadowDy = (f * 3.0f) + 0.5f;
        // 4369 is 1 + 16 + 256 + 4096, so every side starts enabled.
        this.shadowSide = 4369;
        this.shadowShape = 1;
        // Layer type 1 is a software layer, which a shadow layer drawn on shapes relies on under
        // hardware acceleration.
        setLayerType(1, null);
        // ViewGroups skip onDraw by default, and without this call no shadow would appear.
        setWillNotDraw(false);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.ShadowLayout);
        if (obtainStyledAttributes != null) {
            if (obtainStyledAttributes.hasValue(R.styleable.ShadowLayout_shadowColor)) {
                // This flag is set here and by setShadowColor. Without it, onDraw derives the color
                // from the image on every draw and overwrites shadowColor.
                this.hasShadowColor = true;
                this.shadowColor = obtainStyledAttributes.getColor(R.styleable.ShadowLayout_shadowColor, -16777216);
            }
            if (obtainStyledAttributes.hasValue(R.styleable.ShadowLayout_blurRadius)) {
                // Read only when the attribute is present, so the density-based default survives
                // otherwise; cornerRadius, shadowSide and shadowShape below fall back to fixed
                // defaults instead.
                this.shadowRadius = obtainStyledAttributes.getDimension(R.styleable.ShadowLayout_blurRadius, this.shadowRadius);
            }
            this.cornerRadius = obtainStyledAttributes.getDimension(R.styleable.ShadowLayout_cornerRadius, 0.0f);
            this.shadowDx = obtainStyledAttributes.getDimension(R.styleable.ShadowLayout_shadowDx, this.shadowDx);
            this.shadowDy = obtainStyledAttributes.getDimension(R.styleable.ShadowLayout_shadowDy, this.shadowDy);
            this.shadowSide = obtainStyledAttributes.getInt(R.styleable.ShadowLayout_shadowSide, 4369);
            this.shadowShape = obtainStyledAttributes.getInt(R.styleable.ShadowLayout_shadowShape, 1);
            this.shadowAlpha = obtainStyledAttributes.getFloat(R.styleable.ShadowLayout_shadowAlpha, this.shadowAlpha);
            obtainStyledAttributes.recycle();
        }
        // Builds the paint once from the attribute values, although onDraw rebuilds it again
        // before each draw.
        updateShadowLayer();
    }

    public void setShadowRadius(float f) {
        this.shadowRadius = f;
        // Padding in onMeasure depends on shadowRadius, so the layout is measured again as well as
        // redrawn.
        requestLayout();
        postInvalidate();
    }

    public void setCornerRadius(float f) {
        this.cornerRadius = f;
        // The corner radius affects only drawing, so a redraw is enough.
        postInvalidate();
    }

    public void setShadowColor(int i) {
        // Once set, the flag is never cleared, so the image-derived color is not used again for
        // this view.
        this.hasShadowColor = true;
        this.shadowColor = i;
        requestLayout();
        postInvalidate();
    }

    public void setShadowShape(int i) {
        this.shadowShape = i;
        // Unlike postInvalidate in the other setters, invalidate must be called on the UI thread.
        invalidate();
    }

    public void setShadowAlpha(float f) {
        this.shadowAlpha = f;
        invalidate();
    }

    public final void updateShadowLayer() {
        float f = this.shadowAlpha;
        // Alpha is clamped to 0..255 and replaces the color's own alpha byte. For example, 0.16
        // gives (int) 40.8 = 40, so black becomes 0x28000000, and an alpha of 2.0 clamps to 255.
        int i = (Math.min(255, Math.max(0, (int) (f * 255.0f))) << 24) + (this.shadowColor & 16777215);
        this.shadowPaint.reset();
        this.shadowPaint.setAntiAlias(true);
        // The shape itself is fully transparent, so only the blurred shadow layer ends up on the
        // canvas.
        this.shadowPaint.setColor(0);
        this.shadowPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, i);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // findImageView would return null for an empty layout, so drawing stops here.
        if (getChildCount() != 0) {
            View findImageView = findImageView(this);
            // 4 and 8 are INVISIBLE and GONE; a hidden target casts no shadow.
            if (findImageView.getVisibility() != 4 && findImageView.getVisibility() != 8) {
                // Only an ImageView without an explicit shadow color has its color derived, and
                // this runs again on every draw.
                if (!this.hasShadowColor && (findImageView instanceof ImageView)) {
                    ImageView imageView = (ImageView) findImageView;
                    int color;
                    if (imageView.getDrawable() instanceof ColorDrawable) {
                        color = ((ColorDrawable) imageView.getDrawable()).getColor();
                    } else if (imageView.getDrawable() instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        ArrayList<Target> targets = new ArrayList<>();
                        ArrayList<Swatch> filters = new ArrayList<>();
                        // A recycled bitmap cannot be read, so this draw throws instead of
                        // sampling it.
                        if (bitmap == null || bitmap.isRecycled()) {
                            throw new IllegalArgumentException("Bitmap is not valid");
                        }
                        filters.add(Filter.DEFAULT_FILTER);
                        targets.add(Target.LIGHT_VIBRANT);
                        targets.add(Target.VIBRANT);
                        targets.add(Target.DARK_VIBRANT);
                        targets.add(Target.LIGHT_MUTED);
                        targets.add(Target.MUTED);
                        targets.add(Target.DARK_MUTED);
                        // Only the bottom quarter of the bitmap is sampled
                        int regionTop = bitmap.getHeight() / 4 * 3;
                        int regionRight = bitmap.getWidth();
                        int regionBottom = bitmap.getHeight();
                        Rect region = new Rect();
                        region.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        if (!region.intersect(0, regionTop, regionRight, regionBottom)) {
                            throw new IllegalArgumentException("The given region must intersect with the Bitmap's dimensions.");
                        }
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapArea = bitmap.getHeight() * bitmapWidth;
                        // Scale large bitmaps down to at most 12544 pixels before quantizing
                        double scaleRatio;
                        if (bitmapArea > 12544) {
                            // For a 400 x 300 bitmap the area is 120000, so the ratio is
                            // sqrt(12544 / 120000) ≈ 0.3233 and the scaled size is ceil(129.3) x
                            // ceil(96.99) = 130 x 97.
                            scaleRatio = Math.sqrt((double) 12544 / bitmapArea);
                        } else {
                            scaleRatio = -1.0;
                        }
                        Bitmap scaledBitmap;
                        if (scaleRatio <= 0.0) {
                            scaledBitmap = bitmap;
                        } else {
                            scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(bitmap.getWidth() * scaleRatio),
                                    (int) Math.ceil(bitmap.getHeight() * scaleRatio), false);
                        }
                        // The region is mapped by the real width ratio after rounding. In the 400
                        // x 300 case the scale is 130 / 400 = 0.325, so the region becomes top
                        // floor(73.1) = 73, right 130 and bottom min(98, 97) = 97.
                        if (scaledBitmap != bitmap) {
                            double scale = (double) scaledBitmap.getWidth() / bitmap.getWidth();
                            region.left = (int) Math.floor(region.left * scale);
                            region.top = (int) Math.floor(region.top * scale);
                            region.right = Math.min((int) Math.ceil(region.right * scale), scaledBitmap.getWidth());
                            region.bottom = Math.min((int) Math.ceil(region.bottom * scale), scaledBitmap.getHeight());
                        }
                        int scaledWidth = scaledBitmap.getWidth();
                        int scaledHeight = scaledBitmap.getHeight();
                        int[] pixels = new int[scaledWidth * scaledHeight];
                        scaledBitmap.getPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
                        int regionWidth = region.width();
                        int regionHeight = region.height();
                        int[] regionPixels = new int[regionWidth * regionHeight];
                        // Copies each row of the region out of the full pixel array, whose stride
                        // is the scaled width.
                        for (int row = 0; row < regionHeight; row++) {
                            System.arraycopy(pixels, (region.top + row) * scaledWidth + region.left, regionPixels, row * regionWidth, regionWidth);
                        }
                        Swatch[] filterArray = filters.isEmpty() ? null : filters.toArray(new Swatch[filters.size()]);
                        DownloadManagerImpl quantizer = new DownloadManagerImpl(regionPixels, filterArray);
                        if (scaledBitmap != bitmap) {
                            // The scaled copy is recycled only after its pixels have been copied
                            // out; the drawable's own bitmap is never recycled.
                            scaledBitmap.recycle();
                        }
                        ArrayList<BookSyncItem> swatches = quantizer.swatches;
                        SparseBooleanArray usedColors = new SparseBooleanArray();
                        ArrayMap<Target, BookSyncItem> selectedSwatches = new ArrayMap<>();
                        int swatchCount = swatches.size();
                        int maxPopulation = Integer.MIN_VALUE;
                        BookSyncItem dominantSwatch = null;
                        // The swatch with the largest population is the dominant one
                        for (int j = 0; j < swatchCount; j++) {
                            BookSyncItem swatch = swatches.get(j);
                            int population = swatch.population;
                            // The comparison is strict, so on a tie the earlier swatch stays
                            // dominant.
                            if (population > maxPopulation) {
                                dominantSwatch = swatch;
                                maxPopulation = population;
                            }
                        }
                        int targetCount = targets.size();
                        for (int j = 0; j < targetCount; j++) {
                            Target target = targets.get(j);
                            // Normalize the positive weights so they sum up to 1
                            float[] weights = target.weights;
                            float weightSum = 0.0f;
                            for (float weight : weights) {
                                if (weight > 0.0f) {
                                    weightSum += weight;
                                }
                            }
                            if (weightSum != 0.0f) {
                                int weightCount = weights.length;
                                for (int k = 0; k < weightCount; k++) {
                                    float weight = weights[k];
                                    if (weight > 0.0f) {
                                        // Weights are written back into target.weights. For
                                        // example, 2, 1, 1 become 0.5, 0.25, 0.25, and normalizing
                                        // again on a later draw leaves them unchanged.
                                        weights[k] = weight / weightSum;
                                    }
                                }
                            }
                            int candidateCount = swatches.size();
                            BookSyncItem bestSwatch = null;
                            float bestScore = 0.0f;
                            for (int k = 0; k < candidateCount; k++) {
                                BookSyncItem swatch = swatches.get(k);
                                float[] hsl = swatch.getHsl();
                                float saturation = hsl[1];
                                float[] saturationTargets = target.saturationTargets;
                                // Index 0 and index 2 are the allowed minimum and maximum, and
                                // index 1 is the ideal value used in scoring.
                                if (saturation >= saturationTargets[0] && saturation <= saturationTargets[2]) {
                                    float lightness = hsl[2];
                                    float[] lightnessTargets = target.lightnessTargets;
                                    if (lightness >= lightnessTargets[0] && lightness <= lightnessTargets[2] && !usedColors.get(swatch.rgb)) {
                                        float[] swatchHsl = swatch.getHsl();
                                        int dominantPopulation;
                                        if (dominantSwatch != null) {
                                            dominantPopulation = dominantSwatch.population;
                                        } else {
                                            // Guards the population ratio against a null dominant
                                            // swatch when computing the score.
                                            dominantPopulation = 1;
                                        }
                                        float[] targetWeights = target.weights;
                                        float saturationWeight = targetWeights[0];
                                        float saturationScore = saturationWeight > 0.0f ? (1.0f - Math.abs(swatchHsl[1] - saturationTargets[1])) * saturationWeight : 0.0f;
                                        float lightnessWeight = targetWeights[1];
                                        float lightnessScore = lightnessWeight > 0.0f ? (1.0f - Math.abs(swatchHsl[2] - lightnessTargets[1])) * lightnessWeight : 0.0f;
                                        float populationWeight = targetWeights[2];
                                        // Each term rewards closeness to the ideal. For example,
                                        // saturation weight 0.5 with a distance of 0.2 adds 0.4,
                                        // and population weight 0.25 with half the dominant
                                        // population adds 0.125.
                                        float score = saturationScore + lightnessScore + (populationWeight > 0.0f ? populationWeight * ((float) swatch.population / dominantPopulation) : 0.0f);
                                        if (bestSwatch == null || score > bestScore) {
                                            bestSwatch = swatch;
                                            bestScore = score;
                                        }
                                    }
                                }
                            }
                            if (bestSwatch != null) {
                                // A color picked for one target is excluded from every later
                                // target.
                                usedColors.append(bestSwatch.rgb, true);
                            }
                            selectedSwatches.put(target, bestSwatch);
                        }
                        usedColors.clear();
                        // An image that yields no swatches falls back to a fixed mid gray.
                        color = dominantSwatch != null ? dominantSwatch.rgb : Color.parseColor("#8D8D8D");
                    } else {
                        // Any other drawable, including a null one, gives a black shadow.
                        color = Color.BLACK;
                    }
                    this.shadowColor = color;
                }
                // Rebuilding here applies any setter changes and a derived color before drawing.
                updateShadowLayer();
                this.shadowBounds.left = findImageView.getLeft();
                this.shadowBounds.right = findImageView.getRight();
                this.shadowBounds.top = findImageView.getTop();
                this.shadowBounds.bottom = findImageView.getBottom();
                // Those bounds are in the parent's coordinates; an ImageView found in a nested group
                // has them moved by each group up to this layout.
                for (View parent = (View) findImageView.getParent(); parent != this; parent = (View) parent.getParent()) {
                    // Each ancestor adds its own position minus its scroll. For example, an image
                    // at left 10 inside a group at left 20 scrolled by 5 ends at 25.
                    this.shadowBounds.offset(parent.getLeft() - parent.getScrollX(), parent.getTop() - parent.getScrollY());
                }
                // A disabled side is pulled inward by the blur radius so the blur stays under the
                // image there. With radius 12.5 and only the bottom bit set, left and top grow by
                // 12.5, right shrinks by 12.5, and bottom stays put.
                if ((this.shadowSide & 1) != 1) {
                    RectF rectF = this.shadowBounds;
                    rectF.left = rectF.left + this.shadowRadius;
                }
                if ((this.shadowSide & 16) != 16) {
                    RectF rectF2 = this.shadowBounds;
                    rectF2.top = rectF2.top + this.shadowRadius;
                }
                if ((this.shadowSide & 256) != 256) {
                    RectF rectF3 = this.shadowBounds;
                    rectF3.right = rectF3.right - this.shadowRadius;
                }
                if ((this.shadowSide & 4096) != 4096) {
                    RectF rectF4 = this.shadowBounds;
                    rectF4.bottom = rectF4.bottom - this.shadowRadius;
                }
                View childAt = getChildAt(0);
                int i = this.shadowShape;
                if (i == 1) {
                    canvas.drawRoundRect(this.shadowBounds, this.cornerRadius, this.cornerRadius, this.shadowPaint);
                } else if (i == 16) {
                    // The circle's diameter is the shorter side of the bounds, so non-square
                    // bounds give a circle centered in them.
                    canvas.drawCircle(this.shadowBounds.centerX(), this.shadowBounds.centerY(), Math.min(this.shadowBounds.width(), this.shadowBounds.height()) / 2.0f, this.shadowPaint);
                }
            }
        }
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        // This first pass measures the layout before the padding changes.
        super.onMeasure(i, i2);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        if ((this.shadowSide & 1) != 0) {
            // The offset is subtracted on the left and top and added on the right and bottom. With
            // radius 12.5 and dy 6.5, top is (int) 6.0 = 6 and bottom is (int) 19.0 = 19, unless
            // the current padding is larger.
            paddingLeft = Math.max((int) (this.shadowRadius - this.shadowDx), getPaddingLeft());
        }
        if ((this.shadowSide & 16) != 0) {
            paddingTop = Math.max((int) (this.shadowRadius - this.shadowDy), getPaddingTop());
        }
        if ((this.shadowSide & 256) != 0) {
            paddingRight = Math.max((int) (this.shadowRadius + this.shadowDx), getPaddingRight());
        }
        if ((this.shadowSide & 4096) != 0) {
            paddingBottom = Math.max((int) (this.shadowRadius + this.shadowDy), getPaddingBottom());
        }
        // setPadding replaces the padding, so later getPadding calls return these values.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Measures again so the children fit inside the new padding.
        super.onMeasure(i, i2);
    }
}
