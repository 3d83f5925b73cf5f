// 替身：代替第三方搜索控件库 com.vip.search 的 SearchBean（注册表里没有这个库），只含 Layout2 用到的成员。
package com.vip.search;

import android.graphics.drawable.Drawable;

//热门搜索的一项
public class SearchBean {
    private String content;
    private boolean showLeftIcon;
    private Drawable leftIcon;

    public void setContent(String content) {
        this.content = content;
    }

    public void setShowLeftIcon(boolean showLeftIcon) {
        this.showLeftIcon = showLeftIcon;
    }

    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
    }

    String getContent() {
        return content;
    }

    //不显示图标时返回 null
    Drawable getShownLeftIcon() {
        return showLeftIcon ? leftIcon : null;
    }
}
