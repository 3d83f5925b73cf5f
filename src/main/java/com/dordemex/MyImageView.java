/*
 * ImageView that can be inflated from XML. Its setImageURL fetches an image over HTTP on a new
 * background thread, decodes it, and posts the bitmap back to the view's UI thread for display.
 */
package com.dordemex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//可以从网络地址加载图片的ImageView
public class MyImageView extends ImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(final String path) {
        //在子线程中下载图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                    // Only the connect step is limited to 10 seconds; no read timeout is set.
                    connection.setConnectTimeout(10000);
                    InputStream inputStream = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode, and that null is still
                    // posted, which clears the current image.
                    final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    //回到主线程显示图片
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    //下载失败时保持原样
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
