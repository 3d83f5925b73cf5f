/*
 * Registers an account by email. Pressing send generates a six-digit code, remembers the address
 * it was generated for, and mails the code on a worker thread, reporting the outcome through
 * toasts posted back to the UI thread. Pressing register succeeds only when the typed code matches
 * the last generated one and the address field still equals the remembered address. It then
 * rejects an empty password or an already registered account, stores the account with a salted
 * hash of the password in the user table, and opens the login screen. The two buttons share state
 * through verifyCode and mail, so send must run before register can succeed.
 */
package com.dordemex;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.security.SecureRandom;

public class EmailRegActivity extends AppCompatActivity {
    private EditText userName;

    private EditText yzm;
    private EditText userpassword;

    private Button back;
    private Button send;
    private Button reday;
     MyHelper myHelper;
    SQLiteDatabase db;
    Intent intent;
    /**
     * Stays empty until the first send, which keeps register from succeeding with an empty code.
     * Each send replaces it, so only the most recently mailed code is accepted.
     */
    String verifyCode="";
    //验证码发往的邮箱
    String mail="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_reg);
        myHelper=new MyHelper(this);
        userName=findViewById(R.id.userName);

        yzm=findViewById(R.id.yzm);
        userpassword=findViewById(R.id.userpassword);
           send=findViewById(R.id.send);
           reday=findViewById(R.id.reday);

           back=findViewById(R.id.back);
           back.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View view) {
                   finish();
               }
           });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String account = userName.getText().toString().trim();
                // The code and the address are captured together here; if the address field is
                // edited afterwards, register rejects the code.
                verifyCode=generateVerifyCode();
                mail=account;

                // Final copies are taken because the anonymous Runnable below can only capture
                // effectively final locals, while the field verifyCode may be replaced by a later
                // send.
                final String code = verifyCode;

                if(account.isEmpty()||code.isEmpty()){
                    Toast.makeText(EmailRegActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                }else{
                    //在这里身份验证的密码和发送者邮箱
                    SendmailUtil.authenticCode = "YOUR_SMTP_AUTH_CODE";
                    SendmailUtil.HOST = "smtp.qq.com";
                    SendmailUtil.from = "sender@mail.example";
                    // The static SendmailUtil settings are written before this thread starts, and
                    // Thread.start makes those writes visible to the worker that builds the
                    // SendmailUtil.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SendmailUtil sendmailUtil = new SendmailUtil(account);
                                sendmailUtil.sendTextEmail(code);
                                // Toasts must be shown on the UI thread, so both the success and
                                // the failure message are posted back through runOnUiThread.
                                EmailRegActivity.this.runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        Toast.makeText(EmailRegActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } catch (Exception e) {
                              EmailRegActivity.this.runOnUiThread(new Runnable(){
                                  @Override
                                  public void run() {
                                      Toast.makeText(EmailRegActivity.this,e.toString(), Toast.LENGTH_SHORT).show();
                                  }
                              });
                                e.printStackTrace();


                            }
                        }
                    }).start();
                }
            }
        });
        //注册事件
        reday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String yan=yzm.getText().toString();
                //验证码只对发送时的邮箱有效
                if(!verifyCode.isEmpty()&&yan.equals(verifyCode)&&userName.getText().toString().trim().equals(mail)){

                    ContentValues values=new ContentValues();

                    db=	myHelper.getWritableDatabase();
                    // After the code matches, the checks run in this order: empty password, then
                    // duplicate account, then insert. Either failure returns without writing a
                    // row.
                    if(userpassword.getText().toString().isEmpty()){
                        Toast.makeText(EmailRegActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(MyHelper.hasAccount(db,mail)){
                        Toast.makeText(EmailRegActivity.this, "该账号已存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    values.put("account",mail);
                    // Only the salt:hash string from MyHelper.hash is stored, never the typed
                    // password; LoginActivity verifies it with MyHelper.check.
                    values.put("password",MyHelper.hash(userpassword.getText().toString()));

                    db.insert("user", null, values);
                    Toast.makeText(getApplication(), "您已验证成功,注册成功，请登录~~", Toast.LENGTH_SHORT).show();
                    //跳回登录页面
                    Intent intent=new Intent(EmailRegActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                else{
                    Toast.makeText(EmailRegActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the code from six independent SecureRandom digits from 0 to 9, appended as text so
     * leading zeros survive: the digits 0,4,2,9,1,7 give "042917".
     */
    public static String generateVerifyCode(){
        //在这里设置验证码的位数
        int length = 6;
        SecureRandom rand = new SecureRandom();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int n = rand.nextInt(10);
            code.append(n);
        }
        return code.toString();
    }

    }
