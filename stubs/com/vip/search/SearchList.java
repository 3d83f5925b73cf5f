// 替身：代替第三方搜索控件库 com.vip.search 的 SearchList（注册表里没有这个库），显示热门搜索和搜索历史。
package com.vip.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class SearchList extends LinearLayout {
    private LinearLayout hotLayout;
    private LinearLayout historyLayout;
    private List<String> historyList = new ArrayList<>();
    private Function2<String, Integer, Unit> onHotItemClick;
    private Function2<String, Integer, Unit> onHistoryItemClick;

    public SearchList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        hotLayout = addSection("热门搜索");
        historyLayout = addSection("搜索历史");
    }

    private LinearLayout addSection(String title) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        addView(titleView);
        LinearLayout section = new LinearLayout(getContext());
        section.setOrientation(VERTICAL);
        addView(section);
        return section;
    }

    public void setHotList(List<SearchBean> hotList) {
        hotLayout.removeAllViews();
        for (int i = 0; i < hotList.size(); i++) {
            TextView item = addItem(hotLayout, hotList.get(i).getContent(), i, true);
            item.setCompoundDrawables(hotList.get(i).getShownLeftIcon(), null, null, null);
        }
    }

    //把搜索内容加入搜索历史（最新的在最前，不重复）
    public void doSearchContent(String content) {
        historyList.remove(content);
        historyList.add(0, content);
        historyLayout.removeAllViews();
        for (int i = 0; i < historyList.size(); i++) {
            addItem(historyLayout, historyList.get(i), i, false);
        }
    }

    private TextView addItem(LinearLayout section, final String text, final int position, final boolean hot) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Function2<String, Integer, Unit> listener = hot ? onHotItemClick : onHistoryItemClick;
                if (listener != null) {
                    listener.invoke(text, position);
                }
            }
        });
        section.addView(item);
        return item;
    }

    public void setOnHotItemClickListener(Function2<String, Integer, Unit> onHotItemClick) {
        this.onHotItemClick = onHotItemClick;
    }

    public void setOnHistoryItemClickListener(Function2<String, Integer, Unit> onHistoryItemClick) {
        this.onHistoryItemClick = onHistoryItemClick;
    }
}
