/*
 * Feeds a ListView with WxChangeBean records shown as a change history: a title, a short date, a
 * balance line and a signed amount. getView reuses rows through a ButterKnife-bound ViewHolder. It
 * turns the bean's time into a short date with getTheDatePart and colours the amount by whether
 * the record counts as income. getTheDatePart chooses its parse pattern from the length of the
 * time string and works through one static Calendar shared by all calls.
 */
package com.fensazo.wsjtds.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.icu.text.SimpleDateFormat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensazo.wsjtds.R;
import com.fensazo.wsjtds.bean.WxChangeBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WxChangeListPreviewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept as passed; the adapter only reads it.
     */
    private List<WxChangeBean> datas;

    public WxChangeListPreviewAdapter(Context context, List<WxChangeBean> msgBeanList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = msgBeanList;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WxChangeListPreviewAdapter.ViewHolder holder;
        WxChangeBean msgBean = datas.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wxchangelist_preview_layout,null);
            holder = new WxChangeListPreviewAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WxChangeListPreviewAdapter.ViewHolder) convertView.getTag();
        }
        // Code 1 asks for the month-day and time form. A null result from an empty or unparsable
        // time becomes an empty string on the next line.
        String date= getTheDatePart(msgBean.getTime(), 1,"yyyy-MM-dd'T'HH:mm:ss");
        date=TextUtils.isEmpty(date)?"":date ;
        holder.tvItemWxmianText1.setText(msgBean.getTitle());
        holder.tvItemWxmainText2.setText(date);
        holder.tvBalance.setText("余额 "+msgBean.getBalance());
        // The font file has to exist in the app's assets, or createFromAsset throws.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "WeChatSansSS-Medium.ttf");
        holder.tvPaycharge.setTypeface(typeface);
        // Income shows "+" in the add-money colour and anything else shows "-" in the qq_black
        // colour, so a charge of "12.00" becomes "+12.00" or "-12.00".
        if(msgBean.getIsget()){
            holder.tvPaycharge.setTextColor(context.getResources().getColor(R.color.wx_paylist_addmoney));
            String charge="+"+msgBean.getCharge();
            holder.tvPaycharge.setText(charge);
        }else{
            holder.tvPaycharge.setTextColor(context.getResources().getColor(R.color.qq_black));
            String charge="-"+msgBean.getCharge();
            holder.tvPaycharge.setText(charge);
        }

        return convertView;
    }
    /**
     * One Calendar is shared by every call and every instance, so calls from different threads
     * must not overlap. Each call sets its time before reading any field.
     */
    private static  final Calendar calendar = Calendar.getInstance();
    /**
     * Parses time and, for code 1 only, returns month and day unpadded with hour and minute padded
     * to two digits. For example, month 5, day 7 at 9:05 gives "5月7日 09:05".
     */
    public String getTheDatePart( String time, int code ,String simpledata) {
        try {
            if (TextUtils.isEmpty(time))
                return null;
            // The input layout is chosen by the length of the time string
            String format;
            // Example: a 16-character value in yyyy-MM-dd HH:mm form takes the first pattern,
            // exactly 20 characters the second, and a 24-character value with milliseconds the
            // third.
            if (time.length() < 20) {
                format = "yyyy-MM-dd HH:mm";
            } else if (time.length() == 20) {
                format = "yyyy-MM-dd'T'HH:mm:ss'Z'";
            } else {
                format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            }
            // The quoted 'Z' is matched only as literal text, so the time is read in the device's
            // default zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format,
                    Locale.CHINA);//24小时
             Date date =simpleDateFormat.parse(time);
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            String hourStr = "";

            // HOUR_OF_DAY runs from 0 to 23, so 9 becomes "09" and 21 stays "21"; minutes are
            // padded the same way below.
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            if (hours < 10) {
                hourStr = hourStr + "0" + hours;
            } else {
                hourStr = hourStr + hours;
            }
            Log.e("测试3", hourStr);

            String minStr = "";
            int minutes = calendar.get(Calendar.MINUTE);
            Log.e("测试4", minutes + "");
            if (minutes < 10) {
                minStr = minStr + "0" + minutes;
            } else {
                minStr = minStr + minutes;
            }
            Log.e("测试5", minStr + "");
            int sec = calendar.get(Calendar.SECOND);
            // Any other code falls through to null. A parse failure also returns null after its
            // stack trace is printed, and an Error is swallowed without output.
            if (code == 1)
                return month + "月" + day + "日 " + hourStr + ":" + minStr;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {

        }

        return null;

    }

    /**
     * ButterKnife fills the four annotated fields from the row view when the holder is built.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_wxmian_text1)
        TextView tvItemWxmianText1;
        @BindView(R.id.tv_item_wxmain_text2)
        TextView tvItemWxmainText2;
        @BindView(R.id.tv_paycharge)
        TextView tvPaycharge;
        @BindView(R.id.tv_balance)
        TextView tvBalance;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
