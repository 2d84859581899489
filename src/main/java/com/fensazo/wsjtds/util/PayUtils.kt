/*
 * Extension functions on Activity that place an order through HttpUtils.postOrder and pass the
 * server's reply to the Alipay or WeChat SDK. checkPayWay picks a product from AppDataModel.gds by
 * index and asks PayUtil.checkType which channels apply. It then routes to wxPay, aliPay or
 * showPaySelectionDialog, and the dialog in turn calls one of the two pay functions. Each pay
 * function first checks the network, shows a ProgressDialog in onRequestBefore and dismisses it at
 * the start of every callback outcome. Only the Alipay path accepts a success callback; the WeChat
 * path ends once it has handed the request to WeChat.
 */
package com.fensazo.wsjtds.util

import android.app.Activity
import android.app.ProgressDialog
import com.alipay.sdk.app.PayTask
import com.gtdev5.geetolsdk.mylibrary.beans.ApliyBean
import com.gtdev5.geetolsdk.mylibrary.beans.Gds
import com.gtdev5.geetolsdk.mylibrary.beans.OdResultBean
import com.gtdev5.geetolsdk.mylibrary.beans.PayResult
import com.gtdev5.geetolsdk.mylibrary.beans.PayType
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils
import com.gtdev5.geetolsdk.mylibrary.util.PayUtil
import com.gtdev5.geetolsdk.mylibrary.util.Utils
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog
import com.fensazo.wsjtds.R
import com.fensazo.wsjtds.model.AppDataModel
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response

/**
 * 支付宝支付
 *
 * @param pid 商品id
 * @param block 支付成功回调
 * @param type 订单类型：1 会员套餐，2 激活码
 */
@JvmOverloads
fun Activity.aliPay(pid: Int, block: (() -> Unit)? = null, type: Int = 1) {
    //需要检测网络连接状态
    if (Utils.isNetworkAvailable(this)) {
        // The dialog is created here but shown only when onRequestBefore runs; onFailure,
        // onSuccess and onError each dismiss it before doing anything else.
        val progressDialog = ProgressDialog(this)
        HttpUtils.getInstance().postOrder(
            type,
            pid,
            0f,
            2,
            object : BaseCallback<ApliyBean?>() {
                override fun onRequestBefore() {
                    progressDialog.setTitle("支付")
                    progressDialog.setTitle("请求中")
                    progressDialog.show()
                }

                override fun onFailure(request: Request?, e: Exception?) {
                    progressDialog.dismiss()
                    toast(this@aliPay, "连接超时")
                }

                // A non-successful HTTP response, a null bean or isIssucc false all end here
                // without a toast, with the dialog already dismissed.
                override fun onSuccess(response: Response, aliyBean: ApliyBean?) {
                    progressDialog.dismiss()
                    if (response.isSuccessful) {
                        if (aliyBean == null || !aliyBean.isIssucc) {
                            return
                        }
                        //在后台线程用服务器返回的 package_str 调起支付宝支付
                        val scope = CoroutineScope(Dispatchers.Default)
                        // PayTask.payV2 does not return until the Alipay flow ends, so it runs on
                        // Dispatchers.Default instead of the calling thread.
                        scope.launch {
                            val alipay = PayTask(this@aliPay)
                            val payV2 = alipay.payV2(aliyBean.package_str, true)
                            //拿到支付结果
                            launch(Dispatchers.Main) {
                                // The nested launch switches to Dispatchers.Main, so PayResult
                                // parsing, the toasts and block all run on the UI thread.
                                val result = PayResult(payV2)
                                val resultStatus = result.resultStatus
                                if (resultStatus != null) {
                                    // Only "9000" invokes block. For example, "6001" shows the
                                    // cancel toast and block is never called. "8000" and "6004"
                                    // share one toast, and any status not listed gets the generic
                                    // failure toast.
                                    when (resultStatus) {
                                        "9000" -> {
                                            block?.invoke()
                                        }
                                        "8000" -> {
                                            toast(this@aliPay, "正在处理中")
                                        }
                                        "4000" -> {
                                            toast(this@aliPay, "订单支付失败")
                                        }
                                        "5000" -> {
                                            toast(this@aliPay, "重复请求")
                                        }
                                        "6001" -> {
                                            toast(this@aliPay, "已取消支付")
                                        }
                                        "6002" -> {
                                            toast(this@aliPay, "网络连接错误")
                                        }
                                        "6004" -> {
                                            toast(this@aliPay, "正在处理中")
                                        }
                                        else -> {
                                            toast(this@aliPay, "支付失败")
                                        }
                                    }
                                } else {
                                    // A payV2 result without a status is treated the same as an
                                    // unknown status.
                                    toast(this@aliPay, "支付失败")
                                }
                            }
                        }
                    }
                }

                // onError differs from onFailure here only in the toast text.
                override fun onError(response: Response?, errorCode: Int, e: Exception?) {
                    progressDialog.dismiss()
                    toast(this@aliPay, "请求失败")
                }
            })
    } else {
        toast(this, "网络连接失败，请先开启网络")
    }
}

/**
 * 微信支付
 *
 * @param pid 商品id
 * @param type 订单类型：1 会员套餐，2 激活码
 */
@JvmOverloads
fun Activity.wxPay(pid: Int, type: Int = 1) {
    if (Utils.isNetworkAvailable(this)) {
        val appDataModel = AppDataModel.getInstance()
        // wxid only gates whether an order is placed at all. The WeChat API below is registered
        // with the appid from the server reply, not with this value.
        val wxid = appDataModel.wxid
        if (wxid != null) {
            val progressDialog = ProgressDialog(this)
            HttpUtils.getInstance().postOrder(
                type,
                pid,
                0f,
                1,
                object : BaseCallback<OdResultBean?>() {
                    override fun onRequestBefore() {
                        progressDialog.setTitle("支付")
                        progressDialog.setTitle("请求中")
                        progressDialog.show()
                    }

                    override fun onFailure(request: Request?, e: Exception?) {
                        progressDialog.dismiss()
                        toast(this@wxPay, "连接超时")
                    }

                    override fun onSuccess(response: Response?, odResultBean: OdResultBean?) {
                        progressDialog.dismiss()
                        // If the order failed, the server's msg is shown and the function returns.
                        // A null bean passes both checks and does nothing.
                        if (odResultBean != null) {
                            if (!odResultBean.isIssucc) {
                                //支付下单失败则提示并返回

                                val msg = odResultBean.msg
                                toast(this@wxPay, msg)
                                return
                            }
                        }
                        if (odResultBean != null) {
                            if (odResultBean.isIssucc) {
                                //注册
                                val msgApi = WXAPIFactory.createWXAPI(
                                    this@wxPay,
                                    odResultBean.appid,
                                    false
                                )
                                // The app is registered with the same appid that is placed into
                                // the PayReq, so the two values always match.
                                msgApi.registerApp(odResultBean.appid)
                                // Each PayReq field is copied one-to-one from the bean; timeStamp
                                // comes from the field spelled timestramp.
                                val request = PayReq()
                                request.appId = odResultBean.appid
                                request.partnerId = odResultBean.partnerId
                                request.prepayId = odResultBean.prepayid
                                request.nonceStr = odResultBean.nonce_str
                                request.timeStamp = odResultBean.timestramp
                                request.packageValue = odResultBean.package_str
                                request.sign = odResultBean.sign
                                // sendReq only hands the request to WeChat. Its outcome is not
                                // observed anywhere in this function.
                                msgApi.sendReq(request)
                            }
                        }
                        /**
                         * 支付下单成功之后我们拿到了微信支付需要的核心集体配置，然后将数据传入微信支付接口实现支付
                         */
                    }

                    // HTTP-level errors show a generic failure toast after the dialog is
                    // dismissed.
                    override fun onError(response: Response?, errorCode: Int, e: Exception?) {
                        progressDialog.dismiss()
                        toast(this@wxPay, "请求失败")
                    }
                })
        } else {
            toast(this, "软件未开通微信支付")
        }
    } else {
        toast(this, "网络连接失败，请先开启网络")
    }
}

/**
 * 方法内部自动判断是弹出支付方式选择弹框还是只调取支付宝、微信
 *
 * @param position 商品在列表中的位置
 * @param block 支付宝支付成功回调
 */

fun Activity.checkPayWay(position: Int, block: (() -> Unit)? = null) {
    val appDataModel = AppDataModel.getInstance()
    // position indexes AppDataModel.gds directly, so it must be a valid index into that list.
    val gds = appDataModel.gds[position]
    val payType = PayUtil.checkType(gds)
    // A null result from checkType falls through, and no dialog or toast is shown.
    if (payType != null) {
        when (payType) {
            PayType.ONLY_WECHAT -> {
                // wxPay gets only the product id with the default order type 1. block is not
                // passed, so callers get no success callback for WeChat.
                wxPay(gds.gid)
            }
            PayType.ONLY_ZFB -> {
                aliPay(gds.gid, block)
            }
            PayType.BOTH_ZFB_WECHAT -> { // 选择支付方式获取微信支付宝
                // block is forwarded to the dialog, and there it reaches only the Alipay choices.
                showPaySelectionDialog(gds, block)
            }
            PayType.NO_PAY -> {
                toast(this, "数据错误,请联系客服或重启本软件")
            }
        }
    }
}

/**
 * 弹出支付方式的选择框
 */
fun Activity.showPaySelectionDialog(gds: Gds, block: (() -> Unit)? = null) {
    val gid = gds.gid

    // These ids are the clickable views handed to CenterDialog. tv_pay is routed to Alipay, the
    // same as bt_ali_pay.
    val layout = intArrayOf(R.id.bt_we_pay, R.id.bt_ali_pay, R.id.tv_pay)
    val builder = CenterDialog(this, R.layout.dialog_payway_layout, layout, false)
    builder.setCanceledOnTouchOutside(true)
    // The listener starts the chosen payment but does not dismiss the dialog itself.
    builder.setOnCenterClickListener { centerDialog, view ->
        when (view.id) {
            R.id.bt_ali_pay, R.id.tv_pay -> {
                aliPay(gid, block)
            }
            R.id.bt_we_pay -> {
                wxPay(gid)
            }
        }
    }
    // 显示弹框
    builder.show()

    // The texts are set after show(). For example, a price of 30 renders as "30元" in the header
    // and on the Alipay button.
    builder.setText(R.id.tv_charge, "${gds.price}元")
    builder.setText(R.id.tv_payway_title, gds.name)
    // 设置文字
    builder.setText(R.id.bt_we_pay, "微信支付${gds.xwprice}元")
    builder.setText(R.id.bt_ali_pay, "支付宝支付${gds.price}元")

}
