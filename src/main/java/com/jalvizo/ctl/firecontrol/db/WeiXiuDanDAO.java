/*
 * Gives access to the weixiudan table through its own DWHelper, opening and closing the database
 * on each call. get returns one WeiXiuDanBean for each stored row, while save and updata work from
 * ContentValues built inside the method.
 */
package com.jalvizo.ctl.firecontrol.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvizo.ctl.firecontrol.bean.WeiXiuDanBean;

import java.util.ArrayList;

public class WeiXiuDanDAO {
    private DWHelper helper;
    private Context context;

    public WeiXiuDanDAO(Context context) {
        this.context = context;
        helper = new DWHelper(context);
    }

    public ArrayList<WeiXiuDanBean> get() {
        ArrayList<WeiXiuDanBean> weiXiuDanBeans = new ArrayList<>();
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from weixiudan", null);
        while (cursor.moveToNext()) {
            // Indexes 1 to 3 follow the create statement's order, path, personal and flag, with
            // _id at 0. The returned strings are not kept, so each bean in the list comes from the
            // no-argument constructor.
            cursor.getString(1);
            cursor.getString(2);
            cursor.getString(3);

            WeiXiuDanBean weiXiuDanBean = new WeiXiuDanBean();
            weiXiuDanBeans.add(weiXiuDanBean);
        }
        cursor.close();
        database.close();
        return weiXiuDanBeans;
    }

    public void save(WeiXiuDanBean weiXiuDanBean) {
        SQLiteDatabase database = helper.getReadableDatabase();
        ContentValues cv = new ContentValues();// 实例化ContentValues
        database.insert("weixiudan", null, cv);// 执行插入操作
        database.close();
    }

    public void updata(WeiXiuDanBean weiXiuDanBean) {
        SQLiteDatabase database = helper.getReadableDatabase();

        ContentValues cv = new ContentValues();// 实例化ContentValues

        database.close();
    }

}
