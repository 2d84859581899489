/*
 * Feeds a ListView with rows built from a list of MsgAloneBean, each row showing an avatar, a text
 * and a delete control. getView reuses row views through a ViewHolder stored as the row's tag. It
 * chooses the avatar URL by the bean's num and then loads a bundled icon for the time and
 * system-prompt kinds. The list passed in is kept as the same object, so remove, insert and the
 * delete click all change the caller's list. Only the delete click also reports the position and
 * id to the ItemDeleteListener set earlier.
 */
package com.fensazo.wsjtds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.MsgAloneBean;
import com.fensazo.wsjtds.emoji.CommentBuilder;
import com.fensazo.wsjtds.util.UserDataUtils;

import java.util.List;

public class AloneAdapter extends BaseAdapter {

    private Context context;
    private List<MsgAloneBean> aloneItems;
    private LayoutInflater inflater;
    /**
     * Avatar URL for rows whose num is 1; image2 is used for every other num.
     */
    private String image1;
    private String image2;
    private String wximage;

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller has to refresh
     * for the rows to change.
     */
    public void setAloneItems(List<MsgAloneBean> aloneItems) {
        this.aloneItems = aloneItems;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    private ItemOnClickListener itemOnClickListener;


    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    private interface ItemOnClickListener {
        void ItenOnClick(int position, MsgAloneBean aloneBeans);
    }

    public AloneAdapter(Context context, List<MsgAloneBean> aloneItems, String image1, String image2, String wximage) {
        this.context = context;
        this.aloneItems = aloneItems;
        this.image1 = image1;
        this.image2 = image2;
        this.wximage = wximage;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows; a null list throws NullPointerException here.
        return aloneItems.size();
    }

    @Override
    public Object getItem(int position) {
        return aloneItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids shift after an insert or a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final MsgAloneBean aloneItem = aloneItems.get(position);
        // A new row is inflated only when no recycled view is offered; otherwise the holder saved
        // as the tag gives back the three child views without searching the layout again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_msg_adapter_layout, null);
            viewHolder.text = convertView.findViewById(R.id.tv_item_text);
            viewHolder.image = convertView.findViewById(R.id.iv_item_wxmin_icon);
            viewHolder.delete = convertView.findViewById(R.id.iv_item_wxmain_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Example: num 1 loads image1, while num 2 or 0 loads image2.
        if (aloneItem.getNum() == 1) {
            UserDataUtils.setImgUrl(context, viewHolder.image, image1);
        } else {
            UserDataUtils.setImgUrl(context, viewHolder.image, image2);
        }
        // Time and system-prompt rows then start a second load into the same ImageView, using a
        // bundled icon.
        if (aloneItem.getMold().equals("[时间]")) {
            Glide.with(context).load(R.mipmap.timex).into(viewHolder.image);
        } else if (aloneItem.getMold().equals("[系统提示]")) {
            Glide.with(context).load(R.mipmap.promptx).into(viewHolder.image);
        }
        String mold = aloneItem.getMold();
        // For these four kinds the label is followed by the bean's text, so "[文本]" with text "hi"
        // becomes "[文本]hi". Any other kind shows only its label. The string goes through
        // CommentBuilder.setEmotionContent before display.
        if (mold.equals("[时间]") || mold.equals("[视频聊天]") || mold.equals("[文本]") || mold.equals("[系统提示]")) {
            viewHolder.text.setText(CommentBuilder.setEmotionContent(viewHolder.text, aloneItem.getMold() + aloneItem.getText()));
        } else {
            viewHolder.text.setText(CommentBuilder.setEmotionContent(viewHolder.text, aloneItem.getMold()));
        }
        if (itemDeleteListener != null) {
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The bounds check covers a position that no longer fits the list after
                        // earlier removals. The entry is removed before the listener hears of it,
                        // and any exception is only printed.
                        if (aloneItems.size() > 0 && position < aloneItems.size()) {
                            aloneItems.remove(position);
                            itemDeleteListener.DeleteOnClick(position, aloneItem.get_id());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView text;
        ImageView image;
        TextView delete;
    }

    /**
     * Receives the position and the stored _id of a row whose delete control was clicked.
     */
    public interface ItemDeleteListener {
        void DeleteOnClick(int position, Long id);
    }

    private ItemDeleteListener itemDeleteListener;

    public void setItemDeleteListener(ItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    /**
     * Refreshes the list view at once; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        aloneItems.remove(position);
        notifyDataSetChanged();
    }

    /**
     * A position equal to the list size appends; a larger or negative one throws
     * IndexOutOfBoundsException.
     */
    public void insert(MsgAloneBean msgBean, int position) {
        aloneItems.add(position, msgBean);
        notifyDataSetChanged();
    }
}
