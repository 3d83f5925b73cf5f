/*
 * Registers a local account from a typed name and password, with an avatar chosen by swiping an
 * ImageSwitcher. The swipe handler moves pictureIndex through arrayPictures with wrap-around, and
 * the register button stores that same index in the user row. A successful registration writes one
 * user row, three friend rows and one chat row for the new account through a single ContentValues,
 * then opens LoginActivity. The back button opens LoginActivity without writing anything.
 */
package com.dordemex;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

public class RegisterActivity extends AppCompatActivity {

    EditText userName,userpassword;
    MyHelper myHelper;
    /**
     * Avatar resources in swipe order; the stored value is the position in this array, not the
     * resource id, so reordering it changes what a stored index refers to.
     */
    public static int[] arrayPictures = {R.mipmap.tx1,R.mipmap.tx2,
            R.mipmap.tx3,R.mipmap.tx4,
            R.mipmap.tx5,R.mipmap.tx6,
            R.mipmap.tx7,R.mipmap.tx8,
            R.mipmap.tx9
    };
    /**
     * Index of the shown avatar, starting at 0 and kept within 0..arrayPictures.length-1 by the
     * swipe handler.
     */
    private int pictureIndex;
    /**
     * X coordinates of the last press and release; their difference decides whether and which way
     * to swipe.
     */
    private float touchDownX, touchUpX;
    private ImageSwitcher imageSwitcher;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myHelper =new MyHelper(this);
        setContentView(R.layout.activity_register);
        userpassword=findViewById(R.id.userpassword);
        userName=findViewById(R.id.userName);
        findViewById(R.id.reday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分别获取界面上用户输入的用户名和密码
                String account=userName.getText().toString().trim();
                // Both fields are trimmed, so a password made only of spaces counts as empty, and
                // leading or trailing spaces are never hashed.
                String userPwd=userpassword.getText().toString().trim();
                if(account.isEmpty()||userPwd.isEmpty())
                    Toast.makeText(RegisterActivity.this,"请输入完整注册信息",Toast.LENGTH_LONG).show();
                else {
                    SQLiteDatabase db=myHelper.getWritableDatabase();
                    //账号已注册过则不再重复添加
                    if (MyHelper.hasAccount(db,account)) {
                        Toast.makeText(RegisterActivity.this,"该账号已存在",Toast.LENGTH_LONG).show();
                        return;
                    }
                    ContentValues values=new ContentValues();
                    values.put("account",account);
                    values.put("password",MyHelper.hash(userPwd));
                    // Stores the avatar's position in arrayPictures, for example 2 for the third
                    // picture.
                    values.put("image",pictureIndex);
                    db.insert("user",null,values);
                    //添加qq客服
                    values.clear();
                    values.put("friendaccount","QQ客服");
                    values.put("account",account);
                    // Each friend row links the new account to a fixed friend name with its own
                    // state value: 1, 0 and 1 in the order written.
                    values.put("state",1);
                    db.insert("friend",null,values);
                    //添加qq助手小霖
                    values.clear();
                    values.put("friendaccount","QQ助手小霖");
                    values.put("account",account);
                    values.put("state",0);
                    db.insert("friend",null,values);
                    //添加空间助手
                    values.clear();
                    values.put("friendaccount","QQ空间助手");
                    values.put("account",account);
                    values.put("state",1);
                    db.insert("friend",null,values);
                    //添加QQ助手信息数据
                    values.clear();
                    values.put("friendaccount","QQ助手");
                    values.put("account",account);
                    values.put("context","欢迎注册QQ");
                    values.put("time","2022年10月23日");
                    // Seeds one welcome chat row for the new account, with a fixed time string.
                    db.insert("chat",null,values);
                    Toast.makeText(RegisterActivity.this,"注册完成",Toast.LENGTH_LONG).show();
                    //返回登录界面
                    intent=new Intent(RegisterActivity.this ,LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回登录界面
                intent=new Intent(RegisterActivity.this ,LoginActivity.class);
                startActivity(intent);
            }
        });
        //隐藏手机的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
//实例化控件imageSwitch

        imageSwitcher = findViewById(R.id.image);
        //设置ImageSwitcher的工厂方法
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView imageView = new ImageView(RegisterActivity.this);
                // The factory builds the switcher's views from the picture at pictureIndex, which
                // is 0 at this point.
                imageView.setImageResource(arrayPictures[pictureIndex]);
                return imageView;
            }
        });

//左右滑动切换头像
        imageSwitcher.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { //记录按下时的位置
                    touchDownX = event.getX();
                    // Returning true for the press is what lets this listener receive the matching
                    // ACTION_UP.
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) { //记录放开时的位置
                    touchUpX = event.getX();
                    // Only a horizontal move of more than 100 pixels counts as a swipe; shorter
                    // moves change nothing but are still consumed.
                    if (touchUpX - touchDownX > 100) { //从左边滑到右边
                        // Steps back one picture with wrap-around: from index 0 it becomes 9 - 1 =
                        // 8, the last of the nine pictures; from 5 it becomes 4.
                        pictureIndex = (pictureIndex == 0 ? arrayPictures.length : pictureIndex) - 1;
                        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(RegisterActivity.this,
                                R.anim.slide_in_left));
                        imageSwitcher
                                .setOutAnimation(AnimationUtils.loadAnimation(RegisterActivity.this,
                                        R.anim.slide_out_right));
                        imageSwitcher.setImageResource(arrayPictures[pictureIndex]);
                    } else if (touchDownX - touchUpX > 100) { //从右边滑到左边
                        // Steps forward one with wrap-around: from index 8 the -1 makes it 0; from
                        // 3 it becomes 4.
                        pictureIndex = (pictureIndex == arrayPictures.length - 1 ? -1 : pictureIndex) + 1;
                        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(RegisterActivity.this,
                                R.anim.slide_out_left));
                        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(RegisterActivity.this,
                                R.anim.slide_in_right));
                        imageSwitcher.setImageResource(arrayPictures[pictureIndex]);
                    }
                    return true;
                }
                // Other actions, such as moves, are not consumed.
                return false;
            }
        });
    }
}
