// Stand-in for the Skeleton library (not served by any registry): only the members this app calls.
package com.ethanhua.skeleton;

import android.view.View;

/** Builds a skeleton screen for a view: Skeleton.bind(view).load(layout)...show(). */
public class Skeleton {
    private final View view;
    private int layoutRes;
    private boolean shimmer = true;
    private int duration = 1000;
    private int colorRes;
    private int angle = 20;

    private Skeleton(View view) {
        this.view = view;
    }

    public static Skeleton bind(View view) {
        return new Skeleton(view);
    }

    /** The layout shown in place of the bound view. */
    public Skeleton load(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /** Whether a light band sweeps over the skeleton. */
    public Skeleton shimmer(boolean shimmer) {
        this.shimmer = shimmer;
        return this;
    }

    /** One sweep of the shimmer band, in milliseconds. */
    public Skeleton duration(int duration) {
        this.duration = duration;
        return this;
    }

    /** The shimmer band's colour, a colour resource. */
    public Skeleton color(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    /** The shimmer band's tilt, in degrees. */
    public Skeleton angle(int angle) {
        this.angle = angle;
        return this;
    }

    public SkeletonScreen show() {
        SkeletonScreen screen = new SkeletonScreen(view, layoutRes, shimmer, duration, colorRes, angle);
        screen.show();
        return screen;
    }
}
