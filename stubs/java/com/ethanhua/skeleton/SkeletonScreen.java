// Stand-in for the Skeleton library (not served by any registry): only the members this app calls.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A skeleton shown in place of a view: show() puts the inflated layout into the view's slot in its
 * parent (same index, layout params and id), hide() puts the view back.
 */
public class SkeletonScreen {
    private static final int DEFAULT_SHIMMER_COLOR = 0x80FFFFFF;
    /** The screen currently standing in for each view, so a new one can take its place. */
    private static final Map<View, WeakReference<SkeletonScreen>> ACTIVE = new WeakHashMap<>();

    private final View target;
    private final int layoutRes;
    private final boolean shimmer;
    private final int duration;
    private final int colorRes;
    private final int angle;
    private View skeletonView;

    SkeletonScreen(View target, int layoutRes, boolean shimmer, int duration, int colorRes, int angle) {
        this.target = target;
        this.layoutRes = layoutRes;
        this.shimmer = shimmer;
        this.duration = duration;
        this.colorRes = colorRes;
        this.angle = angle;
    }

    void show() {
        WeakReference<SkeletonScreen> ref = ACTIVE.get(target);
        SkeletonScreen previous = ref == null ? null : ref.get();
        if (previous != null) {
            previous.hide();
        }
        if (!(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        Context context = target.getContext();
        if (shimmer) {
            // Without a colour resource the band falls back to a fixed half-transparent white. The
            // library's builder starts instead from a shimmer colour resource of its own.
            int color = colorRes != 0 ? ContextCompat.getColor(context, colorRes) : DEFAULT_SHIMMER_COLOR;
            ShimmerLayout layout = new ShimmerLayout(context, color, duration, angle);
            LayoutInflater.from(context).inflate(layoutRes, layout, true);
            skeletonView = layout;
        } else {
            skeletonView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        if (skeletonView.getId() == View.NO_ID) {
            skeletonView.setId(target.getId());
        }
        parent.removeViewAt(index);
        parent.addView(skeletonView, index, target.getLayoutParams());
        ACTIVE.put(target, new WeakReference<>(this));
    }

    /** Removes the skeleton and puts the bound view back where it was. */
    public void hide() {
        if (skeletonView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeletonView);
            parent.removeViewAt(index);
            if (target.getParent() == null) {
                parent.addView(target, index, target.getLayoutParams());
            }
        }
        skeletonView = null;
        WeakReference<SkeletonScreen> ref = ACTIVE.get(target);
        if (ref != null && ref.get() == this) {
            ACTIVE.remove(target);
        }
    }

    /** Draws its children, then a tilted light band that sweeps across them while attached. */
    private static final class ShimmerLayout extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix matrix = new Matrix();
        private final ValueAnimator animator;
        private final int color;
        private final int angle;
        private LinearGradient gradient;
        private float progress;

        ShimmerLayout(Context context, int color, int duration, int angle) {
            super(context);
            this.color = color;
            this.angle = angle;
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            animator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            float half = w / 6f;
            gradient = new LinearGradient(-half, 0, half, 0,
                    new int[]{color & 0x00FFFFFF, color, color & 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            if (gradient == null || w == 0 || h == 0) {
                super.dispatchDraw(canvas);
                return;
            }
            int save = canvas.saveLayer(0, 0, w, h, null);
            super.dispatchDraw(canvas);
            float diagonal = (float) Math.hypot(w, h);
            float half = w / 6f;
            float x = w / 2f - diagonal / 2f - half + (diagonal + 2 * half) * progress;
            matrix.setTranslate(x, 0);
            gradient.setLocalMatrix(matrix);
            canvas.rotate(angle, w / 2f, h / 2f);
            canvas.drawRect(x - half, h / 2f - diagonal, x + half, h / 2f + diagonal, paint);
            canvas.restoreToCount(save);
        }
    }
}
