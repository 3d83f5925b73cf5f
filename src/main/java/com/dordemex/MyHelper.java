/*
 * Opens the SQLite database "user.db" at schema version 2 and handles passwords for its user
 * table. onCreate builds the four tables on a fresh install, and onUpgrade from version 1 replaces
 * each stored plaintext password with a salted hash. hash produces the stored form salt:key using
 * PBKDF2. check recomputes that form from the salt inside a stored value and compares the whole
 * strings.
 */
package com.dordemex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class MyHelper extends SQLiteOpenHelper {

    public MyHelper(Context context) {
        // With version 2, a database still at version 1 runs onUpgrade once when it is first
        // opened; a new database runs onCreate only.
        super(context, "user.db", null, 2);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The password column is declared VARCHAR(20), but SQLite does not enforce declared
        // lengths, so the 69-character salt:hash string fits.
        sqLiteDatabase.execSQL("CREATE TABLE user(userid INTEGER PRIMARY KEY AUTOINCREMENT,account VARCHAR(20),password VARCHAR(20),image int)");
        sqLiteDatabase.execSQL("CREATE TABLE friend(friendid INTEGER PRIMARY KEY AUTOINCREMENT,friendaccount VARCHAR(20),account VARCHAR(20),state int)");
        sqLiteDatabase.execSQL("CREATE TABLE chat(chatid INTEGER PRIMARY KEY AUTOINCREMENT,friendaccount VARCHAR(20),account VARCHAR(20),context VARCHAR(50),time VARCHAR(50),friendimage int,id VARCHAR(50))");
        sqLiteDatabase.execSQL("CREATE TABLE chatcontext(chatcontextid INTEGER PRIMARY KEY AUTOINCREMENT,account1 VARCHAR(20),account2 VARCHAR(20),context VARCHAR(50),time VARCHAR(50),image1 int,image2 int,id VARCHAR(50))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        //版本1存的是明文密码，升级时改存为哈希
        if (oldVersion >= 2) {
            return;
        }
        // From version 1, every row's password is read, hashed and written back, matched by its
        // userid. A row (5, "abc") becomes (5, "<salt>:<key>").
        Cursor c = sqLiteDatabase.query("user", new String[]{"userid", "password"}, null, null, null, null, null);
        while (c.moveToNext()) {
            ContentValues values = new ContentValues();
            values.put("password", hash(c.getString(1)));
            sqLiteDatabase.update("user", values, "userid=?", new String[]{c.getString(0)});
        }
        c.close();
    }

    //该账号是否已注册
    public static boolean hasAccount(SQLiteDatabase db, String account) {
        // Counts rows whose account equals the argument exactly; any count above zero means the
        // account is taken.
        return DatabaseUtils.queryNumEntries(db, "user", "account=?", new String[]{account}) > 0;
    }

    //密码加随机盐做PBKDF2哈希后再存储，格式为 盐:哈希
    public static String hash(String password) {
        // A fresh 16-byte random salt on each call means hashing the same password twice gives
        // different strings. The salt is stored as 24 Base64 characters before the colon.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return hash(password, Base64.encodeToString(salt, Base64.NO_WRAP));
    }

    private static String hash(String password, String salt) {
        try {
            // Uses PBKDF2 with HMAC-SHA1, 10000 iterations and a 256-bit key. The 32-byte key
            // becomes 44 Base64 characters, giving 24 + 1 + 44 = 69 characters in all.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.decode(salt, Base64.NO_WRAP), 10000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return salt + ":" + Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Algorithm errors are rethrown unchecked, so callers do not have to declare them.
            throw new IllegalStateException(e);
        }
    }

    //校验输入的密码与库中存储的哈希是否一致
    public static boolean check(String password, String stored) {
        // Base64 text contains no colon, so the first colon separates salt from key. A missing
        // colon (-1) or an empty salt (0) fails the i > 0 test and returns false without hashing.
        int i = stored.indexOf(':');
        // The whole recomputed salt:key string is compared byte by byte against the stored string
        // with MessageDigest.isEqual.
        return i > 0 && MessageDigest.isEqual(hash(password, stored.substring(0, i)).getBytes(), stored.getBytes());
    }

}
