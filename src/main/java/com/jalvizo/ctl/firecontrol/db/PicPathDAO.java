/*
 * Keeps a background image in the bg table as Base64 text of a JPEG. save encodes the image and
 * replaces the old one, get decodes it, and delete empties the table. Each method opens the
 * database through this object's DWHelper and closes it before returning.
 */
package com.jalvizo.ctl.firecontrol.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class PicPathDAO {
    private DWHelper helper;
    private Context context;

    public PicPathDAO(Context context) {
        this.context = context;
        helper = new DWHelper(context);
    }

    public void save(Bitmap bitmap) {
        // A non-null result means a decodable row exists, so the table is cleared first and the
        // insert below leaves one row.
        Bitmap bitmap1 = get();
        if (bitmap1 != null) {
            delete();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting. The bytes become Base64 so they fit the text
        // path column.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String image = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        SQLiteDatabase database = helper.getReadableDatabase();
        ContentValues cv = new ContentValues();// 实例化ContentValues
        cv.put("path", image);
        database.insert("bg", null, cv);// 执行插入操作
        database.close();
    }

    public Bitmap get() {
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from bg ", new String[]{});
        String path;
        // With several rows, the last decoded row wins. With no rows, the field keeps whatever an
        // earlier call on this instance stored, and it is null on the first call.
        while (cursor.moveToNext()) {
            path = cursor.getString(cursor.getColumnIndex("path"));
            ByteArrayInputStream stream = new ByteArrayInputStream(Base64.decode(path.getBytes(), Base64.DEFAULT));
            bitmap = BitmapFactory.decodeStream(stream);
        }
        cursor.close();
        database.close();
        return bitmap;
    }

    private Bitmap bitmap;

    public void delete() {
        SQLiteDatabase database = helper.getReadableDatabase();
        database.execSQL("delete from bg");
        database.close();
    }
}
