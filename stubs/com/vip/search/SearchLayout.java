// 替身：代替第三方搜索控件库 com.vip.search 的 SearchLayout（注册表里没有这个库），一个输入框加一个搜索按钮。
package com.vip.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SearchLayout extends LinearLayout {
    private EditText editText;
    private Button searchButton;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setHint("搜索");
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        searchButton = new Button(context);
        searchButton.setText("搜索");
        addView(searchButton);
    }

    //onTextChanged：文字变化时调用；onSearch：搜索时以输入内容调用
    public void setOnTextSearchListener(final Function1<String, Unit> onTextChanged, final Function1<String, Unit> onSearch) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextChanged.invoke(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSearch.invoke(editText.getText().toString().trim());
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                searchButton.performClick();
                return true;
            }
        });
    }
}
