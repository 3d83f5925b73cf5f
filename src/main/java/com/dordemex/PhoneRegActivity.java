/*
 * Registers an account by phone number, verified through SMSSDK codes, and stores it in the local
 * user table. The send button calls regist() to set up one shared EventHandler, then asks SMSSDK
 * for a code for the +86 number. The register button submits the typed code. SMSSDK reports both
 * outcomes to afterEvent, which switches to the UI thread. On a successful submission it checks
 * MyHelper.hasAccount, inserts the account with a hashed password and opens LoginActivity. The
 * handler is created only by the send button, so a submission is answered only after a code was
 * requested in this activity instance.
 */
package com.dordemex;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mob.MobSDK;

public class PhoneRegActivity extends AppCompatActivity {
    private Button reday,send,back;
    private EditText userName,yzm,userpassword;
    MyHelper myHelper;
    SQLiteDatabase db;
    Intent intent;
    EventHandler eventHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_reg);
        //提交用户隐私授权结果
        MobSDK.submitPolicyGrantResult(true, null);
        myHelper = new MyHelper(this);
        userName = findViewById(R.id.userName);
        yzm = findViewById(R.id.yzm);
        userpassword = findViewById(R.id.userpassword);
        send = findViewById(R.id.send);
        reday = findViewById(R.id.reday);
        back=findViewById(R.id.back);

//回退键
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //获取验证码
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registers the result handler before the request so the code-sent callback can be
                // received; regist() returns at once on later clicks, so repeated presses reuse
                // one handler.
                regist();
                String phone = userName.getText().toString().trim();
                //非空判断
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getApplicationContext(), "输入的手机号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                //获取验证码
                SMSSDK.getVerificationCode("86", phone);
            }
        });
        //用户注册
        reday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = userName.getText().toString().trim();
                String yz = yzm.getText().toString().trim();
                // The password is only checked for emptiness and is not trimmed, unlike the phone
                // number and the code.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(yz) || TextUtils.isEmpty(userpassword.getText())) {
                    Toast.makeText(getApplicationContext(), "请检验您输入的信息", Toast.LENGTH_LONG).show();
                    return;
                }

// 提交验证码
                SMSSDK.submitVerificationCode("86", phone, yz);
            }
        });
    }

    @Override
    protected void onDestroy() {
        //离开页面时注销事件回调
        SMSSDK.unregisterEventHandler(eventHandler);
        super.onDestroy();
    }

    public void regist() {
// 注册一个事件回调，用于处理发送验证码和提交验证码的结果，只注册一次
        if (eventHandler != null) {
            return;
        }
        SMSSDK.registerEventHandler(eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
//判断操作结果
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // The database write and the Toasts are posted with runOnUiThread rather
                        // than run directly inside afterEvent.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ContentValues values = new ContentValues();
                                db = myHelper.getWritableDatabase();
                                // The account is read from the field again when the callback runs,
                                // so text edited after submitting is what gets checked and stored.
                                if (MyHelper.hasAccount(db, userName.getText().toString())) {
                                    Toast.makeText(getApplication(), "该账号已存在", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                values.put("account",userName.getText().toString());
                                // Only the account and the value MyHelper.hash returns for the
                                // password are written; unlike RegisterActivity, no image index
                                // and no friend or chat rows are added.
                                values.put("password",MyHelper.hash(userpassword.getText().toString()));
                                //将用户数据插入数据库
                                db.insert("user", null, values);
                                Toast.makeText(getApplication(), "您已验证成功,注册成功，请登录~~", Toast.LENGTH_SHORT).show();
                                Intent intent=new Intent(PhoneRegActivity.this,LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        //验证码发送成功
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), "已发送验证码，请注意查收", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplication(), "操作失败，重新获取验证码", Toast.LENGTH_SHORT).show();
                        }
                    });
                    ((Throwable) data).printStackTrace();

                }
            }
        });
    }
}
