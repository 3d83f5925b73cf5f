/*
 * Shows a grid of fixed entries whose names contain the search text from the launching Intent's
 * "game" extra, and opens GameActivity for the tapped entry. onCreate refills three parallel
 * static lists of ids, names and image URLs. It then copies the matching rows into a second set of
 * parallel lists. MyBaseAdapter and the click listener read only that filtered set, so a grid
 * position maps to the same index in results2, name2 and images2.
 */
package com.dordemex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class Search extends AppCompatActivity
{
    private GridView sgv;
    Intent intent;
    public String  game;
    /**
     * These lists are static, so they outlive the activity and are shared by every instance;
     * onCreate clears all six before refilling them.
     */
    public static List<String> images = new ArrayList<>();//图片
    public static List<String> name = new ArrayList<>();//名字
    public static List<String> results = new ArrayList<>();//id
    public static List<String> images2 = new ArrayList<>();//搜索图片
    public static List<String> name2 = new ArrayList<>();//搜索名字
    public static List<String> results2 = new ArrayList<>();//搜索id
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        //获取视图组件 便于后续加载元素
        sgv = findViewById(R.id.sgv);
        //获取从主界面传来的Intent
        intent=getIntent();
        //从intent中获取搜索内容
        game=intent.getStringExtra("game");
        //设置标题
        setTitle("搜索结果:"+game);
        //初始化
        images.clear();
        name.clear();
        results.clear();
        images2.clear();
        name2.clear();
        results2.clear();
        //添加图片和名字在对应的集合中
        {
            // Each entry adds to all three lists in the same order, keeping index i aligned across
            // them; adding to only one list would misalign every later entry.
            results.add("1");
            name.add("Midea美的");
            images.add("https://img.chinapp.com/watermark/logo/2022/12/153493.png");
            results.add("2");
            name.add("GREE格力");
            images.add("https://img.chinapp.com/watermark/logo/2022/12/153517.png");
            results.add("3");
            name.add("Haier海尔");
            images.add("https://img.chinapp.com/watermark/logo/2022/12/151678.png");
            results.add("4");
            name.add("西门子家电SIEMENS");
            images.add("https://img.chinapp.com/watermark/logo/2022/12/153467.png");
            results.add("5");
            name.add("苏泊尔SUPOR");
            images.add("https://img.chinapp.com/watermark/logo/2022/12/153557.png");
            results.add("6");
            name.add("PHILIPS飞利浦");
            images.add("https://img.chinapp.com/watermark/logo/2023/01/153619.png");
            results.add("7");
            name.add("格兰仕Galanz");
            images.add("https://img.chinapp.com/watermark/logo/2022/12/153485.png");
            results.add("8");
            name.add("ROBAM老板");
            images.add("https://img.chinapp.com/watermark/logo/2022/12/153555.png");
        }
        //搜索内容与之对应 id 名字 图片
        for (int i = 0; i < name.size(); i++) {
            // Matching is a case-sensitive substring test, so an empty search text matches every
            // entry.
            if(name.get(i).contains(game))
            {
                results2.add(results.get(i));
                name2.add(name.get(i));
                images2.add(images.get(i));
            }
        }
        //创建自定义的基本适配器的对象
        MyBaseAdapter adapter = new MyBaseAdapter();
        //将适配器加到GridView中
        sgv.setAdapter(adapter);
        //设置网格视图的项目点击事件
        sgv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                //创建意图对象
                Intent it = new Intent(Search.this,GameActivity.class);
                //调用putExtra方法，传递id和名字(name)
                it.putExtra("id",results2.get(position));
                // position indexes the filtered lists, the same ones the adapter draws its rows
                // from.
                it.putExtra("name",name2.get(position));
                //正式传递
                startActivity(it);
            }
        });
    }
    //自定义的基本适配器类
    class MyBaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count comes from images2, which after filtering has the same size as name2 and
            // results2.
            return images2.size();
        }

        @Override
        public Object getItem(int position) {
            return images2.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            //加载视图
            View view = View.inflate(Search.this,R.layout.game_item,null);
            TextView item_name= view.findViewById(R.id.game_name);
            MyImageView item_image= view.findViewById(R.id.recommend_image);
            //向图片视图加载图片
            item_image.setImageURL(images2.get(position));
            //向名字视图加载名字
            item_name.setText(name2.get(position));
            //返回视图
            return view;
        }
    }
}
