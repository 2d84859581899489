/*
 * Receives the reply to MainNewActivity.UpDate's version request. It shows a DownloadApkDialog
 * over the activity only when the HTTP response succeeded and the bean reports a newer version.
 * The pre-request hook, errors and failures do nothing, so a failed check shows the user nothing.
 */
package com.fensazo.wsjtds.zt;

import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.fensazo.wsjtds.widget.DownloadApkDialog;

import okhttp3.Request;
import okhttp3.Response;

class NewVersionCallback extends BaseCallback<GetNewBean> {
    /**
     * Kept so the dialog has an activity to attach to when the reply arrives.
     */
    final MainNewActivity mainActivity;

    NewVersionCallback(MainNewActivity activity) {
        this.mainActivity = activity;
    }



    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onSuccess(Response response, GetNewBean getNewBean) {
        if (response.isSuccessful()) {
            if (getNewBean.isHasnew()) {
                DownloadApkDialog apkDialog = new DownloadApkDialog(mainActivity, getNewBean, "com.fensazo.wsjtds.fileprovider");
                apkDialog.show();
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }
}
