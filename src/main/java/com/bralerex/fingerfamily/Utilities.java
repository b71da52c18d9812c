package com.bralerex.fingerfamily;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Utilities {

    public enum ScalingLogic {
        FIT
    }

    /**
     * Decodes the drawable, sampled down by the whole factor by which it is larger than the size
     * asked, so that the result still covers that size once fitted.
     */
    public static Bitmap decodeResource(Resources res, int resId, int dstWidth, int dstHeight,
                                        ScalingLogic scalingLogic) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1,
                Math.max(options.outWidth / dstWidth, options.outHeight / dstHeight));
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Returns a new bitmap that fits inside dstWidth × dstHeight with the source's aspect ratio.
     */
    public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight,
                                            ScalingLogic scalingLogic) {
        float scale = Math.min((float) dstWidth / unscaledBitmap.getWidth(),
                (float) dstHeight / unscaledBitmap.getHeight());
        int width = Math.round(unscaledBitmap.getWidth() * scale);
        int height = Math.round(unscaledBitmap.getHeight() * scale);
        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(scaledBitmap).drawBitmap(unscaledBitmap, null, new Rect(0, 0, width, height),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }
}
