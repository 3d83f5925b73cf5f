/*
 * Shows a grid of eight fixed entries, each with a name and an image loaded from a URL, and opens
 * GameActivity for the tapped entry. The entries live in three static parallel lists indexed by
 * position: results for the id, name for the label and images for the URL. onCreateView clears and
 * refills them every time the view is built, and the inner adapter reads them at draw time and at
 * click time. The lists must stay the same length, because the adapter sizes itself from images
 * alone.
 */
package com.dordemex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class Layout1 extends Fragment implements View.OnClickListener {
    private View layoutView;
    private GridView mGridView;
    private Context context;
    /**
     * Static, so these lists are shared by every instance of this fragment and outlive it.
     * Clearing them before filling keeps repeated view creation from duplicating entries.
     */
    public static List<String> images=new ArrayList<>();
    public static List<String> name=new ArrayList<>();
    public static List<String> results=new ArrayList<>();
    /**
     * Created along with the fragment, but it reads the static lists only when the grid asks, so
     * it sees the contents filled in onCreateView.
     */
    MyBaseAdapter mAdapter=new MyBaseAdapter();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.layout1, container, false);
        // The inflated view's context is kept for the adapter, which uses it to inflate item views
        // and build intents.
        context=layoutView.getContext();
        mGridView = layoutView.findViewById(R.id.gv);
        images.clear();
        name.clear();
        results.clear();
        // Entries are added in id order, so the id at a position is its index plus one: position 0
        // carries id "1" and position 7 carries "8".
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
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });


        return layoutView;
    }

    @Override
    public void onClick(View v) {
        v.getId();

    }
    class MyBaseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The item count comes from images only. name and results are indexed with the same
            // position, so a shorter list there would throw IndexOutOfBoundsException.
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh item view from game_item, and MyImageView loads the
            // picture from the entry's URL.
            View view=View.inflate(context, R.layout.game_item, null);
            TextView tv_name = view.findViewById(R.id.game_name);
            MyImageView image = view.findViewById(R.id.recommend_image);
            image.setImageURL(images.get(position));
            tv_name.setText(name.get(position));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped position selects the extras: tapping position 2 sends id "3" and
                    // that entry's name to GameActivity.
                    Intent intent = new Intent(context, GameActivity.class);
                    intent.putExtra("id",results.get(position));
                    intent.putExtra("name",name.get(position));
                    startActivity(intent);

                }
            });
            return view;

        }
    }
}
