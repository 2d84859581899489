/*
 * Feeds a ListView with MsgGroupBean rows, using the same row layout and ViewHolder reuse as
 * AloneAdapter. Each row's avatar comes from the shop user stored under the bean's uid. getView
 * looks that user up through SQLdaoManager on every bind, and falls back to a bundled icon chosen
 * by the message kind when no user is found. The delete control shows only while an
 * ItemDeleteListener is set. Its click reports the position and id, then removes the entry from
 * the caller's list and refreshes. An exception while binding returns the row view as far as it
 * got.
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
import com.fensazo.wsjtds.bean.MsgGroupBean;
import com.fensazo.wsjtds.bean.ShopUserBean;
import com.fensazo.wsjtds.dao.SQLdaoManager;
import com.fensazo.wsjtds.emoji.CommentBuilder;
import com.fensazo.wsjtds.util.UserDataUtils;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list itself, not a copy; remove, insert and the delete click change it.
     */
    private List<MsgGroupBean> aloneItems;
    private LayoutInflater inflater;

    /**
     * Swaps the list without refreshing, so notifyDataSetChanged has to follow.
     */
    public void setAloneItems(List<MsgGroupBean> aloneItems) {
        this.aloneItems = aloneItems;
    }

    public GroupAdapter(Context context, List<MsgGroupBean> aloneItems) {
        this.context = context;
        this.aloneItems = aloneItems;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return aloneItems.size();
    }

    @Override
    public Object getItem(int position) {
        return aloneItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The whole bind sits in a try. A failure, such as a null kind or a failed lookup, returns
        // convertView in whatever state it had reached.
        try {

            ViewHolder viewHolder = null;
            MsgGroupBean aloneItem = aloneItems.get(position);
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
            // A database lookup runs for each bound row, and a found user's image takes the place
            // of the kind-based icons below.
            ShopUserBean bean = SQLdaoManager.queryShopUserById(aloneItem.getUid());
            if (bean != null) {
                UserDataUtils.setImgUrl(context, viewHolder.image, bean.getImage());
            } else {
                // Without a user, time and system-prompt rows get their own icons and every other
                // kind gets the launcher icon.
                if (aloneItem.getMold().equals("[时间]")) {
                    Glide.with(context).load(R.mipmap.timex).into(viewHolder.image);
                } else if (aloneItem.getMold().equals("[系统提示]")) {
                    Glide.with(context).load(R.mipmap.promptx).into(viewHolder.image);
                } else {
                    Glide.with(context).load(R.mipmap.ic_launcher).into(viewHolder.image);
                }
            }
            String mold = aloneItem.getMold();
            // Same label rule as AloneAdapter: these four kinds append the text, and all others
            // show the label alone.
            if (mold.equals("[时间]") || mold.equals("[视频聊天]") || mold.equals("[文本]") || mold.equals("[系统提示]")) {
                viewHolder.text.setText(CommentBuilder.setEmotionContent(viewHolder.text, aloneItem.getMold() + aloneItem.getText()));
            } else {
                viewHolder.text.setText(CommentBuilder.setEmotionContent(viewHolder.text, aloneItem.getMold()));
            }
            // Visibility is set in both branches because a recycled row keeps the state of the row
            // it last showed.
            if (itemDeleteListener != null) {
                viewHolder.delete.setVisibility(View.VISIBLE);
                viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The listener runs first with the bound position and the bean's id.
                            // An exception from it skips the removal, so the row stays while its
                            // message is still stored; notifyDataSetChanged still runs afterwards.
                            itemDeleteListener.DeleteOnClick(position, aloneItem.get_id());
                            // The size check keeps a stale position from throwing; when it fails,
                            // nothing is removed but the view still refreshes.
                            if (aloneItems.size() > position) {
                                aloneItems.remove(position);
                            }
                        } catch (Exception e) {
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                viewHolder.delete.setVisibility(View.GONE);
            }
            return convertView;
        } catch (Exception e) {
            return convertView;
        }
    }

    class ViewHolder {
        TextView text;
        ImageView image;
        TextView delete;
    }


    public interface ItemDeleteListener {
        void DeleteOnClick(int position, Long id);
    }

    private ItemDeleteListener itemDeleteListener;

    public void setItemDeleteListener(ItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    /**
     * Refreshes at once; a position outside the list throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        aloneItems.remove(position);
        notifyDataSetChanged();
    }

    /**
     * A position equal to the list size appends; anything beyond it throws.
     */
    public void insert(MsgGroupBean msgBean, int position) {
        aloneItems.add(position, msgBean);
        notifyDataSetChanged();
    }

}
