/*
 * Holds a shared article's image, title and summary text as strings; it is not a database entity,
 * and a message keeps it as JSON.
 */
package com.fensazo.wsjtds.bean;

/**
 * [转发] 消息的内容，以 json 存在消息的 text 里
 */
public class WxArticleBean {
    /*图片：资源id的文字或图片路径*/
    private String image_path;
    private String title;
    /**
     * The article's body text, not an Android Context.
     */
    private String context;

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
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
}
