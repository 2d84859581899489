/*
 * Shows VIP price options in a RecyclerView and keeps one of them marked as selected. Each item
 * shows its name with 会员 replaced by VIP, the price, and a struck-through original price. The item
 * at position 2 also shows a prompt image. The selected position lives in index, which starts at
 * 2, and binding picks the selected or unselected background by comparing against it. A click
 * moves index to the clicked item, rebinds the item selected before and reports the plan name and
 * position to the OnItemClickListener.
 */
package com.fensazo.wsjtds.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.base.VipPrice;

import java.util.List;

public class VipPriceListAdapter extends RecyclerView.Adapter<VipPriceListAdapter.ViewHolder> {
    /**
     * 选中的
     */
    private int index = 2;
    /**
     * Kept as passed; binding and getItemCount read it directly.
     */
    private List<VipPrice> mPriceList;

    public VipPriceListAdapter(List<VipPrice> priceList) {
        mPriceList = priceList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
       LinearLayout vip_price;
       LinearLayout img_years_prompt;

        TextView name;
        TextView price;
        TextView original_price;
        TextView tv_price_symbol;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            price = view.findViewById(R.id.tv_price);
            tv_price_symbol = view.findViewById(R.id.tv_price_symbol);
            original_price = view.findViewById(R.id.tv_original_price);
            vip_price = view.findViewById(R.id.rl_vip_price);
            img_years_prompt=view.findViewById(R.id.img_years_prompt);
        }
    }

      public interface OnItemClickListener {
        void onItemClick(String VipName, int position);
    }

private    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }

    @NonNull
    @Override
    public VipPriceListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ar_vip_price_list_item, parent, false);
        return new VipPriceListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipPriceListAdapter.ViewHolder holder, final int position) {
        final VipPrice vipPrice = mPriceList.get(position);
        // Example: "月度会员" shows as "月度VIP", while the click listener still receives the unchanged
        // name.
        String shownName = vipPrice.getName().replace("会员", "VIP");
        holder.name.setText(shownName);
        holder.price.setText(vipPrice.getPrice());
        // For an original of 98 the text reads "原价 ¥98元", and the strike span covers every
        // character of it.
        String originalText = "原价 "+"\u00A5" + vipPrice.getOriginal()+"元";
        SpannableString spannableString = new SpannableString(originalText);
        spannableString.setSpan(new StrikethroughSpan(), 0, originalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.original_price.setText(spannableString);
        // The prompt image is tied to position 2 itself, not to the selection, so it stays there
        // when another item is picked.
        if(position==2){
            holder.img_years_prompt.setVisibility(View.VISIBLE);
        }else{
            holder.img_years_prompt.setVisibility(View.GONE);
        }
        // Both branches set a background so that a recycled holder never keeps the selected look.
        if(position==index){
            holder.vip_price.setBackgroundResource(R.mipmap.vip_yes_selected_style);
        }else{
            holder.vip_price.setBackgroundResource(R.mipmap.vip_no_selected_style);
        }
        // Without a listener no click handler is attached, and the selection never moves.
        if (mOnItemClickListener != null) {
            holder.vip_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition=holder.getLayoutPosition();
                    // The layout position becomes the new selection and is reported to the
                    // listener. The item selected before is bound again to lose its background.
                    int previous=index;
                    index=holder.getLayoutPosition();
                    notifyItemChanged(previous);
                    mOnItemClickListener.onItemClick(vipPrice.getName(), layoutPosition);
                    // position is the value captured at bind time; when it equals the new index,
                    // the clicked item gets the selected background at once rather than waiting
                    // for a rebind.
                    if(position==index){
                        holder.vip_price.setBackgroundResource(R.mipmap.vip_yes_selected_style);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // An empty list shows no items, and the default index of 2 then matches no row.
        return mPriceList.size();
    }
}
