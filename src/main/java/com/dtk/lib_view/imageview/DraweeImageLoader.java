/*
 * Downloads an image on an RxJava io thread, clips it to a rounded rectangle there, and sets the
 * result on the view on the main thread. Corner radii arrive in dp, are scaled by the view's
 * density, and are spread into the eight-value x/y array that Path.addRoundRect expects, clockwise
 * from top-left. The URL is stored as the view's tag before the request and compared again on
 * delivery.
 */
package com.dtk.lib_view.imageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import java.io.InputStream;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 在后台线程下载图片，切成圆角后显示；圆角单位为 dp
 */
public class DraweeImageLoader {

    public static void loadRoundImage(String url, SuperDraweeView view, float radius) {
        loadRoundImage(url, view, radius, radius, radius, radius);
    }

    public static void loadRoundImage(String url, SuperDraweeView view, float topLeft, float topRight,
                                      float bottomRight, float bottomLeft) {
        float density = view.getResources().getDisplayMetrics().density;
        // For example, topLeft 4dp at density 3 becomes 12px for both its x and y radius. The
        // radii apply to the bitmap's own pixels, so the corners seen on screen change with any
        // scaling the view does.
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        for (int i = 0; i < radii.length; i++) {
            radii[i] *= density;
        }
        // This takes over the view's plain tag; other code calling setTag on the same view makes
        // the check below drop the result.
        view.setTag(url);
        Observable.fromCallable(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // An undecodable body gives a null bitmap, round then throws, and the error
                // handler prints it while the view keeps its previous image.
                return round(BitmapFactory.decodeStream(in), radii);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // A later load into the same view wins over an earlier one that answers last.
                    if (url.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                }, Throwable::printStackTrace);
    }

    private static Bitmap round(Bitmap source, float[] radii) {
        // ARGB_8888 keeps an alpha channel, so pixels outside the path stay transparent.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader samples source pixels at the same coordinates, so filling the path copies the
        // image with only the corners cut away.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
        new Canvas(output).drawPath(path, paint);
        return output;
    }
}
