/*
 * Signs a user in, or skips the form when a saved session exists. onCreate first reads account and
 * password from the "spUtils" preferences; if both are non-empty, it sets config.account and goes
 * straight to MainActivity. Otherwise the form links to the registration screens and offers an
 * enter button. That button tries two fixed credential pairs, then each row of the user table,
 * checking the typed password against the stored salted hash with MyHelper.check. A match sets
 * config.account, starts MainActivity and finishes this screen; the table path and the second
 * fixed pair also save the session to preferences for the next launch.
 */
package com.dordemex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dordemex.config.config;

public class LoginActivity extends AppCompatActivity {
    EditText et_name;
    EditText et_pwd;
    /**
     * Static, so the signed-in account, the stored password string and the image value stay
     * readable from other classes after this activity finishes.
     */
    public static String account;
    public static String password;
    public static int tximage;
    SQLiteDatabase db;
    Intent intent;
    MyHelper myHelper;
    private SharedPreferences.Editor edit;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_name = findViewById(R.id.et_name);
        et_pwd = findViewById(R.id.et_pwd);
        // Both handles refer to the same "spUtils" file, one for writing and one for reading.
        edit = this.getSharedPreferences("spUtils", MODE_PRIVATE).edit();
        sp = this.getSharedPreferences("spUtils", Context.MODE_PRIVATE);
        account = sp.getString("account", "");
        password = sp.getString("password", "");
        // Only non-emptiness is tested here; the saved values are not checked against the
        // database.
        if (!account.isEmpty()&&!password.isEmpty()) {
            config.account = account;
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // finish() does not return from onCreate, so the lines below still run after the
            // redirect has been started.
            finish();
        }
        myHelper = new MyHelper(this);
        db = myHelper.getWritableDatabase();
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(LoginActivity.this.intent);
            }
        });
        // The two icons below open PhoneRegActivity and EmailRegActivity respectively; both are
        // registration screens.
        findViewById(R.id.iv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.intent = new Intent(LoginActivity.this, PhoneRegActivity.class);
                startActivity(LoginActivity.this.intent);
            }
        });
        findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.intent = new Intent(LoginActivity.this, EmailRegActivity.class);
                startActivity(LoginActivity.this.intent);
            }
        });
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isEquals = false;
                String username = et_name.getText().toString();
                String userpassword = et_pwd.getText().toString();
                // Both fields must be non-empty; otherwise a long toast asks for them.
                if (!username.isEmpty() && !userpassword.isEmpty()) {
                    // The first fixed pair sets config.account only and saves nothing, so the next
                    // launch shows this form again.
                    if (username.equals("10001") && userpassword.equals("123456")) {
                        config.account = "10001";
                        intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                        finish();

                    }
                    else if (username.equals("admin_user") && userpassword.equals("ADMIN_PASSWORD")) {
                        // The second fixed pair also sets config.admin and saves the session, so
                        // later launches skip the form. The password saved here is the typed text
                        // itself.
                        config.admin = true;
                        config.account = "admin_user";
                        edit.putString("account", "admin_user");
                        edit.putString("password", "ADMIN_PASSWORD");
                        edit.commit();
                        intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                        finish();

                    }
                    else {
                        db = myHelper.getReadableDatabase();
                        // Reads every user row and compares them in Java. Columns follow the
                        // CREATE TABLE order in MyHelper, so index 1 is account, 2 is the
                        // salt:hash password and 3 is image.
                        Cursor c = db.query("user", null, null, null, null, null, null);

                        if (c.getCount() == 0) {
                            Toast.makeText(LoginActivity.this, "密码错误或账号不存在", Toast.LENGTH_SHORT).show();
                        }

                        else {


                            if (c.moveToFirst()) {

                                do {
                                    // The account must match exactly, and MyHelper.check must
                                    // accept the typed password against that row's stored hash.
                                    // The first such row wins and the loop breaks.
                                    if (username.equals(c.getString(1)) && MyHelper.check(userpassword, c.getString(2))) {
                                        account = c.getString(1);
                                        // The value saved as password is the stored salt:hash
                                        // string, not the typed password; auto-login only needs it
                                        // to be non-empty.
                                        password = c.getString(2);
                                        tximage=c.getInt(3);
                                        edit.putString("account", account);
                                        edit.putString("password", password);
                                        isEquals = true;
                                        config.account=account;
                                        // commit writes the preferences synchronously, before
                                        // MainActivity starts.
                                        edit.commit();

                                        intent = new Intent(LoginActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                                        finish();// 结束本次活动
                                        break;

                                    }

                                } while (c.moveToNext());

                            }
                            if (!isEquals) {
                                Toast.makeText(LoginActivity.this, "密码错误或账号不存在", Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Reached after a match as well, because break leaves only the do-while
                        // loop, so the cursor and database are closed on every database path.
                        c.close();
                        db.close();


                    }


                } else {
                    Toast.makeText(LoginActivity.this, "请输入账号或者密码", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

}
