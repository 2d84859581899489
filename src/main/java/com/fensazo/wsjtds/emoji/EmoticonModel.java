/*
 * Plain holder for one emotion item's fields. The id must be numeric text because the click
 * listener parses it as an int, and the code names the drawable shown in the panel.
 */
package com.fensazo.wsjtds.emoji;

public class EmoticonModel {

    private String mId;

    private String mCode;

    private String mDesc;

    private String mPath;

    private String mUrl;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getFullCode() {
        // Both numeric slots take the id, so id "7" with desc "smile" gives "[/e7_7:smile]".
        return String.format("[/e%s_%s:%s]", getId(), getId(), getDesc());
    }
}
