/*
 * Decodes an image file twice: first at a fixed coarse sample size to estimate its JPEG size, then
 * at a sample size chosen from that estimate.
 */
package com.jalvizo.ctl.firecontrol.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    public static Bitmap decodeSampledBitmapFromFd(String uri)  {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 100;
        options.inJustDecodeBounds = false;
        Bitmap lsbitmap = BitmapFactory.decodeFile(uri, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        lsbitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapByte = baos.toByteArray();
        options.inJustDecodeBounds = true;
        double MAX_SIZE = 50.0;
        Log.e("TAG", "" + bitmapByte.length);
        // The scaled byte count is compared with 50 KB. For example, a 2048-byte estimate gives
        // 204800 > 51200, so inSampleSize becomes 204800/1024/50 = 4. Smaller estimates decode at
        // full size.
        if (bitmapByte.length * 100 > MAX_SIZE * 1024) {
            options.inSampleSize = (int) (bitmapByte.length * 100 / 1024 / MAX_SIZE);
        } else {
            options.inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(uri, options);

    }
}
