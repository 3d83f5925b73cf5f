/*
 * Shows full screen a title, a context text and a str text, taken from the launching Intent's
 * "title", "context" and "str" extras.
 */
package com.dordemex;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class VideoPlayActivity extends AppCompatActivity {
    private TextView content_nr,nr_str;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏手机的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fullscreen flag is set before setContentView, while the window is still being set
        // up.
        setContentView(R.layout.activity_video_play);
        content_nr=findViewById(R.id.content_str);
        nr_str= findViewById(R.id.nr_str);
        intent =getIntent();
        String title= intent.getStringExtra("title");
        setTitle(title);
        String context=intent.getStringExtra("context");
        String str=intent.getStringExtra("str");
        // The "context" extra goes to the view with id content_str, and "str" goes to nr_str.
        content_nr.setText(context);
        nr_str.setText(str);

    }
}
