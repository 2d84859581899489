/*
 * Binds a group chat's message list to a ListView, drawing each message as either a left row
 * (someone else sent it) or a right row (the current user sent it, or the sender id is null).
 * getView inflates one of two layouts, or reuses a recycled row. It keeps a ViewHolder in the
 * row's tag, and setViewId finds the child views and sizes them once from the stored font level.
 * On every bind, disAllView first resets visibility, and then setViewContent shows the one block
 * that matches the message's mold string. getNameById and getImageById look up senders through
 * SQLdaoManager. The holder's item field lets late Glide callbacks tell whether the row was reused
 * for another message.
 */
package com.fensazo.wsjtds.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.fensazo.wsjtds.bean.MsgGroupBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.bean.WxArticleBean;
import com.fensazo.wsjtds.bean.WxFontBean;
import com.fensazo.wsjtds.bean.WxRedBagBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.emoji.CommentBuilder;
import com.fensazo.wsjtds.model.GroupInfoModel;
import com.fensazo.wsjtds.util.DensityUtils;
import com.fensazo.wsjtds.util.UserDataUtils;
import com.fensazo.wsjtds.util.WxFontUtils;
import com.fensazo.wsjtds.utils.UrlPatternUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/** * 多种Item的ListView适配器 */
public class ChatMsgGroupViewAdapter extends BaseAdapter {

    /**
     * The constants double as view type indices, so each must stay between 0 and
     * getViewTypeCount() - 1; ListView keeps a separate recycle pool per value.
     */
    public interface IMsgViewType{
        int IMVT_COM_MSG=0;               //别人发的消息

        int IMVT_TO_MSG=1;              //自己发的消息
    }
    private static final String TAG = ChatMsgGroupViewAdapter.class.getSimpleName();

    //用来导入布局
    private LayoutInflater mInflater;
    //上下文
    private Context context;
    //聊天内容
    private List<MsgGroupBean> groupBeans;
    /**
     * Current user; its _id is compared with each message's uid to choose the row side.
     */
    private ShopUserBean myself;

    /**
     * The list is stored as given, not copied, so a change the caller makes shows once the adapter
     * is notified with notifyDataSetChanged.
     */
    public ChatMsgGroupViewAdapter(Context context, List<MsgGroupBean> groupBeans, ShopUserBean myself) {
        this.context = context;
        this.groupBeans = groupBeans;
        mInflater = LayoutInflater.from(context);
        this.myself = myself;
    }

    @Override
    public int getCount() {
        return groupBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return groupBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move when items are inserted or removed and are not
        // stable.
        return position;
    }

    /**
     *
     *当一个view要被创建的时候，这个方法会被Android调用。它也就是getView()中convertView为空时要被创建的返回的view的类型。因此，确保重写这个方法是非常重要。
     */
    @Override
    public int getItemViewType(int position) {
        // Rule: a null uid gives a right row, a uid different from myself's _id gives a left row,
        // and an equal uid gives a right row. For example, with myself._id 7, uid 7 is right and
        // uid 9 is left. myself must be non-null once any uid is non-null.
        MsgGroupBean bean = groupBeans.get(position);
        if(bean.getUid()==null){
            return IMsgViewType.IMVT_TO_MSG;
        }else if (!bean.getUid().equals(myself.get_id())) {
            return IMsgViewType.IMVT_COM_MSG;
        } else {
            return IMsgViewType.IMVT_TO_MSG;
        }
    }

    /**
     *他返回的值是根据getItemViewType()中的值决定的,他的最大值也是返回来的。例如，如果这个数是4，那么最大值是3。
     *因为数组是零位引导的
     */
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, here 0 and 1;
        // adding a third constant without raising this breaks recycling.
        return 2;
    }

    /**
     * 每一个ListView Item加载的View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this position's type is filled in the branches below, so the other
        // stays null for the whole call.
        MsgGroupBean bean = groupBeans.get(position);
        int type = getItemViewType(position);
        ViewHolder leftHolder = null;
        ViewHolder rightHolder = null;
        if (convertView == null) {
            //根据类型加载不同的布局文件
            switch (type) {
                case IMsgViewType.IMVT_COM_MSG:
                    //加载布局
                    convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
                    leftHolder = new ViewHolder();
                    setViewId(leftHolder,convertView);
                    // Each type keeps its holder under its own tag key; ListView only hands back a
                    // convertView from the same type's pool, so the lookup in the else branch
                    // finds the matching key.
                    convertView.setTag(R.id.tag_second, leftHolder);
                    leftHolder.isRight = false;
                    break;
                case IMsgViewType.IMVT_TO_MSG:
                    //加载布局
                    convertView = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
                    rightHolder = new ViewHolder();
                    setViewId(rightHolder,convertView);
                    convertView.setTag(R.id.tag_first, rightHolder);
                    rightHolder.isRight = true;
                    break;
            }

        } else {
            //根据类型取出缓存的ViewHolder
            switch (type) {
                case IMsgViewType.IMVT_COM_MSG:
                    leftHolder = (ViewHolder) convertView.getTag(R.id.tag_second);
                    break;
                case IMsgViewType.IMVT_TO_MSG:
                    rightHolder = (ViewHolder) convertView.getTag(R.id.tag_first);
                    break;

            }
        }
        //设置数据
        switch (type) {
            case IMsgViewType.IMVT_COM_MSG:
                // The avatar is reset on every bind, because a reused row still shows the previous
                // sender's picture.
                UserDataUtils.setImgUrl(context,leftHolder.ivUserhead,getImageById(bean.getUid()));
                if (leftHolder != null) {
                    // Visibility must be reset before setViewContent, which only turns on the
                    // views its mold needs.
                    disAllView(leftHolder);
                    // A sender name is shown only on left rows, and only when the group setting
                    // asks for it; right rows never show it.
                    if(GroupInfoModel.getInstance(context).getGroupInfo().isIs_show_name()){
                        leftHolder.tvUserName.setVisibility(View.VISIBLE);
                        leftHolder.tvUserName.setText(getNameById(bean.getUid()));
                    }
                    setViewContent(leftHolder, bean, type);
                }
                break;
            case IMsgViewType.IMVT_TO_MSG:
                UserDataUtils.setImgUrl(context,rightHolder.ivUserhead,getImageById(bean.getUid()));
                if (rightHolder != null) {
                    disAllView(rightHolder);
                    setViewContent(rightHolder, bean, type);
                }
                break;
        }
        return convertView;
    }

    //对设置的布局，赋值id
    private void setViewId(ViewHolder holder,View convertView) {
        // Runs once per inflated row, not per bind, so the sizes set below stay fixed for the
        // row's whole life even if the font level changes later.
        holder.tvSendTime = convertView.findViewById(R.id.tv_sendtime);
        holder.tv_msgsystem = convertView.findViewById(R.id.tv_msgsystemmsg);
        holder.tvUserName = convertView.findViewById(R.id.tv_username);
        holder.tvContent = convertView.findViewById(R.id.tv_chatcontent);
        holder.tvyuyingTime = convertView.findViewById(R.id.tv_yuying_time);
        holder.ivUserhead = convertView.findViewById(R.id.iv_userhead);
        holder.ll_hongbao_lingqu = convertView.findViewById(R.id.ll_hongbao_lingqu);
        holder.tv_hongbao_lingqu = convertView.findViewById(R.id.tv_hongbao_lingqu);
        holder.tv_hongbao_lingqu_you = convertView.findViewById(R.id.tv_hongbao_lingqu_you);
        holder.ll_duihua_yuying = convertView.findViewById(R.id.ll_duihua_yuying);
        holder.iv_yuying = convertView.findViewById(R.id.iv_yuying);
        holder.iv_yuying_weidu = convertView.findViewById(R.id.iv_yuying_weidu);
        holder.ll_duihua_hb = convertView.findViewById(R.id.ll_duihua_hb);
        holder.tv_duihua_hb = convertView.findViewById(R.id.tv_duihua_hb);
        holder.tv_duihua_hb_state = convertView.findViewById(R.id.tv_duihua_hb_state);
        holder.ll_duihua_zz = convertView.findViewById(R.id.ll_duihua_zz);
        holder.ll_duihua_sp = convertView.findViewById(R.id.ll_duihua_sp);
        holder.tv_duihua_sp = convertView.findViewById(R.id.tv_duihua_sp);
        holder.iv_tupian = convertView.findViewById(R.id.iv_tupian);
        holder.rl_allmsginfo = convertView.findViewById(R.id.rl_chat_imageview);
        holder.iv_bigemoji = convertView.findViewById(R.id.iv_bigemoji);
        holder.cl_personcard = convertView.findViewById(R.id.cl_personcard);
        holder.iv_personcard_head = convertView.findViewById(R.id.iv_personcard_head);
        holder.tv_personcard_name = convertView.findViewById(R.id.tv_personcard_name);
        holder.tv_personcard_number = convertView.findViewById(R.id.tv_personcard_number);
        holder.cl_zhuanfa = convertView.findViewById(R.id.cl_zhuanfa);
        holder.iv_zhuanfa_icon = convertView.findViewById(R.id.iv_zhuanfa_icon);
        holder.tv_zhuanfa_title = convertView.findViewById(R.id.tv_zhuanfa_title);
        holder.tv_zhuanfa_text = convertView.findViewById(R.id.tv_zhuanfa_text);
        holder.cl_vedio = convertView.findViewById(R.id.cl_msg_vedio);
        holder.iv_vedioimag = convertView.findViewById(R.id.iv_video_imag);
        holder.tv_vedio_time = convertView.findViewById(R.id.tv_vedio_time);

        holder.hongbao_iv = convertView.findViewById(R.id.hongbao_iv);


        //获取微信字体大小
        WxFontBean wxFont = WxFontUtils.getWxFont(context);
        if(wxFont==null){
            wxFont = WxFontUtils.font2();
        }
        if(holder.ivUserhead!=null){
            // The avatar becomes a square whose side is getHeadSize() dp converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.Dp2Px(context,wxFont.getHeadSize()),
                    DensityUtils.Dp2Px(context,wxFont.getHeadSize()));
            holder.ivUserhead.setLayoutParams(params);
        }
        if(holder.tvSendTime!=null){
            // setTextSize(float) takes sp units, so these sizes also follow the system font scale.
            holder.tvSendTime.setTextSize(wxFont.getTimeSize());
        }
        if(holder.tv_msgsystem!=null){
            holder.tv_msgsystem.setTextSize(wxFont.getTimeSize());
        }
        if(holder.tv_hongbao_lingqu!=null){
            holder.tv_hongbao_lingqu.setTextSize(wxFont.getSystemMsgSize());
        }
        if(holder.tv_hongbao_lingqu_you!=null){
            holder.tv_hongbao_lingqu_you.setTextSize(wxFont.getSystemMsgSize());
        }
        if(holder.tvContent!=null){
            holder.tvContent.setTextSize(wxFont.getTextSize());
        }
        if(holder.tvyuyingTime!=null){
            holder.tvyuyingTime.setTextSize(wxFont.getTextSize());
        }
        if(holder.tv_zhuanfa_title!=null){
            holder.tv_zhuanfa_title.setTextSize(wxFont.getTextSize());
        }
        if(holder.tv_zhuanfa_text!=null){
            holder.tv_zhuanfa_text.setTextSize(wxFont.getShareInfoSize());
        }
        // One font level feeds four separate scale factors: bubble width, packet text, packet
        // padding, and below, the packet image.
        int fontSizeLevel = WxFontUtils.getFontSizeLevel(context);
        float fontScaleSize = WxFontUtils.getBgScalSize(fontSizeLevel);
        float hbFontScalSize = WxFontUtils.getHBFontScalSize(fontSizeLevel);
        float bgPaddingScale = WxFontUtils.getBgPaddingScale(fontSizeLevel);
        if(holder.tv_duihua_hb!=null){
            // The explicit DIP unit keeps these packet texts out of the system font scale. For
            // example, a factor of 1.2 gives 18dp for the title and 13.2dp for the state.
            holder.tv_duihua_hb.setTextSize( TypedValue.COMPLEX_UNIT_DIP,15*hbFontScalSize);
            Log.i("fontScaleSize",15*hbFontScalSize+",tv_duihua_zz2");
        }
        if(holder.tv_duihua_hb_state!=null){
            holder.tv_duihua_hb_state.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11*hbFontScalSize);
            Log.i("fontScaleSize",11*hbFontScalSize+",tv_duihua_zz");
        }
        int screenWidth = WxFontUtils.getScreenWidth(context);
        // 红包气泡的最大宽度为屏幕宽度减110dp
        int maxWidth = screenWidth - WxFontUtils.dip2px(context,110);
        if(holder.ll_duihua_hb!=null){
            int width = context.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_width);
            int height = context.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_height);
            int paddingstart = context.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_paddingstart);
            int paddingtop = context.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_paddingtop);
            ViewGroup.LayoutParams layoutParams = holder.ll_duihua_hb.getLayoutParams();

            // The width moves from the base width toward maxWidth by fontScaleSize. For example,
            // width 600px, maxWidth 900px and scale 0.5 give 600 + 150 = 750px. The height keeps a
            // 222:82 ratio with integer division: 750 * 82 / 222 = 277px.
            layoutParams.width = width+(int)(fontScaleSize*(maxWidth-width));
            layoutParams.height = layoutParams.width*82/222;
            // The start and top padding shrink or grow with the level; end and bottom padding are
            // forced to 0.
            holder.ll_duihua_hb.setPaddingRelative((int)(paddingstart*bgPaddingScale),(int)(paddingtop*bgPaddingScale),0,0);
        }
        float hongBaoScaleSize = WxFontUtils.getHongBaoScaleSize(fontSizeLevel);
        if(holder.hongbao_iv!=null){
            int width = context.getResources().getDimensionPixelOffset(R.dimen.wx_hongbao_width);
            int height = context.getResources().getDimensionPixelOffset(R.dimen.wx_hongbao_height);
            ViewGroup.LayoutParams layoutParams = holder.hongbao_iv.getLayoutParams();
            // The packet image is scaled by the level factor and then by a further 1.22, truncated
            // to int; a 100px base at factor 1.0 becomes 122px.
            layoutParams.width = (int)(width*hongBaoScaleSize*1.22);
            layoutParams.height = (int)(height*hongBaoScaleSize*1.22);
        }
    }



    //隐藏全部的布局
    private void disAllView(ViewHolder holder) {
        // Restores a neutral row for each bind. The avatar goes back to visible because the time,
        // system-tip and claim molds hide it.
        holder.tvSendTime.setVisibility(View.GONE);
        holder.tvUserName.setVisibility(View.GONE);
        holder.tvContent.setVisibility(View.GONE);
        holder.tvyuyingTime.setVisibility(View.GONE);
        holder.ivUserhead.setVisibility(View.VISIBLE);
        holder.ll_hongbao_lingqu.setVisibility(View.GONE);
        holder.ll_duihua_yuying.setVisibility(View.GONE);
        holder.ll_duihua_hb.setVisibility(View.GONE);
        holder.ll_duihua_zz.setVisibility(View.GONE);
        holder.ll_duihua_sp.setVisibility(View.GONE);
        holder.iv_tupian.setVisibility(View.GONE);
        holder.iv_bigemoji.setVisibility(View.GONE);
        holder.cl_personcard.setVisibility(View.GONE);
        holder.cl_zhuanfa.setVisibility(View.GONE);
        holder.tv_msgsystem.setVisibility(View.GONE);
        holder.cl_vedio.setVisibility(View.GONE);
        holder.tvUserName.setVisibility(View.GONE);
    }

    /**
     * Chooses the content by exact match on the mold string; a null mold makes the String switch
     * throw NullPointerException. The message container is made visible here, and only the time
     * mold hides it again.
     */
    private void setViewContent(ViewHolder viewHolder, MsgGroupBean groupItem, int type) {
        // A late image load checks this to see whether the row still shows its message.
        viewHolder.item = groupItem;
        viewHolder.rl_allmsginfo.setVisibility(View.VISIBLE);
        // Any mold not listed, and the two money molds at the end, leave only the avatar and an
        // empty container.
        switch (groupItem.getMold()) {
            case "[文本]":
                viewHolder.tvContent.setVisibility(View.VISIBLE);
                String content = groupItem.getText();
                // The checks run in a fixed order (simple URL, web URL, number, plain text), and
                // only the first match is used. Emoji handling from CommentBuilder is applied on
                // top of whichever text was built.
                if (UrlPatternUtils.hasSimpleUrl(content)) {
                    SpannableStringBuilder spannableStringBuilder = UrlPatternUtils.webUrlSimpleHighLight(content);
                    viewHolder.tvContent.setText(CommentBuilder.setEmotionContent(viewHolder.tvContent, spannableStringBuilder));
                }
                else if (UrlPatternUtils.hasWebUrl(content)) {
                    SpannableStringBuilder spannableStringBuilder = UrlPatternUtils.webUrlHighLight(content);
                    viewHolder.tvContent.setText(CommentBuilder.setEmotionContent(viewHolder.tvContent, spannableStringBuilder));
                } else if (CommonUtils.getNumberSpannableStringBuilder(content) != null) {
                    SpannableStringBuilder spannableStringBuilder = CommonUtils.getNumberSpannableStringBuilder(content);
                    // Without LinkMovementMethod the clickable spans in the number text would not
                    // react to taps.
                    viewHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());  //使文本中的链接可点击
                    viewHolder.tvContent.setHighlightColor(Color.parseColor("#00000000")); //去掉点击链接时的高亮背景色
                    viewHolder.tvContent.setText(spannableStringBuilder);
                    // The emoji result replaces the text only when it is non-empty; otherwise the
                    // number text set just above stays.
                    if (!TextUtils.isEmpty(CommentBuilder.setEmotionContent(viewHolder.tvContent, spannableStringBuilder))) {
                        viewHolder.tvContent.setText(CommentBuilder.setEmotionContent(viewHolder.tvContent, spannableStringBuilder));
                    }
                } else {
                    viewHolder.tvContent.setText(content);
                    // Same rule for plain text: an empty emoji result keeps the raw content.
                    if (!TextUtils.isEmpty(CommentBuilder.setEmotionContent(viewHolder.tvContent, content))) {
                        viewHolder.tvContent.setText(CommentBuilder.setEmotionContent(viewHolder.tvContent, content));
                    }
                }
                break;
            case "[图片]":
                viewHolder.iv_tupian.setVisibility(View.VISIBLE);
                // The picture is first fetched as a Bitmap only to learn its proportions, then
                // loaded a second time into the ImageView.
                Glide.with(context)
                        .asBitmap()
                        .load(groupItem.getText())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The row was reused for another message before this load finished.
                                if (viewHolder.item != groupItem) {
                                    return;
                                }
                                //Bitmap就是获取到的图片
                                if (Math.abs(resource.getHeight() - resource.getWidth()) < 10) {
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.iv_tupian.getLayoutParams();
                                    lp.width = DensityUtils.Dp2Px(context, 150);
                                    lp.height = DensityUtils.Dp2Px(context, 150);
                                    viewHolder.iv_tupian.setLayoutParams(lp);
                                } else {
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.iv_tupian.getLayoutParams();
                                    lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                    lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                    viewHolder.iv_tupian.setLayoutParams(lp);
                                }
                                RequestOptions myOptions = new RequestOptions().transform(new RoundedCornersTransformation(DensityUtils.Dp2Px(context, 4), 0));
                                // override with a single size bounds both width and height to
                                // 100dp, and the corners are rounded with a 4dp radius and zero
                                // margin.
                                Glide.with(context).load(groupItem.getText()).override(DensityUtils.Dp2Px(context, 100)).apply(myOptions).into(viewHolder.iv_tupian);
                            }
                        });
                break;

            case "[语音]":

                viewHolder.ll_duihua_yuying.setVisibility(View.VISIBLE);
                viewHolder.iv_yuying.setVisibility(View.VISIBLE);
                viewHolder.tvyuyingTime.setVisibility(View.VISIBLE);
                // The text holds the clip length in whole seconds, shown with a trailing double
                // quote.
                viewHolder.tvyuyingTime.setText(groupItem.getText() + "\"");
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.iv_yuying.getLayoutParams();
                // Width is 80dp plus 124dp scaled by seconds/60, in integer pixels with the
                // multiply done first. At density 2 with 30 seconds: 160 + 248 * 30 / 60 = 160 +
                // 124 = 284px. A 60-second clip reaches 204dp, and text that is not a number
                // throws NumberFormatException.
                params.width = DensityUtils.Dp2Px(context, 80) + DensityUtils.Dp2Px(context, 124) * Integer.valueOf(groupItem.getText()) / 60;
                viewHolder.iv_yuying.setLayoutParams(params);
                // The unread dot shows only on left rows whose message has not been read.
                if (viewHolder.isRight || groupItem.getHasread()) {
                    viewHolder.iv_yuying_weidu.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_yuying_weidu.setVisibility(View.VISIBLE);
                }
                Utils.isNotEmpty(GroupInfoModel.getInstance(context).getGroupInfo().getChat_background_path());
                break;
            case "[时间]":
                viewHolder.tvUserName.setVisibility(View.GONE);
                // A time row shows only the centred time label, with no container, avatar or name.
                viewHolder.rl_allmsginfo.setVisibility(View.GONE);
                viewHolder.ivUserhead.setVisibility(View.GONE);
                viewHolder.tvSendTime.setVisibility(View.VISIBLE);
                viewHolder.tvSendTime.setText(groupItem.getText());
                // When the group has a chat background, the label switches to dark text on the
                // shape_time_bg2 background.
                if(Utils.isNotEmpty(GroupInfoModel.getInstance(context).getGroupInfo().getChat_background_path())){
                    viewHolder.tvSendTime.setTextColor(Color.parseColor("#000000"));
                    viewHolder.tvSendTime.setBackgroundResource(R.drawable.shape_time_bg2);
                }

                break;
            case "[系统提示]":
                viewHolder.tvUserName.setVisibility(View.GONE);
                viewHolder.ivUserhead.setVisibility(View.GONE);
                viewHolder.tv_msgsystem.setVisibility(View.VISIBLE);
                String text = groupItem.getText();

                // The tip is built as HTML for Html.fromHtml, so names can be coloured with font
                // tags.
                String msgsystem = "";
                if(text.equals("你撤回了一条消息")){

                    msgsystem = text+"<font color='#838CAA'> 重新编辑</font>";
                }
                else{
                    msgsystem = text;
                }

                try{
                    // Rewrites an invite tip so both names are coloured. For “甲”邀请“乙”加入了群聊,
                    // substring(1, first ”) gives 甲, and indexOf("邀请“") + 3 skips those three
                    // characters, so the text up to ”加入 gives 乙. If an index is missing, the
                    // exception is caught and the text stays as it was, because the assignment
                    // never happens.
                    if(msgsystem.contains("加入了群聊")&&!msgsystem.contains("二维码")){
                        msgsystem = "“<font color='#838CAA'>"+msgsystem.substring(1,msgsystem.indexOf("”"))
                                +"</font>”邀请“<font color='#838CAA'>"+msgsystem.substring(msgsystem.indexOf("邀请“")+3,msgsystem.indexOf("”加入"))
                                +"</font>”加入了群聊";
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try{
                    // Same approach for a QR-code join: + 5 skips the five characters of 通过扫描“.
                    // The "二维码" exclusion in the block above keeps the invite rewrite away from
                    // these tips.
                    if(msgsystem.contains("分享的二维码加入群聊")){
                        msgsystem = "“<font color='#838CAA'>"+msgsystem.substring(1,msgsystem.indexOf("”"))+"</font>”通过扫描" +
                                "“<font color='#838CAA'>"+msgsystem.substring(msgsystem.indexOf("通过扫描“")+5,msgsystem.indexOf("”分享"))+"</font>”分享的二维码加入群聊";
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(msgsystem.contains("修改群名为")){
                    // For 甲修改群名为X, the part before the marker becomes a quoted, coloured 甲 and the
                    // part after it is kept as the new name.
                    String[] split = msgsystem.split("修改群名为");
                    msgsystem = "\"<font color='#576b95'>"+split[0] +"</font>\" 修改群名为"+split[1];
                }

                // fromHtml turns the font tags into colour spans; any other markup-like characters
                // in the tip are parsed as HTML too.
                viewHolder.tv_msgsystem.setText(Html.fromHtml(msgsystem));
                break;
            case "[发红包]":

                viewHolder.ll_duihua_hb.setVisibility(View.VISIBLE);
                // The text is JSON for WxRedBagBean, parsed with Gson, and its bag_context is
                // shown as the packet title; null or empty text skips parsing.
                if (groupItem.getText() != null && !groupItem.getText().equals("")) {
                    Gson gson = new Gson();
                    WxRedBagBean wxRedBagBean = gson.fromJson(groupItem.getText(), WxRedBagBean.class);
                    viewHolder.tv_duihua_hb.setText(wxRedBagBean.getBag_context());
                }
                // Tapping marks the packet as fully claimed. Own packets use hongbao_m as the
                // background and others use hongbao. A recycled row first loses the claimed look
                // of the packet it showed before.
                viewHolder.ll_duihua_hb.setBackgroundResource(R.drawable.wx_hongbao_bg);
                viewHolder.tv_duihua_hb_state.setVisibility(View.GONE);
                // The listener is replaced on every bind and captures this row's holder. The
                // claimed look lives only in the views and is never written to groupItem, so
                // binding the same message again shows it unclaimed.
                viewHolder.ll_duihua_hb.setOnClickListener(view -> {
                    viewHolder.tv_duihua_hb_state.setVisibility(View.VISIBLE);
                    if (viewHolder.isRight) {
                        viewHolder.ll_duihua_hb.setBackgroundResource(R.mipmap.hongbao_m);
                        viewHolder.tv_duihua_hb_state.setText("已被领完");
                    } else {
                        viewHolder.ll_duihua_hb.setBackgroundResource(R.mipmap.hongbao);
                        viewHolder.tv_duihua_hb_state.setText("已被领完");
                    }
                });
                break;
            case "[收红包]":

                viewHolder.ivUserhead.setVisibility(View.GONE);
                viewHolder.ll_hongbao_lingqu.setVisibility(View.VISIBLE);
                // num 1 means the current user claimed someone's packet; any other value means the
                // sender claimed the current user's packet, for example "甲领取了你的".
                if(groupItem.getNum()==1){
                    // The current user's name here comes from the first entry of the group's user
                    // list, not from myself, and is compared with the sender's name to choose
                    // "自己的".
                    String myname = GroupInfoModel.getInstance(context).getShopUserList().get(0).getName();
                    String name = getNameById(groupItem.getUid());
                    if(myname.equals(name)){
                        viewHolder.tv_hongbao_lingqu.setText("你领取了自己的");
                    }
                    else{
                        viewHolder.tv_hongbao_lingqu.setText("你领取了"+name+"的");
                    }
                }
                else{
                    viewHolder.tv_hongbao_lingqu.setText(getNameById(groupItem.getUid()) + "领取了你的");
                }

                // With a chat background, the claim line gets darker text and the shape_time_bg2
                // background.
                if(Utils.isNotEmpty(GroupInfoModel.getInstance(context).getGroupInfo().getChat_background_path())){
                    viewHolder.tv_hongbao_lingqu.setTextColor(Color.parseColor("#3c2c2e"));
                    viewHolder.ll_hongbao_lingqu.setBackgroundResource(R.drawable.shape_time_bg2);
                }
                viewHolder.tvUserName.setVisibility(View.GONE);
                break;
            case "[视频聊天]":
            case "[语音聊天]":
                viewHolder.ll_duihua_sp.setVisibility(View.VISIBLE);
                // Video-call and voice-call messages share one bubble; the text is shown as
                // stored.
                viewHolder.tv_duihua_sp.setText(groupItem.getText());
                break;
            case "[表情]":
                viewHolder.iv_bigemoji.setVisibility(View.VISIBLE);
                // The stored text is handed to Glide as the load model for the sticker.
                Glide.with(context).load(groupItem.getText()).into(viewHolder.iv_bigemoji);
                break;
            case "[名片]":
                viewHolder.cl_personcard.setVisibility(View.VISIBLE);
                try{
                    // The card's text holds a user id. The avatar string is first tried as an
                    // integer drawable resource id; if it is not numeric, the
                    // NumberFormatException sends it to Glide as a path or URL instead.
                    Glide.with(context).load(Integer.valueOf(getImageById(Long.valueOf(groupItem.getText())))).into(viewHolder.iv_personcard_head);
                }catch (Exception e){
                    Glide.with(context).load(getImageById(Long.valueOf(groupItem.getText()))).into(viewHolder.iv_personcard_head);
                }

                // The name comes from the same id, falling back to the app name when the user is
                // not stored.
                viewHolder.tv_personcard_name.setText(getNameById(Long.valueOf(groupItem.getText())));
                // The second field, getOther(), holds the number line shown under the name.
                viewHolder.tv_personcard_number.setText(groupItem.getOther());
                break;
            case "[转发]":
                viewHolder.cl_zhuanfa.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                // The text is JSON for WxArticleBean. Its image path gets the same treatment:
                // numeric means a resource id, anything else is loaded as a string.
                WxArticleBean wxArticleBean = gson.fromJson(groupItem.getText(), WxArticleBean.class);
                try{
                    Glide.with(context).load(Integer.valueOf(wxArticleBean.getImage_path())).into(viewHolder.iv_zhuanfa_icon);
                }catch (Exception e){
                    Glide.with(context).load(wxArticleBean.getImage_path()).into(viewHolder.iv_zhuanfa_icon);
                }
                viewHolder.tv_zhuanfa_title.setText(wxArticleBean.getTitle());
                viewHolder.tv_zhuanfa_text.setText(wxArticleBean.getContext());
                break;
            case "[视频]":
                viewHolder.cl_vedio.setVisibility(View.VISIBLE);
                // The video thumbnail comes from the text with 2dp rounded corners, and the
                // duration label comes from getOther().
                RequestOptions options = new RequestOptions().transform(new RoundedCorners(DensityUtils.Dp2Px(context, 2)));
                Glide.with(context).load(groupItem.getText()).apply(options).into(viewHolder.iv_vedioimag);
                viewHolder.tv_vedio_time.setText(groupItem.getOther());
                break;
            // These molds get no content here; the ll_duihua_zz view stays hidden as disAllView
            // left it.
            case "[转账]":
            case "[收钱]":
            default:
                break;
        }
    }

    /**
     * Returns null for a null uid, the app name when no stored user has that id, and otherwise the
     * stored user's name. It queries SQLdaoManager on every call, including every bind.
     */
    private String getNameById(Long uid) {
        if (uid != null) {
            ShopUserBean shopUserBean = SQLdaoManager.queryShopUserById(uid);
            if (shopUserBean != null) {
                return shopUserBean.getName();
            } else {
                return this.context.getString(R.string.app_name);
            }
        }
        return null;
    }

    /**
     * Same lookup for the avatar: null for a null uid, UserDataUtils.randomImage1() for an unknown
     * id. Callers such as the card branch treat a numeric result as a drawable resource id.
     */
    private String getImageById(Long uid) {
        if (uid != null) {
            ShopUserBean shopUserBean = SQLdaoManager.queryShopUserById(uid);
            if (shopUserBean != null) {
                return shopUserBean.getImage();
            } else {
                return UserDataUtils.randomImage1();
            }
        }
        return null;
    }

    /**
     * One holder per inflated row, kept in the row's tag. setViewId fills its views once, and each
     * bind rewrites what they show.
     */
    static class ViewHolder {
        public TextView tv_hongbao_lingqu_you;
        private TextView tvSendTime;
        private TextView tv_msgsystem;
        private TextView tvUserName;
        private TextView tvContent;
        private TextView tvyuyingTime;

        private ImageView ivUserhead;
        private ImageView iv_tupian;
        private ImageView iv_yuying;
        private ImageView iv_yuying_weidu;

        private LinearLayout ll_hongbao_lingqu;
        private TextView tv_hongbao_lingqu;

        private LinearLayout ll_duihua_yuying;
        private LinearLayout ll_duihua_hb;
        private LinearLayout ll_duihua_zz;
        private LinearLayout ll_duihua_sp;

        private TextView tv_duihua_hb;
        private TextView tv_duihua_hb_state;

        private TextView tv_duihua_sp;

        private RelativeLayout rl_allmsginfo;

        private ImageView iv_bigemoji;

        private ConstraintLayout cl_personcard;

        private ConstraintLayout cl_vedio;

        private ImageView iv_personcard_head;
        private TextView tv_personcard_name;
        private TextView tv_personcard_number;

        private ConstraintLayout cl_zhuanfa;
        private ImageView iv_zhuanfa_icon;
        private TextView tv_zhuanfa_title;
        private TextView tv_zhuanfa_text;

        private ImageView iv_vedioimag;
        private TextView tv_vedio_time;

        private ImageView hongbao_iv;

        /**
         * Fixed at inflation from the row type. It hides the unread voice dot on right rows and
         * picks the packet background on click.
         */
        private boolean isRight;

        /** The message the row was last bound to. */
        private MsgGroupBean item;

    }


}
