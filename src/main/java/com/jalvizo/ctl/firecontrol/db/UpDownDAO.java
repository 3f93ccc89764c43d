/*
 * Stores analog up and down values for each device number in the sidi table. save acts as an
 * upsert: it gathers the device numbers already stored, then updates the matching rows or inserts
 * a new one. get and myGet both read every row into UpDownBean objects in table order, and save
 * relies on myGet. Each call opens the database through this object's DWHelper.
 */
package com.jalvizo.ctl.firecontrol.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvizo.ctl.firecontrol.bean.ComPutfireBean;
import com.jalvizo.ctl.firecontrol.bean.UpDownBean;

import java.util.ArrayList;

public class UpDownDAO {
    private DWHelper helper;
    private Context context;

    public UpDownDAO(Context context) {
        this.context = context;
        helper = new DWHelper(context);
    }

    public void save(ComPutfireBean comPutfireBean) {
        ArrayList<UpDownBean> upDownBeens = myGet();
        ArrayList<String> mylist = new ArrayList<>();
        // Collects the deviceNo of each stored row in table order. For rows A and B this gives [A,
        // B], so saving a bean for B takes the update path.
        for (int i = 0; i < upDownBeens.size(); i++) {
            UpDownBean upDownBean = myGet().get(i);
            String deviceNo = upDownBean.getDeviceNo();
            mylist.add(deviceNo);
        }
        // contains compares with String.equals, so device numbers that differ only in case or
        // spacing count as new devices and each gets its own row.
        if (mylist.contains(comPutfireBean.getDeviceNo())) {
            updata(comPutfireBean);
        } else {
            String up = comPutfireBean.getAnalogUp();
            String down = comPutfireBean.getAnalogDown();
            String deviceNo = comPutfireBean.getDeviceNo();
            SQLiteDatabase database = helper.getReadableDatabase();
            ContentValues cv = new ContentValues();// 实例化ContentValues
            cv.put("up", up);
            cv.put("down", down);
            cv.put("deviceNo", deviceNo);
            database.insert("sidi", null, cv);// 执行插入操作
            database.close();
        }
    }

    public ArrayList<UpDownBean> get() {
        ArrayList<UpDownBean> upDownBeen = new ArrayList<>();

        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from sidi", new String[]{});
        while (cursor.moveToNext()) {
            String up = cursor.getString(cursor.getColumnIndex("up"));
            String down = cursor.getString(cursor.getColumnIndex("down"));
            String deviceNo = cursor.getString(cursor.getColumnIndex("deviceNo"));
            // UpDownBean takes up, down and deviceNo in that order, which is not the table's
            // column order.
            UpDownBean upDownBean = new UpDownBean(up, down,deviceNo);
            upDownBeen.add(upDownBean);

        }

        cursor.close();
        database.close();
        return upDownBeen;
    }

    public ArrayList<UpDownBean> myGet() {
        ArrayList<UpDownBean> upDownBeen = new ArrayList<>();

        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from sidi", new String[]{});
        while (cursor.moveToNext()) {
            String up = cursor.getString(cursor.getColumnIndex("up"));
            String down = cursor.getString(cursor.getColumnIndex("down"));
            String deviceNo = cursor.getString(cursor.getColumnIndex("deviceNo"));
            UpDownBean upDownBean = new UpDownBean(up, down,deviceNo);
            upDownBeen.add(upDownBean);

        }

        return upDownBeen;
    }

    /**
     * Sets up and down on every row whose deviceNo equals the bean's. deviceNo itself stays
     * unchanged, and no row is added when nothing matches.
     */
    public void updata(ComPutfireBean comPutfireBean) {
        SQLiteDatabase database = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("up", comPutfireBean.getAnalogUp());
        values.put("down", comPutfireBean.getAnalogDown());
        database.update("sidi", values, "deviceNo=?", new String[]{comPutfireBean.getDeviceNo()});
        database.close();
    }
}
