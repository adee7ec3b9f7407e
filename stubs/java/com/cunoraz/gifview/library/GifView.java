// Stand-in for the GifView library (not served by any registry): only the members this app calls.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/** A view that plays a GIF resource in a loop with android.graphics.Movie, scaled to fit. */
public class GifView extends View {
    private static final int DEFAULT_FRAME_MS = 1000;

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        this(context, null);
    }

    /**
     * The attributes only reach View here, so a GIF named in the layout XML is neither loaded nor
     * played. The library's GifView reads its gif attribute in this constructor. Here only
     * setGifResource starts playback.
     */
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws through a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Loads the GIF and starts playing it from its first frame. */
    public void setGifResource(int resId) {
        movie = null;
        InputStream in = getResources().openRawResource(resId);
        try {
            movie = Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = resolveSize(movie.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(movie.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_FRAME_MS;
        movie.setTime((int) ((now - movieStart) % duration));

        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(contentWidth / (float) movie.width(), contentHeight / (float) movie.height());
        if (scale <= 0) {
            return;
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft() + (contentWidth - movie.width() * scale) / 2f,
                getPaddingTop() + (contentHeight - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);
        if (movie.duration() > 0 && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
