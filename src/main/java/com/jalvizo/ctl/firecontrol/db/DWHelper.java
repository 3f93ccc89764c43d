/*
 * Defines the schema of the dongwu.db SQLite file at version 1. Each DAO in this package builds
 * its own instance from a Context, and Android runs onCreate once, when the file is first created.
 */
package com.jalvizo.ctl.firecontrol.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DWHelper extends SQLiteOpenHelper {
    //构造方法
    public DWHelper(Context context) {
        super(context,"dongwu.db",null, 1);
    }

    //创建表
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table gets an autoincrement _id. deviceNo in sidi has no unique constraint, so one
        // row per device holds only through UpDownDAO.save.
        String sql="create table weixiudan (_id Integer primary key autoincrement,path varchar,personal varchar,flag varchar)";
        db.execSQL(sql);
        String sql1="create table bg (_id Integer primary key autoincrement,path varchar)";
        db.execSQL(sql1);
        String sql2="create table sidi (_id Integer primary key autoincrement,deviceNo varchar ,up varchar,down varchar)";
        db.execSQL(sql2);
    }

    //升级表
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
