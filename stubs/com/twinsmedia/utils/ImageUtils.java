// Replaces the maker's library class of this name, written from this project's calls.
package com.twinsmedia.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageUtils {

    /** The drawable ids listed in an array resource, in order. */
    public static Integer[] getDrawableIds(Context context, int arrayId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        Integer[] ids = new Integer[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    public static Bitmap loadBitmap(Context context, int id) {
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    public static Bitmap loadScaledBitmap(Context context, int id, int width, int height) {
        return Bitmap.createScaledBitmap(loadBitmap(context, id), width, height, true);
    }

    /** The width that keeps width:height at the new height. */
    public static int scaleWidth(int width, int height, int newHeight) {
        return width * newHeight / height;
    }

    /** The height that keeps width:height at the new width. */
    public static int scaleHeight(int width, int height, int newWidth) {
        return height * newWidth / width;
    }
}
