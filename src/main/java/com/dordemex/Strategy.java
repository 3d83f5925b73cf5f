/*
 * Plain data holder for one item with a title, a context text, an int image id, a str text and a
 * path. The constructor sets all five together, and setters change them one by one. No value is
 * checked, so nulls pass through unchanged.
 */
package com.dordemex;

public class Strategy    {
    private String title;
    private String context;
    private int imageId;
    private String str;
    private String path;
    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
    public void setPath(String path){
        this.path=path;
    }
    public String getPath(){
        return path;
    }
    public Strategy(String title, String context,int imageId,String str,String path) {
        this.title = title;
        this.context = context;
        this.imageId=imageId;
        this.str=str;
        this.path=path;
    }

}
