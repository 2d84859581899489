/*
 * Shows a list of Gds plans as selectable cards in a RecyclerView and keeps one selected position,
 * which starts at the first row. convert paints each row from that position: the selected
 * background with white text, or the other background with black text, plus a badge on row 0 only
 * and a struck-through original price. A tap stores the new position, repaints the old and new
 * rows in place through the RecyclerView given to the constructor, then passes the tapped item to
 * the static listener. Both prices go through replace, which trims trailing zeros after a decimal
 * point.
 */
package com.fensazo.wsjtds.ui.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.fensazo.wsjtds.R;

import java.util.List;

public class MemberCentreAdapter extends BaseQuickAdapter<Gds,BaseViewHolder> {

    /**
     * Static, so every instance of this adapter shares one listener; it is set through
     * setOnNewClick and may stay null.
     */
    public static OnNewClick onNewClicks;
    /**
     * Adapter position of the selected card; both convert and the click handler compare rows
     * against it.
     */
    private int currentlySelectedItem = 0;
    /**
     * Read only by the click handler, to find the on-screen holders of the old and new selection.
     */
    private RecyclerView recyclerView;

    public MemberCentreAdapter(int layoutResId, List<Gds> data, RecyclerView recyclerView) {
        super(layoutResId, data);
        this.recyclerView=recyclerView;
    }

    @Override
    protected void convert( BaseViewHolder helper,  Gds item) {
        if (item != null) {

            // Both branches set the background because holders are recycled; a holder last bound
            // to the selected row would otherwise keep its highlight.
            helper.setBackgroundRes(R.id.rl_yongjiu,
                    (helper.getAdapterPosition() == currentlySelectedItem)?
                            R.mipmap.vip_yes_selected_style :R.mipmap.vip_no_selected_style);

            helper.setText(R.id.vip_name,item.getName())
                    .setText(R.id.vip_yuanjia,replace(item.getOriginal())+"元")
                    .setText(R.id.tv_price,replace(item.getPrice())+"元");

            if(helper.getAdapterPosition()==currentlySelectedItem){
                helper.setTextColor(R.id.vip_name, Color.parseColor("#FFFFFF"))
                        .setTextColor(R.id.vip_yuanjia,Color.parseColor("#FFFFFF"))
                        .setTextColor(R.id.tv_price,Color.parseColor("#FFFFFF"));
            }else{
                helper.setTextColor(R.id.vip_name, Color.parseColor("#000000"))
                        .setTextColor(R.id.vip_yuanjia,Color.parseColor("#000000"))
                        .setTextColor(R.id.tv_price,Color.parseColor("#000000"));
            }
            // The recommended badge is reset as well: only the first row shows it.
            if(helper.getAdapterPosition()==0){
                helper.setBackgroundRes(R.id.iv_ttuijian,R.mipmap.tuijian_icon);
            }else{
                helper.setBackgroundRes(R.id.iv_ttuijian,0);
            }

            TextView tv = helper.getView(R.id.vip_yuanjia);
            // The strike flag is OR-ed into the paint's current flags so its other settings stay.
            tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping the card that is already selected skips the repaint but still
                    // reaches the listener below.
                    if (helper.getAdapterPosition() != currentlySelectedItem) {
                        int previousItem = currentlySelectedItem;
                        // The new position is stored before any repaint, so a rebind caused by
                        // notifyItemChanged below already sees the new selection.
                        currentlySelectedItem = helper.getAdapterPosition();
                        // 获取前一个选中项
                        BaseViewHolder currentlySelectedHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(previousItem);
                        if (currentlySelectedHolder != null) {
                            currentlySelectedHolder.setBackgroundRes(R.id.rl_yongjiu,R.mipmap.vip_no_selected_style);
                            currentlySelectedHolder.setTextColor(R.id.vip_name, Color.parseColor("#000000"))
                                    .setTextColor(R.id.vip_yuanjia,Color.parseColor("#000000"))
                                    .setTextColor(R.id.tv_price,Color.parseColor("#000000"));
                        }else {
                            // 如果前一个选中项正在被回收，只更新数据集中的状态，不直接修改视图
                            notifyItemChanged(previousItem);
                        }
                        // 获取当前选中的项的ViewHolder
                        BaseViewHolder clickedHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(currentlySelectedItem);
                        // The tapped row is given the same look that convert gives the selected
                        // row.
                        clickedHolder.setBackgroundRes(R.id.rl_yongjiu,R.mipmap.vip_yes_selected_style);
                        clickedHolder.setTextColor(R.id.vip_name, Color.parseColor("#FFFFFF"))
                                .setTextColor(R.id.vip_yuanjia,Color.parseColor("#FFFFFF"))
                                .setTextColor(R.id.tv_price,Color.parseColor("#FFFFFF"));

                    }
                    if (onNewClicks != null) {
                        // The item passed is the one captured when this row was bound.
                        onNewClicks.OnNewClick(item) ;
                    }
                }
            });

        }
    }
    //除掉数字末尾的0
    public static String replace(String text){
        // Trims only when a dot appears after the first character: "19.90" becomes "19.9", and
        // "20.00" becomes "20." and then "20". "100", ".50", null and empty text are returned
        // unchanged.
        if (!TextUtils.isEmpty(text) && text != null && text.indexOf(".") > 0) {
            //正则表达
            text = text.replaceAll("0+?$", "");//去掉多余的0
            text = text.replaceAll("[.]$", "");//如最后一位是.则去掉
        }

        return text;
    }

    public static void setOnNewClick(OnNewClick onNewClicks) {
        MemberCentreAdapter.onNewClicks = onNewClicks;
    }


    public interface  OnNewClick{
        void OnNewClick(Gds gds);
    }
}
