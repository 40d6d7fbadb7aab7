/*
 * Passes the intent WeChat delivers to the open SDK, with this screen as the handler, then
 * finishes at once. Only a successful login response is forwarded, over EventBus.
 */
package com.draledor.kache.wxapi

import android.app.Activity
import android.os.Bundle
import com.draledor.kache.mvp.event.CodeHolder
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.simple.eventbus.EventBus

/**
 * WeChat's callback screen: WeChat starts it with the answer to the login request, whose auth
 * code goes to the login screen as CodeHolder; then it closes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this)
        // Finishes right after handing over the intent; the screen shows nothing of its own.
        finish()
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    override fun onReq(req: BaseReq) {
    }

    // Only a granted answer to LoginPresenter's request ("wx_login") carries a code to use.
    override fun onResp(resp: BaseResp) {
        // Denied or cancelled answers, other states and other response types post nothing.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && resp.state == "wx_login") {
            EventBus.getDefault().post(CodeHolder(resp.code))
        }
    }
}
