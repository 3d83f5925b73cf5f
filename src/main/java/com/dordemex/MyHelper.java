package com.dordemex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyHelper extends SQLiteOpenHelper {

    public MyHelper(Context context) {
        super(context, "user.db", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE user(userid INTEGER PRIMARY KEY AUTOINCREMENT,account VARCHAR(20),password VARCHAR(20),image int)");
        sqLiteDatabase.execSQL("CREATE TABLE friend(friendid INTEGER PRIMARY KEY AUTOINCREMENT,friendaccount VARCHAR(20),account VARCHAR(20),state int)");
        sqLiteDatabase.execSQL("CREATE TABLE chat(chatid INTEGER PRIMARY KEY AUTOINCREMENT,friendaccount VARCHAR(20),account VARCHAR(20),context VARCHAR(50),time VARCHAR(50),friendimage int,id VARCHAR(50))");
        sqLiteDatabase.execSQL("CREATE TABLE chatcontext(chatcontextid INTEGER PRIMARY KEY AUTOINCREMENT,account1 VARCHAR(20),account2 VARCHAR(20),context VARCHAR(50),time VARCHAR(50),image1 int,image2 int,id VARCHAR(50))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

}
