/*
 * Builds the search tab: a search box plus a list of hot terms and search history. A submitted
 * query, a tapped hot term or a tapped history entry each open the Search activity with the term
 * in the "game" extra. The hot terms come from the fixed mHotList, which getHotList turns into
 * SearchBean items whose left icon depends on their rank. The view's context is captured before
 * getHotList runs, because the icons are loaded through it.
 */
package com.dordemex;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.vip.search.SearchBean;
import com.vip.search.SearchLayout;
import com.vip.search.SearchList;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class Layout2 extends Fragment implements View.OnClickListener {
    private View layoutView;
    private SearchLayout searchLayout;
    private SearchList searchList;
    private Context context;
    /**
     * Filled by an instance initializer of an anonymous ArrayList subclass. Its order is the
     * display order and decides each term's icon.
     */
    private ArrayList<String> mHotList = new ArrayList<String>() {
        {
            add("Midea美的");
            add("GREE格力");
            add("Haier海尔");
            add("西门子家电SIEMENS");
            add("苏泊尔SUPOR");
            add("PHILIPS飞利浦");
            add("格兰仕Galanz");
            add("ROBAM老板");

        }};
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        layoutView = inflater.inflate(R.layout.layout2, container, false);
        // Must be assigned before getHotList runs and before any listener fires, since both load
        // resources or build intents with it.
        context=layoutView.getContext();
        searchLayout = layoutView.findViewById(R.id.search_layout);
        searchList = layoutView.findViewById(R.id.search_list);
        // The first callback does nothing. The second handles a submitted query by opening Search
        // and then passing the term to the list's doSearchContent.
        searchLayout.setOnTextSearchListener( new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {

                return null;
            }
        },new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                Intent intent = new Intent(context, Search.class);
                intent.putExtra("game", s);
                startActivity(intent);
                searchList.doSearchContent(s);
                return null;
            }
        });
        searchList.setHotList(getHotList());
        // Hot and history clicks receive both the term and its position; only the term is used.
        searchList.setOnHotItemClickListener(new Function2<String, Integer, Unit>() {
            @Override
            public Unit invoke(String s, Integer integer) {
                Intent intent = new Intent(context, Search.class);
                intent.putExtra("game", s);
                startActivity(intent);
                return null;
            }
        });

        searchList.setOnHistoryItemClickListener(new Function2<String, Integer, Unit>() {
            @Override
            public Unit invoke(String s, Integer integer) {
                Intent intent = new Intent(context, Search.class);
                intent.putExtra("game", s);
                startActivity(intent);
                return null;
            }
        });
        searchList.setHotList(getHotList());




        return layoutView;
    }


    @Override
    public void onClick(View v) {
        v.getId();

    }



    /**
     * Wraps each hot term in a SearchBean with its left icon enabled, keeping the order of
     * mHotList.
     */
    private ArrayList<SearchBean> getHotList() {
        ArrayList<SearchBean> searchBeans = new ArrayList<>();
        for (int i = 0; i < mHotList.size(); i++) {
            String hot = mHotList.get(i);
            SearchBean searchBean = new SearchBean();
            searchBean.setContent(hot);
            searchBean.setShowLeftIcon(true);

            // 前两项、第三项与其余各项使用不同的图标
            Drawable drawable;
            // Icons are chosen by index. With eight terms, positions 0 and 1 get
            // shape_circle_select, position 2 gets shape_circle_ordinary, and positions 3 to 7 get
            // shape_circle_normal.
            if (i < 2) {
                drawable = ContextCompat.getDrawable(context, R.drawable.shape_circle_select);
            } else if (i == 2) {
                drawable = ContextCompat.getDrawable(context, R.drawable.shape_circle_ordinary);
            } else {
                drawable = ContextCompat.getDrawable(context, R.drawable.shape_circle_normal);
            }
            // Bounds are set from the drawable's minimum size so it has an area to draw in. If the
            // lookup returned null, this step is skipped and a null icon is passed on.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            searchBean.setLeftIcon(drawable);

            searchBeans.add(searchBean);
        }
        return searchBeans;
    }

}
