/*
 * Tells whether the build is a vivo channel build from a manifest meta-data value. It also reads
 * two switches, exposed as isAdShow and isPayNeedLogin, from cached update data, where a switch
 * counts as open only when its val1 is 1.
 */
package com.fensazo.wsjtds.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

/**VIVO的开关处理*/
public class VIVOUtils {
    //==========Channel相关=========
    private static final String APP_CHANNEL_NAME = "APP_CHANNEL";
    /**
     * Used as the channel when the manifest value is empty.
     */
    private static final String APP_CHANNEL = "";
    private static final String VIVO_AD_SWT  = "S0374256";

    private static final String VIVO_PAY_SWT  = "S0374118";

    /**是否是VIVO渠道*/
    public static boolean isVIVOChannel(Context context){
        // Matching ignores case and works by substring, so a channel value such as "VIVO_store"
        // counts. A null context, an empty value or any exception gives false.
        try {
            if(context != null){
                String channel_value = getChannelValue(context, APP_CHANNEL_NAME);
                if(TextUtils.isEmpty(channel_value)){
                    channel_value = APP_CHANNEL;
                }
                if(!TextUtils.isEmpty(channel_value)){
                    boolean isVivo = channel_value.toLowerCase().contains("vivo");
                    Log.i("VIVOUtils","channel is："+channel_value);
                    return isVivo;
                }
                return false;
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }

    public static boolean isAdShow(){
        return isSwtOpen(VIVO_AD_SWT);
    }

    public static boolean isPayNeedLogin(){
        return isSwtOpen(VIVO_PAY_SWT);
    }

    /**
     * Any failure, including an unknown package or null metaData, is swallowed and returns the
     * initial empty string. If metaData is present but lacks the key, Bundle.getString returns
     * null, which the caller treats as empty.
     */
    private static String getChannelValue(Context ctx,String channelName){
        String ret = "";
        try{
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
            if(appInfo!=null){
                ret = appInfo.metaData.getString(channelName);
            }
        }catch (Exception e){
        }
        return ret;
    }

    /**
     * The first entry whose code matches decides, and only val1 equal to 1 counts as open; missing
     * data or no match gives false.
     */
    private static boolean isSwtOpen(String code){
        UpdateBean update = DataSaveUtils.getInstance().getUpdate();
        if(update!=null&&update.getSwt()!=null&&update.getSwt().size() > 0){
            for(Swt swt : update.getSwt()){
                if(swt.getCode().equals(code))
                    return swt.getVal1()==1;
            }
        }
        return false;
    }
}
