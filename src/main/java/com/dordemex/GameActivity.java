/*
 * Shows three guide entries built from the brand name in the launching Intent's "name" extra.
 * Tapping an entry opens VideoPlayActivity with that entry's title, context and str as extras. The
 * entries live in a static list that onCreate clears and refills before the ListView adapter reads
 * it. The adapter and the click listener both index that same list by row position.
 */
package com.dordemex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

//品牌页面：列出该品牌的攻略
public class GameActivity extends AppCompatActivity {
    private ListView lv;
    Intent intent;
    public String name;
    /**
     * This list is static, so every instance of this activity shares it, and a newer onCreate
     * replaces the entries an earlier instance was showing.
     */
    public static List<Strategy> strategies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        lv = findViewById(R.id.lv);
        intent = getIntent();
        // If the extra is missing, name is null, and the string concatenation below puts the text
        // "null" into every entry.
        name = intent.getStringExtra("name");
        setTitle(name);
        //每个品牌都有这三类攻略
        strategies.clear();
        strategies.add(new Strategy(name + "选购指南", name + "怎么选", 0,
                "先看家里的空间和用量，再比较" + name + "各型号的能效等级、功能和价格。", ""));
        strategies.add(new Strategy(name + "使用技巧", name + "怎么用", 0,
                "使用" + name + "产品前请先阅读说明书，按说明接好电源，选择合适的模式。", ""));
        strategies.add(new Strategy(name + "保养维修", name + "怎么保养", 0,
                "定期清洁" + name + "产品的滤网和外壳，出现故障请联系" + name + "售后服务。", ""));
        lv.setAdapter(new MyBaseAdapter());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Strategy strategy = strategies.get(position);
                Intent it = new Intent(GameActivity.this, VideoPlayActivity.class);
                it.putExtra("title", strategy.getTitle());
                it.putExtra("context", strategy.getContext());
                it.putExtra("str", strategy.getStr());
                startActivity(it);
            }
        });
    }

    class MyBaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return strategies.size();
        }

        @Override
        public Object getItem(int position) {
            return strategies.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, matching the position that the click
            // listener receives.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(GameActivity.this, R.layout.game_item, null);
            TextView item_name = view.findViewById(R.id.game_name);
            item_name.setText(strategies.get(position).getTitle());
            return view;
        }
    }
}
