/*
 * Turns a view into an image file in two steps: convertViewToBitmap draws a laid-out view into a
 * new ARGB bitmap, and saveBitmap writes a bitmap as WEBP into an "image" folder on external
 * storage. After writing, saveBitmap sends a media-scanner broadcast so the file becomes visible
 * to media apps. Each outcome is reported with a toast and a log line, and a failed save returns
 * nothing to the caller.
 */
package com.zenvalia.shoppingguide.page.detail.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.zenvalia.shoppingguide.ui.widget.toast.ToastUtil;
import com.zenvalia.shoppingguide.util.common.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *@desc 截取view-保存图片
 */

public class ViewImageUtil {

    /**
     * Returns null when the view has zero width or height, which is the case before it has been
     * measured and laid out; callers must check for null.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        //获取大小
        int width = view.getWidth();
        int height = view.getHeight();

        LogUtil.log("ViewToPngUtil-convertViewToBitmap-w->"+width);
        LogUtil.log("ViewToPngUtil-convertViewToBitmap-h->"+height);

        Bitmap bitmap_res = null;
        if (width != 0 && height != 0) {
            // ARGB_8888 uses 4 bytes per pixel, so a 1080×1920 view needs 1080 × 1920 × 4 =
            // 8,294,400 bytes, about 8.3 MB.
            bitmap_res = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // 尚未测量的view无法绘制
        if (bitmap_res == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap_res);
        canvas.drawColor(Color.TRANSPARENT);
        // Lays the view out at the origin with its current size so that drawing starts at the
        // bitmap's top-left corner.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        view.destroyDrawingCache();
        return bitmap_res;
    }

    /**
     * quality goes straight to Bitmap.compress, where 0 to 100 sets the lossy compression level. A
     * null bitmap writes nothing and only shows a toast.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, int quality, String fileName) {
        LogUtil.log("ViewToPngUtil---saveBitmap-->"+"开始保存");
        if (null != bitmap) {
            // The folder lies at the root of external storage and is created on first use.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/image";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(path, fileName);
            // An existing file with the same name is deleted first, so saving under one name
            // overwrites the earlier image.
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream stream = new FileOutputStream(file);
                // The data is always WEBP, whatever extension fileName carries.
                bitmap.compress(Bitmap.CompressFormat.WEBP, quality, stream);
                stream.flush();
                stream.close();
                //保存图片后发送广播通知更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
                //提示保存成功
                ToastUtil.show("");

                LogUtil.log("ViewToPngUtil---saveBitmap-->"+"保存成功");

            } catch (FileNotFoundException e) {

                LogUtil.log("ViewToPngUtil---createAndSave-->"+"保存失败");
                ToastUtil.show("");
                e.printStackTrace();
            } catch (IOException e) {

                LogUtil.log("ViewToPngUtil---createAndSave-->"+"保存失败");
                ToastUtil.show("");
                e.printStackTrace();
            }
        } else {
            ToastUtil.show("");

            LogUtil.log("ViewToPngUtil---createAndSave-->"+ "null");
        }
    }
}
