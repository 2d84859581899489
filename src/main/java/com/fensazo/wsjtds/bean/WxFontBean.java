/*
 * Holds one chat font scheme as six int sizes fixed at construction; the avatar size is in dp and
 * the others are in sp, so they need different conversions to pixels.
 */
package com.fensazo.wsjtds.bean;

/**
 * 微信聊天的字体方案：头像边长为dp，其余为sp
 */
public class WxFontBean {
    /*头像大小*/
    private int headSize;
    /*时间*/
    private int timeSize;
    /*系统消息（领取红包提示）*/
    private int systemMsgSize;
    /*聊天文字*/
    private int textSize;
    /*分享卡片的说明文字*/
    private int shareInfoSize;
    /*标题*/
    private int titleSize;

    /**
     * Arguments follow field order: head, time, system message, text, share info, title. Two
     * swapped ints still compile.
     */
    public WxFontBean(int headSize, int timeSize, int systemMsgSize, int textSize, int shareInfoSize, int titleSize) {
        this.headSize = headSize;
        this.timeSize = timeSize;
        this.systemMsgSize = systemMsgSize;
        this.textSize = textSize;
        this.shareInfoSize = shareInfoSize;
        this.titleSize = titleSize;
    }

    public int getHeadSize() {
        return headSize;
    }

    public int getTimeSize() {
        return timeSize;
    }

    public int getSystemMsgSize() {
        return systemMsgSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getShareInfoSize() {
        return shareInfoSize;
    }

    public int getTitleSize() {
        return titleSize;
    }
}
