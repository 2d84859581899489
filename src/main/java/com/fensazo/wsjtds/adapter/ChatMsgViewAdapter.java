/*
 * Shows a list of chat messages in a list view, one row per MsgAloneBean, using one of two row
 * layouts picked by getNum(). For each row, getView either inflates a new layout and builds a
 * ViewHolder with setViewId, or reuses the holder stored on a recycled row. It then calls
 * disAllView to hide every message block and setViewContent to show and fill only the block named
 * by the message's mold string. Avatars, names and the background flag come from the constructor
 * strings. Contact cards read user data through SQLdaoManager, and the text of several molds is
 * parsed as JSON with Gson.
 */
package com.fensazo.wsjtds.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.add.utils.CommonUtils;
import com.fensazo.wsjtds.bean.MsgAloneBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.bean.TransferBean;
import com.fensazo.wsjtds.bean.WxArticleBean;
import com.fensazo.wsjtds.bean.WxFontBean;
import com.fensazo.wsjtds.bean.WxRedBagBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.emoji.CommentBuilder;
import com.fensazo.wsjtds.model.GroupInfoModel;
import com.fensazo.wsjtds.ui.interfaces.OnRedBagClickListener;
import com.fensazo.wsjtds.util.DensityUtils;
import com.fensazo.wsjtds.util.UserDataUtils;
import com.fensazo.wsjtds.util.WxFontUtils;
import com.fensazo.wsjtds.utils.UrlPatternUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Adapter for a plain list view. The message list is kept by reference, not copied, so every row
 * lookup reads the caller's live list.
 */
public class ChatMsgViewAdapter extends BaseAdapter
{

    private static final String TAG = ChatMsgViewAdapter.class.getSimpleName();
    private List<MsgAloneBean> aloneItems;
    private LayoutInflater mInflater;
    private Context ctx;
    /**
     * Avatar source for right-side rows; getView passes it to UserDataUtils.setImgUrl.
     */
    private String image1;
    /**
     * Avatar source for left-side rows.
     */
    private String image2;
    /**
     * Inviter name shown on right-side "[邀请入群]" rows.
     */
    private String name1;
    /**
     * Other party's name, used on left-side invite rows and in every "[收红包]" label.
     */
    private String name2;
    private OnRedBagClickListener listener;
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Only its emptiness is checked. When it is non-empty, the time, system and claim labels
     * switch to a dark text colour and the shape_time_bg2 background.
     */
    private String wximage;



    /**
     * Stores all arguments as given and builds the inflater from the context; null or empty
     * strings are not rejected here.
     */
    public ChatMsgViewAdapter(Context context, List<MsgAloneBean> coll, String image1, String image2, String name1, String name2, String wximage){
        ctx       = context;
        aloneItems = coll;
        this.image1 = image1;
        this.image2 = image2;
        this.name1 = name1;
        this.name2 = name2;
        this.wximage = wximage;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The list must be non-null: the size is read on every call.
     */
    public int getCount() {

        return aloneItems.size();

    }

    public Object getItem(int position) {
        return aloneItems.get(position);
    }

    /**
     * The position doubles as the id, so ids shift when messages are inserted or removed ahead of
     * a row.
     */
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * The recycler keeps one pool per type. Types must fall in the range 0 to count minus 1, which
     * IMVT_COM_MSG (0) and IMVT_TO_MSG (1) satisfy.
     */
    @Override
    public int getViewTypeCount() {
        // 设置所有类型的数量，这里有两种
        return 2;
    }



    /* 每个convert view都会调用此方法，获得当前所需要的view样式 */
    @Override
    public int getItemViewType(int position) {

        // Only a num of exactly 1 gives a right-side row. Any other value, for example 0, 2 or -1,
        // gives a left-side row.
        return aloneItems.get(position).getNum() == 1 ? IMsgViewType.IMVT_TO_MSG : IMsgViewType.IMVT_COM_MSG;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The message and its side are read first, because the side decides which layout and which
        // holder tag apply.
        MsgAloneBean aloneItem = aloneItems.get(position);
        int msgType = getItemViewType(position);
        ViewHolder leftHolder = null;
        ViewHolder rightHolder = null;
        // A null convertView means no recycled row is available, so a layout is inflated and its
        // views are looked up and sized once.
        if (convertView == null){
            if (msgType ==IMsgViewType.IMVT_COM_MSG){
                // Inflated with a null parent, so layout_* attributes on the layout's root are not
                // applied; the list view gives the row default params.
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
                leftHolder = new ViewHolder();
                setViewId(msgType,leftHolder,convertView);
                // Left and right holders are stored under different tag keys. The recycler only
                // hands back a row of the same view type, so the matching key always finds its
                // holder.
                convertView.setTag(R.id.tag_second, leftHolder);
                // isRight is fixed when the row is created and never changes after recycling.
                // setViewContent reads it to pick per-side icons, backgrounds and texts.
                leftHolder.isRight = false;
            }else if(msgType == IMsgViewType.IMVT_TO_MSG){
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
                rightHolder = new ViewHolder();
                rightHolder.isRight = true;
                setViewId(msgType,rightHolder,convertView);
                convertView.setTag(R.id.tag_first, rightHolder);
            }
        }else{
            // Recycled rows skip setViewId, so their sizes stay as they were when the row was
            // first inflated.
            if (msgType == IMsgViewType.IMVT_COM_MSG){
                leftHolder = (ViewHolder) convertView.getTag(R.id.tag_second);
            }else if (msgType == IMsgViewType.IMVT_TO_MSG){
                rightHolder = (ViewHolder) convertView.getTag(R.id.tag_first);
            }
        }
        switch (msgType){
            case IMsgViewType.IMVT_COM_MSG:
                // Left rows always take the image2 avatar, whatever the message mold.
                UserDataUtils.setImgUrl(ctx, leftHolder.ivUserhead, image2);
                if (leftHolder != null){
                    // disAllView must run before setViewContent. A recycled row still shows the
                    // blocks of its previous message, and setViewContent only turns on the ones it
                    // needs.
                    disAllView(leftHolder);
                    setViewContent(leftHolder,aloneItem,msgType);
                }
                break;
            case IMsgViewType.IMVT_TO_MSG:
                // Right rows always take the image1 avatar.
                UserDataUtils.setImgUrl(ctx, rightHolder.ivUserhead, image1);
                if (rightHolder != null){
                    disAllView(rightHolder);
                    setViewContent(rightHolder,aloneItem,msgType);
                }
                break;
        }

        return convertView;
    }

    //给ViewHold赋值
    private void setViewId(int msgType, ViewHolder viewHolder, View convertView) {
        // findViewById returns null for an id missing from the inflated layout, which is why the
        // sizing steps below check each view before using it.
        viewHolder.tvSendTime = convertView.findViewById(R.id.tv_sendtime);
        viewHolder.tv_msgsystem = convertView.findViewById(R.id.tv_msgsystemmsg);
        viewHolder.tvUserName = convertView.findViewById(R.id.tv_username);
        viewHolder.tvContent = convertView.findViewById(R.id.tv_chatcontent);
        viewHolder.ivUserhead = convertView.findViewById(R.id.iv_userhead);
        viewHolder.ll_hongbao_lingqu = convertView.findViewById(R.id.ll_hongbao_lingqu);
        viewHolder.tv_hongbao_lingqu = convertView.findViewById(R.id.tv_hongbao_lingqu);
        viewHolder.tv_hongbao_lingqu_you = convertView.findViewById(R.id.tv_hongbao_lingqu_you);
        viewHolder.ll_duihua_yuying = convertView.findViewById(R.id.ll_duihua_yuying);
        viewHolder.iv_yuying = convertView.findViewById(R.id.iv_yuying);
        viewHolder.tvyuyingTime = convertView.findViewById(R.id.tv_yuying_time);
        viewHolder.iv_yuying_weidui = convertView.findViewById(R.id.iv_yuying_weidu);
        viewHolder.ll_duihua_hb = convertView.findViewById(R.id.ll_duihua_hb);
        viewHolder.tv_duihua_hb = convertView.findViewById(R.id.tv_duihua_hb);
        viewHolder.tv_duihua_hb_state = convertView.findViewById(R.id.tv_duihua_hb_state);
        viewHolder.ll_duihua_zz = convertView.findViewById(R.id.ll_duihua_zz);
        viewHolder.tv_duihua_zz = convertView.findViewById(R.id.tv_duihua_zz);
        viewHolder.tv_duihua_zz2 = convertView.findViewById(R.id.tv_duihua_zz2);
        viewHolder.ll_duihua_sp = convertView.findViewById(R.id.ll_duihua_sp);
        viewHolder.tv_duihua_sp = convertView.findViewById(R.id.tv_duihua_sp);
        viewHolder.iv_duihua_sp = convertView.findViewById(R.id.iv_shipingicon);
        viewHolder.iv_tupian = convertView.findViewById(R.id.iv_tupian);
        viewHolder.cl_vedio = convertView.findViewById(R.id.cl_msg_vedio);
        viewHolder.iv_vedioimag = convertView.findViewById(R.id.iv_video_imag);
        viewHolder.tv_vedio_time = convertView.findViewById(R.id.tv_vedio_time);
        viewHolder.iv_bigemoji = convertView.findViewById(R.id.iv_bigemoji);
        viewHolder.cl_personcard = convertView.findViewById(R.id.cl_personcard);
        viewHolder.iv_personcard_head = convertView.findViewById(R.id.iv_personcard_head);
        viewHolder.tv_personcard_name = convertView.findViewById(R.id.tv_personcard_name);
        viewHolder.tv_personcard_number = convertView.findViewById(R.id.tv_personcard_number);
        viewHolder.cl_zhuanfa = convertView.findViewById(R.id.cl_zhuanfa);
        viewHolder.iv_zhuanfa_icon = convertView.findViewById(R.id.iv_zhuanfa_icon);
        viewHolder.tv_zhuanfa_title = convertView.findViewById(R.id.tv_zhuanfa_title);
        viewHolder.tv_zhuanfa_text = convertView.findViewById(R.id.tv_zhuanfa_text);
        viewHolder.relativeLayout = convertView.findViewById(R.id.rl_chat_imageview);
        viewHolder.hongbao_iv = convertView.findViewById(R.id.hongbao_iv);

        // When no font setting is found, WxFontUtils.font2() supplies the defaults.
        WxFontBean wxFont = WxFontUtils.getWxFont(ctx);
        if (wxFont == null){
            wxFont = WxFontUtils.font2();
        }
        if (viewHolder.ivUserhead != null){
            // The avatar is made square: the same dp head size is converted to pixels for both
            // width and height.
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DensityUtils.Dp2Px(ctx,wxFont.getHeadSize()),DensityUtils.Dp2Px(ctx,wxFont.getHeadSize()));
            viewHolder.ivUserhead.setLayoutParams(imageParams);
        }
        if (viewHolder.tvSendTime != null){
            // The single-argument setTextSize treats the value as sp.
            viewHolder.tvSendTime.setTextSize(wxFont.getTimeSize());
        }
        if (viewHolder.tv_msgsystem != null){
            viewHolder.tv_msgsystem.setTextSize(wxFont.getTimeSize());
        }
        if (viewHolder.tv_hongbao_lingqu != null){
            viewHolder.tv_hongbao_lingqu.setTextSize(wxFont.getSystemMsgSize());
        }
        if (viewHolder.tv_hongbao_lingqu_you != null){
            viewHolder.tv_hongbao_lingqu_you.setTextSize(wxFont.getSystemMsgSize());
        }
        if (viewHolder.tvContent != null){
            viewHolder.tvContent.setTextSize(wxFont.getTextSize());
        }
        if (viewHolder.tvyuyingTime != null){
            viewHolder.tvyuyingTime.setTextSize(wxFont.getTextSize());
        }
        if (viewHolder.tv_zhuanfa_title != null){
            viewHolder.tv_zhuanfa_title.setTextSize(wxFont.getTextSize());
        }

        if (viewHolder.tv_zhuanfa_text != null){
            viewHolder.tv_zhuanfa_text.setTextSize(wxFont.getShareInfoSize());
        }

        //文字大小等级
        int wxChatFontLevel = WxFontUtils.getFontSizeLevel(ctx);
        //缩放大小
        float fontScaleSize = WxFontUtils.getFontScalSize(wxChatFontLevel);
        //背景放大比例
        float bgscalsize = WxFontUtils.getBgScalSize(wxChatFontLevel);
        //背景paddding放大比例
        float bgpaddingscale = WxFontUtils.getBgPaddingScale(wxChatFontLevel);

        //转账文字
        if (viewHolder.tv_duihua_zz2 != null){
            // Base size 13.6 sp times the level's scale. For example, a scale of 1.0 gives 13.6 sp
            // and a scale of 1.25 gives 17 sp.
            float textSize = 13.6f*fontScaleSize;
            Log.i("fontScaleSize",textSize+",tv_duihua_zz2");
            viewHolder.tv_duihua_zz2.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        }
        if (viewHolder.tv_duihua_zz != null){
            // Same scaling from an 11.4 sp base. For example, a scale of 1.25 gives 14.25 sp.
            float textSize = 11.4f*fontScaleSize;
            Log.i("fontScaleSize",textSize+",tv_duihua_zz");
            viewHolder.tv_duihua_zz.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        }
        //聊天转账框大小
        int maxWidth = WxFontUtils.getScreenWidth(ctx) - WxFontUtils.dip2px(ctx,110);

        // The transfer bubble grows from its dimen width toward maxWidth by the fraction
        // bgscalsize. Its height then follows from the width.
        if (viewHolder.ll_duihua_zz != null){
            int width = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_chat_zz_width);
            int height = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_chat_zz_height);
            int paddingStart = 0;
            // The start padding differs by side, so the content clears the bubble's tail on either
            // edge.
            switch (msgType){
                case IMsgViewType.IMVT_COM_MSG:
                    paddingStart = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_chat_zz_paddingstart);
                    break;
                case IMsgViewType.IMVT_TO_MSG:
                    paddingStart = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_chat_zz_paddingstart_right);
                    break;
            }
            int paddingtop = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_chat_zz_paddingtop);
            // The params object is changed in place without setLayoutParams. This works because
            // the row was just inflated and has not been laid out yet.
            ViewGroup.LayoutParams layoutParams = viewHolder.ll_duihua_zz.getLayoutParams();
            // Example: a base width of 200 px, maxWidth of 900 px and bgscalsize of 0.5 give 200 +
            // (int)(700 × 0.5) = 550 px.
            layoutParams.width = width + (int)((maxWidth-width)*bgscalsize);
            // Integer math keeps a 73:222 height-to-width ratio. Example: 550 × 73 / 222 = 40150 /
            // 222, which truncates to 180 px.
            layoutParams.height = (layoutParams.width*73)/222;
            // Start and top padding are scaled by bgpaddingscale; end and bottom are set to 0,
            // replacing any padding from the layout on those sides.
            viewHolder.ll_duihua_zz.setPaddingRelative((int)(paddingStart*bgpaddingscale),(int)(paddingtop*bgpaddingscale),0,0);
        }

        //红包大小
        float hb_fontScaleSize = WxFontUtils.getHBFontScalSize(wxChatFontLevel);

        if (viewHolder.tv_duihua_hb != null){
            // A 15 sp base times the red packet scale; a scale of 1.2 gives 18 sp.
            float textSize = 15*hb_fontScaleSize;
            Log.i("fontScaleSize",textSize+",tv_duihua_zz2");
            viewHolder.tv_duihua_hb.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        }
        if (viewHolder.tv_duihua_hb_state != null){
            // An 11 sp base for the state label; a scale of 1.2 gives 13.2 sp.
            float textSize = 11*hb_fontScaleSize;
            Log.i("fontScaleSize",textSize+",tv_duihua_zz");
            viewHolder.tv_duihua_hb_state.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        }
        //聊天红包框大小
        if (viewHolder.ll_duihua_hb != null){
            int width = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_width);
            int height = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_height);
            int paddingStart = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_paddingstart);
            int paddingtop = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_paddingtop);
            ViewGroup.LayoutParams layoutParams = viewHolder.ll_duihua_hb.getLayoutParams();
            // Uses the same widening rule as the transfer bubble, toward the same maxWidth.
            layoutParams.width = width + (int)((maxWidth-width)*bgscalsize);
            // The ratio here is 82:222. With a width of 550 px, 550 × 82 / 222 = 45100 / 222,
            // which truncates to 203 px.
            layoutParams.height = (layoutParams.width*82)/222;
            viewHolder.ll_duihua_hb.setPaddingRelative((int)(paddingStart*bgpaddingscale),(int)(paddingtop*bgpaddingscale),0,0);
        }

        //聊天中红包的大小
        float hongBaoScaleSize = WxFontUtils.getHongBaoScaleSize(wxChatFontLevel);
        // This view only gets its size here; setViewContent never changes it.
        if (viewHolder.hongbao_iv != null){
            int width = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_hongbao_width);
            int height = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_hongbao_height);

            ViewGroup.LayoutParams layoutParams = viewHolder.hongbao_iv.getLayoutParams();
            // Dimen width times the level scale, then times a fixed 1.22. Example: 100 px at scale
            // 1.0 gives 122 px after the int cast.
            layoutParams.width = (int)((width*hongBaoScaleSize)*1.22);
            layoutParams.height = (int)((height*hongBaoScaleSize)*1.22);
        }

    }

    /**
     * Every view here is used without a null check, so each of these ids must exist in both row
     * layouts. The avatar is made visible again because some molds hide it.
     */
    private void disAllView(ViewHolder viewHolder) {
        viewHolder.relativeLayout.setVisibility(View.GONE);
        viewHolder.tvSendTime.setVisibility(View.GONE);
        viewHolder.tvUserName.setVisibility(View.GONE);
        viewHolder.tvContent.setVisibility(View.GONE);
        viewHolder.ivUserhead.setVisibility(View.VISIBLE);
        viewHolder.ll_hongbao_lingqu.setVisibility(View.GONE);
        viewHolder.ll_duihua_yuying.setVisibility(View.GONE);
        viewHolder.iv_yuying.setVisibility(View.GONE);
        viewHolder.tvyuyingTime.setVisibility(View.GONE);
        viewHolder.ll_duihua_hb.setVisibility(View.GONE);
        viewHolder.ll_duihua_zz.setVisibility(View.GONE);
        viewHolder.ll_duihua_sp.setVisibility(View.GONE);
        viewHolder.iv_tupian.setVisibility(View.GONE);
        viewHolder.cl_vedio.setVisibility(View.GONE);
        viewHolder.iv_bigemoji.setVisibility(View.GONE);
        viewHolder.cl_personcard.setVisibility(View.GONE);
        viewHolder.cl_zhuanfa.setVisibility(View.GONE);
        viewHolder.tv_msgsystem.setVisibility(View.GONE);

    }

    /**
     * Assumes disAllView has already run. It first shows relativeLayout, which only the "[时间]"
     * case hides again, then fills the block for the mold. getMold() must not be null, since a
     * switch on a null String throws NullPointerException. An unmatched mold falls to default,
     * leaving the avatar and relativeLayout shown with every block hidden.
     */
    private void setViewContent(ViewHolder viewHolder,MsgAloneBean aloneItem,int msgType){
        // A late image load checks this to see whether the row still shows its message.
        viewHolder.item = aloneItem;
        viewHolder.relativeLayout.setVisibility(View.VISIBLE);
        switch (aloneItem.getMold()){
            // A centred time row with no avatar and no bubble. The message text is shown as given.
            case "[时间]":
                viewHolder.ivUserhead.setVisibility(View.GONE);
                viewHolder.relativeLayout.setVisibility(View.GONE);
                viewHolder.tvSendTime.setVisibility(View.VISIBLE);
                viewHolder.tvSendTime.setText(aloneItem.getText());
                if (Utils.isNotEmpty(wximage)){
                    viewHolder.tvSendTime.setTextColor(Color.parseColor("#353535"));
                    viewHolder.tvSendTime.setBackgroundResource(R.drawable.shape_time_bg2);
                }
                break;
            case "[系统提示]":
                viewHolder.tvUserName.setVisibility(View.GONE);
                viewHolder.ivUserhead.setVisibility(View.GONE);
                viewHolder.tv_msgsystem.setVisibility(View.VISIBLE);
                String content = aloneItem.getText();
                String systemMessage;
                // Only this exact text gets the coloured HTML tail appended; any other text passes
                // through unchanged.
                switch (content){
                    case "你撤回了一条消息":
                        systemMessage = content + "<font color='#838CAA'> 重新编辑</font>";
                        break;
                    default:
                        systemMessage = content;
                        break;
                }
                // The text is parsed as HTML, so tags or entities inside a system message are
                // rendered rather than shown literally.
                viewHolder.tv_msgsystem.setText(Html.fromHtml(systemMessage));
                if (Utils.isNotEmpty(wximage)){
                    viewHolder.tv_msgsystem.setTextColor(Color.parseColor("#353535"));
                    viewHolder.tv_msgsystem.setBackgroundResource(R.drawable.shape_time_bg2);
                }

                break;
            case "[文本]":
                viewHolder.tvContent.setVisibility(View.VISIBLE);
                String messageContent = aloneItem.getText();
                // The checks run in order: simple URLs, then web URLs, then number spans. Only the
                // first match is highlighted, and each result is passed through the emoji
                // converter.
                if(UrlPatternUtils.hasSimpleUrl(messageContent)){
                    SpannableStringBuilder webUrlSimpleHighLight = UrlPatternUtils.webUrlSimpleHighLight(messageContent);
                    viewHolder.tvContent.setText(CommentBuilder.setEmotionContent(viewHolder.tvContent, webUrlSimpleHighLight));
                }else if(UrlPatternUtils.hasWebUrl(messageContent)){
                    SpannableStringBuilder webUrlHighLight = UrlPatternUtils.webUrlHighLight(messageContent);
                    viewHolder.tvContent.setText(CommentBuilder.setEmotionContent(viewHolder.tvContent, webUrlHighLight));
                }else{
                    SpannableStringBuilder spanString = CommonUtils.getNumberSpannableStringBuilder(messageContent);
                    if (spanString !=null) {
                        // LinkMovementMethod lets the clickable number spans react to taps. The
                        // transparent highlight colour keeps a tap from tinting the text.
                        viewHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                        viewHolder.tvContent.setHighlightColor(Color.parseColor("#00000000"));
                        // The plain spans are set first. The emoji-converted text replaces them
                        // only when the conversion returns something non-empty.
                        viewHolder.tvContent.setText(spanString);
                        CharSequence emotionText = CommentBuilder.setEmotionContent(viewHolder.tvContent, spanString);
                        if (!TextUtils.isEmpty(emotionText)){
                            viewHolder.tvContent.setText(CommentBuilder.setEmotionContent(viewHolder.tvContent,spanString));
                        }
                    }else{
                        // With no spans, the raw text is shown, then replaced by its emoji form
                        // under the same non-empty rule.
                        viewHolder.tvContent.setText(messageContent);
                        CharSequence emotionText = CommentBuilder.setEmotionContent(viewHolder.tvContent, messageContent);
                        if (!TextUtils.isEmpty(emotionText)){
                            viewHolder.tvContent.setText(CommentBuilder.setEmotionContent(viewHolder.tvContent,messageContent));
                        }
                    }
                }
                break;
            case "[图片]":
                viewHolder.iv_tupian.setVisibility(View.VISIBLE);
                // The first load only fetches the bitmap to measure it. The second load draws it
                // into iv_tupian.
                Glide.with(ctx).asBitmap().load(aloneItem.getText()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The row was reused for another message before this load finished.
                        if (viewHolder.item != aloneItem){
                            return;
                        }
                        int height = resource.getHeight();
                        int width = resource.getWidth();
                        // Nearly square means width and height differ by under 10 px. For example,
                        // 800×795 gets a fixed 150 dp square, while 800×600 wraps its content.
                        if (Math.abs(height-width)<10){
                            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)viewHolder.iv_tupian.getLayoutParams();
                            imageParams.width = DensityUtils.Dp2Px(ctx,150);
                            imageParams.height = DensityUtils.Dp2Px(ctx,150);
                            viewHolder.iv_tupian.setLayoutParams(imageParams);
                        }else{
                            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)viewHolder.iv_tupian.getLayoutParams();
                            imageParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            viewHolder.iv_tupian.setLayoutParams(imageParams);
                        }
                        // This load caps the decoded size at 100 dp and rounds corners by 4 dp.
                        // Its source is the same text as the measuring load.
                        Glide.with(ctx)
                                .load(aloneItem.getText())
                                .override(DensityUtils.Dp2Px(ctx,100))
                                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtils.Dp2Px(ctx,4),0)))
                                .into(viewHolder.iv_tupian);
                    }
                });
                break;
            case "[语音]":
                viewHolder.ll_duihua_yuying.setVisibility(View.VISIBLE);
                viewHolder.iv_yuying.setVisibility(View.VISIBLE);
                viewHolder.tvyuyingTime.setVisibility(View.VISIBLE);
                // The text is the duration in seconds, shown with a trailing double quote, for
                // example 12".
                viewHolder.tvyuyingTime.setText(aloneItem.getText()+'"');
                FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams)viewHolder.iv_yuying.getLayoutParams();
                // The bubble widens by 187 dp per 60 seconds on top of 73 dp, with no cap. Example
                // at 1 px per dp: 30 s gives 73 + 30 × 187 / 60 = 73 + 93 = 166 px. Text that is
                // not an integer throws NumberFormatException.
                imageParams.width = DensityUtils.Dp2Px(ctx,73) + (Integer.valueOf(aloneItem.getText())*DensityUtils.Dp2Px(ctx,187)/60);
                viewHolder.iv_yuying.setLayoutParams(imageParams);
                // The unread dot shows only on left rows whose message has not been read.
                if (!viewHolder.isRight&&!aloneItem.getHasread()){
                    viewHolder.iv_yuying_weidui.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.iv_yuying_weidui.setVisibility(View.GONE);
                }
                break;
            case "[视频]":
                viewHolder.cl_vedio.setVisibility(View.VISIBLE);
                // The text is the thumbnail source, drawn with 2 dp rounded corners. The
                // otherString holds the duration label.
                RequestOptions options = new RequestOptions()
                        .transform(new RoundedCorners(DensityUtils.Dp2Px(ctx,2)));
                Glide.with(ctx)
                        .load(aloneItem.getText())
                        .apply(options)
                        .into(viewHolder.iv_vedioimag);

                viewHolder.tv_vedio_time.setText(aloneItem.getOtherString());
                break;
            case "[表情]":
                viewHolder.iv_bigemoji.setVisibility(View.VISIBLE);
                // The text is the image source for the large emoji.
                Glide.with(ctx).load(aloneItem.getText()).into(viewHolder.iv_bigemoji);
                break;
            case "[名片]":
                viewHolder.cl_personcard.setVisibility(View.VISIBLE);
                try {
                    // The text must be a numeric user id. getImageById returns either a resource
                    // id in decimal, which parses as an Integer and loads as a resource, or a
                    // stored image string. A failed parse falls back to loading that string. The
                    // catch block calls Long.valueOf again, so non-numeric text still throws.
                    Glide.with(ctx).load(Integer.valueOf(getImageById(Long.valueOf(aloneItem.getText())))).into(viewHolder.iv_personcard_head);
                }catch (Exception e){
                    Glide.with(ctx).load(getImageById(Long.valueOf(aloneItem.getText()))).into(viewHolder.iv_personcard_head);
                }
                // The name comes from getNameById, which falls back to the app name for an unknown
                // id. The otherString fills the number line.
                viewHolder.tv_personcard_name.setText(getNameById(Long.valueOf(aloneItem.getText())));
                viewHolder.tv_personcard_number.setText(aloneItem.getOtherString());
                break;

            case "[收红包]":
                // A claim notice is a centred label, so the avatar is hidden.
                viewHolder.ivUserhead.setVisibility(View.GONE);
                viewHolder.ll_hongbao_lingqu.setVisibility(View.VISIBLE);
                if (msgType==IMsgViewType.IMVT_TO_MSG){
                    
                    try {
                        // A right row compares the first shop user's name with name2; a match
                        // shows the "claimed your own" wording.
                        if (GroupInfoModel.getInstance(ctx).getShopUserList().get(0).getName().equals(name2)){
                            viewHolder.tv_hongbao_lingqu.setText("你领取了自己的");
                        }else{
                            viewHolder.tv_hongbao_lingqu.setText("你领取了"+name2+"的");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        viewHolder.tv_hongbao_lingqu.setText("你领取了"+name2+"的");
                    }
                }else{
                    // A left row always says name2 claimed the viewer's packet.
                    viewHolder.tv_hongbao_lingqu.setText((name2+"领取了你的"));
                    
                }
                if (Utils.isNotEmpty(wximage)){
                    viewHolder.tv_hongbao_lingqu.setTextColor(Color.parseColor("#111111"));
                    viewHolder.ll_hongbao_lingqu.setBackgroundResource(R.drawable.shape_time_bg2);
                }
                break;

            case "[发红包]":
                viewHolder.ll_duihua_hb.setVisibility(View.VISIBLE);
                // A non-empty text is parsed as WxRedBagBean JSON, and its bag_context becomes the
                // bubble text.
                if (aloneItem.getText()!=null&&!aloneItem.getText().equals("")){
                    Gson gson = new Gson();
                    WxRedBagBean wxRedBagBean = gson.fromJson(aloneItem.getText(), WxRedBagBean.class);
                    viewHolder.tv_duihua_hb.setText(wxRedBagBean.getBag_context());
                }
                // A new listener replaces the one left from the row's previous message, and the
                // claimed look it may have left is undone. The claimed look is applied to the view
                // only and is not written back to aloneItem.
                viewHolder.ll_duihua_hb.setBackgroundResource(R.drawable.wx_hongbao_bg);
                viewHolder.tv_duihua_hb_state.setVisibility(View.GONE);
                // The holder captured here is the row's own. isRight picks the claimed background
                // for the row's side.
                viewHolder.ll_duihua_hb.setOnClickListener(v -> {
                    if (viewHolder.isRight){
                        viewHolder.ll_duihua_hb.setBackgroundResource(R.mipmap.yilingquhongbao);
                        viewHolder.tv_duihua_hb_state.setVisibility(View.VISIBLE);
                        viewHolder.tv_duihua_hb_state.setText("已领取");
                    }else{
                        viewHolder.tv_duihua_hb_state.setVisibility(View.VISIBLE);
                        viewHolder.ll_duihua_hb.setBackgroundResource(R.mipmap.zuo_hongbao_yilingqu);
                        viewHolder.tv_duihua_hb_state.setText("已领取");
                    }
                });
                break;

            case "[转账]":
                viewHolder.ll_duihua_zz.setVisibility(View.VISIBLE);
                // A recycled row may still show the received look of a tapped transfer or of a
                // payment.
                viewHolder.ll_duihua_zz.setBackgroundResource(R.drawable.wx_zhuanzhang_bg);
                // A non-empty text is parsed as TransferBean JSON. tran_context wins when present;
                // otherwise a default wording is chosen by side.
                if (aloneItem.getText()!=null&&!aloneItem.getText().equals("")){
                    Gson gson = new Gson();
                    TransferBean transferBean = gson.fromJson(aloneItem.getText(), TransferBean.class);
                    if (Utils.isNotEmpty(transferBean.getTran_context())){
                        viewHolder.tv_duihua_zz.setText(transferBean.getTran_context());
                    }else{
                        if (viewHolder.isRight){
                            viewHolder.tv_duihua_zz.setText("你发起了一笔转账");
                        }else{
                            viewHolder.tv_duihua_zz.setText("请收款");
                        }
                    }
                    // The amount is shown as given, prefixed with the yen sign and set in a bold
                    // font loaded from the app's assets.
                    viewHolder.tv_duihua_zz2.setText("¥"+transferBean.getTran_change());
                    Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), "WeChatSansStd-Bold.ttf");
                    viewHolder.tv_duihua_zz2.setTypeface(typeface);
                }
                // Tapping switches to the received background for the row's side and sets the
                // received wording. Like the red packet, this changes the view only.
                viewHolder.ll_duihua_zz.setOnClickListener(v -> {
                    if (viewHolder.isRight){
                        viewHolder.ll_duihua_zz.setBackgroundResource(R.mipmap.you_zhuanzhang_yilingqu);
                    }else{
                        viewHolder.ll_duihua_zz.setBackgroundResource(R.mipmap.zuo_zhuanzhang_yilingqu);
                    }
                    // The message JSON is parsed again at tap time. A null result is handled by
                    // the null check.
                    TransferBean clickedBean = new Gson().fromJson(aloneItem.getText(), TransferBean.class);
                    if (clickedBean != null && Utils.isNotEmpty(clickedBean.getTran_context())){
                        viewHolder.tv_duihua_zz.setText("已被接收");
                    }else{
                        viewHolder.tv_duihua_zz.setText("已被接收");
                    }
                });
                break;

            // A payment is drawn in the received look right away, using the same bubble as a
            // transfer.
            case "[收钱]":
                viewHolder.ll_duihua_zz.setVisibility(View.VISIBLE);
                if (aloneItem.getText()!=null&&!aloneItem.getText().equals("")){
                    TransferBean transferBean = new Gson().fromJson(aloneItem.getText(), TransferBean.class);
                    // The text is fixed for this mold; the JSON only supplies the amount.
                    viewHolder.tv_duihua_zz.setText("已收款");
                    viewHolder.tv_duihua_zz2.setText("¥"+transferBean.getTran_change());
                    Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), "WeChatSansStd-Bold.ttf");
                    viewHolder.tv_duihua_zz2.setTypeface(typeface);
                    if (viewHolder.isRight){
                        viewHolder.ll_duihua_zz.setBackgroundResource(R.mipmap.you_zhuanzhang_yilingqu);
                    }else{
                        viewHolder.ll_duihua_zz.setBackgroundResource(R.mipmap.zuo_zhuanzhang_yilingqu);
                    }
                }
                // Clears any transfer tap handler left on a recycled row, so tapping a payment
                // does nothing.
                viewHolder.ll_duihua_zz.setOnClickListener(null);
                break;

            case "[视频聊天]":
                viewHolder.ll_duihua_sp.setVisibility(View.VISIBLE);
                // The text is shown as given. The icon is picked by side.
                viewHolder.tv_duihua_sp.setText(aloneItem.getText());
                if (viewHolder.isRight)
                    viewHolder.iv_duihua_sp.setImageResource(R.mipmap.icon_shipin);
                else
                    viewHolder.iv_duihua_sp.setImageResource(R.mipmap.icon_you_shipin);
                break;

            case "[语音聊天]":
                viewHolder.ll_duihua_sp.setVisibility(View.VISIBLE);
                // The same phone icon is set on both sides.
                viewHolder.tv_duihua_sp.setText(aloneItem.getText());
                if (viewHolder.isRight)
                    viewHolder.iv_duihua_sp.setImageResource(R.mipmap.icon_dianhua);
                else
                    viewHolder.iv_duihua_sp.setImageResource(R.mipmap.icon_dianhua);
                break;

            case "[转发]":
                viewHolder.cl_zhuanfa.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                // The text must be WxArticleBean JSON. Its image path, title and context fill the
                // shared forward card.
                WxArticleBean wxArticleBean = gson.fromJson(aloneItem.getText(), WxArticleBean.class);
                // 图片路径可能是资源 id，也可能是普通路径
                try {
                    Glide.with(ctx).load(Integer.valueOf(wxArticleBean.getImage_path())).into(viewHolder.iv_zhuanfa_icon);
                } catch (Exception e) {
                    Glide.with(ctx).load(wxArticleBean.getImage_path()).into(viewHolder.iv_zhuanfa_icon);
                }
                viewHolder.tv_zhuanfa_title.setText(wxArticleBean.getTitle());
                viewHolder.tv_zhuanfa_text.setText(wxArticleBean.getContext());
                break;

            case "[邀请入群]":
                // Reuses the forward card, with a fixed title.
                viewHolder.cl_zhuanfa.setVisibility(View.VISIBLE);
                viewHolder.tv_zhuanfa_title.setText("邀请你加入群聊");
                StringBuilder text = new StringBuilder();
                text.append("“");
                if (viewHolder.isRight)
                    text.append(name1);
                else
                    text.append(name2);
                // Builds the quoted sender name (name1 on the right, name2 on the left), the fixed
                // invite phrase, the group name from otherString, then the closing phrase. For
                // example, name2 "A" and group "G" give “A”  邀请你加入群聊G，进入可查看详情。
                text.append("”  ").append("邀请你加入群聊").append(aloneItem.getOtherString()).append("，进入可查看详情。");
                viewHolder.tv_zhuanfa_text.setText(text.toString());
                // The text is the group image source.
                Glide.with(ctx).load(aloneItem.getText()).into(viewHolder.iv_zhuanfa_icon);
                break;

            default:
                break;

        }
    }


    public void main(String args) {
    }


    /**
     * These values are returned directly by getItemViewType, so they must stay within 0 to
     * getViewTypeCount() − 1.
     */
    public interface IMsgViewType
    {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;

    }

    /**
     * Filled by setViewId on a freshly inflated row and kept on it as a tag, so recycled rows
     * reuse the same lookups. Fields that setViewId never assigns stay null.
     */
    static class ViewHolder { // 自定义控件集合
        public boolean isRight;
        public TextView tvSendTime;

        public TextView tvUserName;

        public TextView tvContent;

        public ImageView iv_video;

        public ImageView ivUserhead;

        public LinearLayout ll_hongbao_lingqu;

        public TextView tv_hongbao_lingqu;
        public TextView tv_hongbao_lingqu_you;

        public ImageView iv_yuying;
        public ImageView iv_yuying_weidui;
        public TextView tvyuyingTime;
        public LinearLayout ll_duihua_yuying;

        public LinearLayout ll_duihua_hb;
        public TextView tv_duihua_hb;
        private TextView tv_duihua_hb_state;

        public LinearLayout ll_duihua_zz;
        public TextView tv_duihua_zz;
        public TextView tv_duihua_zz2;

        public LinearLayout ll_duihua_sp;
        public TextView tv_duihua_sp;
        private ImageView iv_duihua_sp;

        public ImageView iv_tupian;

        private ConstraintLayout cl_vedio;
        private ImageView iv_vedioimag;
        private TextView tv_vedio_time;

        private ImageView iv_bigemoji;

        private ConstraintLayout cl_personcard;
        private ImageView iv_personcard_head;
        private TextView tv_personcard_name;
        private TextView tv_personcard_number;

        private ConstraintLayout cl_zhuanfa;
        private ImageView iv_zhuanfa_icon;
        private TextView tv_zhuanfa_title;
        private TextView tv_zhuanfa_text;

        public TextView tv_duihua_sq;
        public LinearLayout ll_duihua_sq;

        private RelativeLayout relativeLayout;

        private TextView tv_msgsystem;

        private ImageView hongbao_iv;

        /** The message the row was last bound to. */
        private MsgAloneBean item;
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    public void setListener(OnRedBagClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null id gives null. An id with no stored user gives the app name string, so the card
     * always shows some name for a numeric id.
     */
    private String getNameById(Long id){
        if (id!=null){
            ShopUserBean shopUserBean = SQLdaoManager.queryShopUserById(id);
            if (shopUserBean!=null){
                return shopUserBean.getName();
            }else {
                return ctx.getString(R.string.app_name);
            }
        }
        return null;
    }

    /**
     * A null id gives null. A stored user gives its image string. An unknown id gives the launcher
     * icon's resource id as a decimal string, which the "[名片]" case parses back into an Integer
     * and loads as a resource.
     */
    private String getImageById(Long id){
        if (id!=null){
            ShopUserBean shopUserBean = SQLdaoManager.queryShopUserById(id);
            if (shopUserBean!=null){
                return shopUserBean.getImage();
            }else {
                return String.valueOf(R.mipmap.ic_launcher);
            }
        }
        return null;
    }

}
