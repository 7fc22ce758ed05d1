/*
 * Web screen that asks PoliPayViewModel for a payment URL for the orderId in the intent, then
 * loads it in the inherited web view. Once the page has loaded, the toolbar's more button opens
 * that URL in an external app, and a prompt bubble points at the button for two seconds. A tap on
 * the button sets browserOpenPending. The next onResume clears the flag and asks in a dialog
 * whether payment finished. Confirming finishes the activity; cancelling leaves the user on the
 * page.
 */
package com.velreria.xtransfer.feature.order

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.velreria.base.feature.analytics.VectorDrawableUtil
import com.velreria.base.feature.ui.dialog.TextDialog
import com.velreria.ui.util.DensityUtils
import com.velreria.xtransfer.feature.R
import com.velreria.xtransfer.feature.ViewModelFactory
import velreria.base.feature.BaseApplication
import velreria.base.feature.ui.popwindow.PromptPopupWindow
import velreria.base.feature.web.BaseWebAnimationActivity

class PoliPayActivity : BaseWebAnimationActivity<PoliPayViewModel>() {
    /**
     * Null when the intent has no "orderId" extra; it is passed to requestPayUrl unchanged.
     */
    private var orderId: String? = null
    /**
     * Set by the more-button tap and cleared in onResume, so the completion dialog appears once
     * per tap.
     */
    private var browserOpenPending = false
    /**
     * Kept so a second showPaymentCompletedDialog call can dismiss the earlier dialog before
     * building a new one.
     */
    private var paymentDialog: TextDialog? = null

    override fun createViewModel(): PoliPayViewModel {
        // The cast throws ClassCastException if the application is not a BaseApplication.
        return ViewModelProviders.of(this@PoliPayActivity, ViewModelFactory(application as BaseApplication))
                .get(PoliPayViewModel::class.java)

    }
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
    }


    /**
     * Loading stays visible until a URL arrives; an empty URL means the request failed, so the error
     * state is shown and no web view is set up.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        orderId = intent.getStringExtra("orderId")

        // Loading stays until the observer below gets a value; an empty value switches to the
        // error state instead.
        showLoading()
        // Get Poli pay url live data back.
        viewModel?.payUrlLiveData?.observe(this, Observer{
            if (it.isEmpty()) {
                showError()
                return@Observer
            }
            // webUrl is set before setupWebView and is also what the more button later opens.
            webUrl = it
            setupWebView()
        })
        viewModel?.requestPayUrl(orderId)
    }

    override fun onPageLoaded() {
        super.onPageLoaded()
        // Configure the browser open feature.
        var toolbar = toolbar
        if (toolbar != null) {
            val drawable = VectorDrawableUtil.createVectorDrawable(
                    this@PoliPayActivity, R.drawable.xtransfer_ic_icon_safari)
            toolbar.setMoreDrawable(drawable)
            val moreView = toolbar.moreView
            if (moreView != null) {
                // Tap the more button to jump the web to a browser.
                moreView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        browserOpenPending = true
                        // Launch a browser to pay via the URL.
                        val webUrl = webUrl
                        if (webUrl != null) {
                            // A VIEW intent lets the system choose any app that handles the URL;
                            // if none does, the exception is swallowed and the tap has no visible
                            // effect.
                            val intent = Intent("android.intent.action.VIEW")
                            intent.data = Uri.parse(webUrl)
                            try {
                                startActivity(intent)
                            } catch (ignored: Exception) {}

                        }
                    }
                })

                // Show a guide bubble around the more button.
                toolbar.post(object : Runnable {
                    override fun run() {
                        val activity = this@PoliPayActivity
                        val promptString = toolbar.resources.getString(R.string.xt_remit_pay_openbrowser)
                        val background = ContextCompat.getDrawable(this@PoliPayActivity, R.drawable.xtransfer_prompt_pop_bg)
                        popupWindow = PromptPopupWindow(activity, ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, promptString, background)

                        val moreViewPos = IntArray(2)
                        moreView.getLocationOnScreen(moreViewPos)
                        // Offsets are screen pixels with NO_GRAVITY. x ignores moreViewPos[0]:
                        // width 48px at density 2 gives 24 + 32 = 56. y with top 60, height 112
                        // and density 2 gives 60 + 112 − 24 = 148, so the bubble overlaps the
                        // button's bottom by 12dp.
                        val popXOff = moreView.width / 2 + DensityUtils.dp2px(activity, 16F)
                        val popYOff = moreViewPos[1] + moreView.height - DensityUtils.dp2px(activity, 12F)
                        popupWindow?.showAtLocation(moreView, Gravity.NO_GRAVITY, popXOff, popYOff)
                    }
                })

                // Make the bubble dismiss in two seconds.
                toolbar.postDelayed(object : Runnable {
                    override fun run() {
                        popupWindow?.dismiss()
                    }
                }, 2000L)
            }
        }
    }

    /**
     * Replaced each time the posted runnable runs; only the newest bubble stays referenced.
     */
    private var popupWindow: PromptPopupWindow? = null

    override fun onResume() {
        super.onResume()
        // Once browser payment process, showing a payment complete dialog to confirm if the
        // payment has been finished or not.
        if (browserOpenPending) {
            browserOpenPending = false
            showPaymentCompletedDialog()
        }
    }

    private fun showPaymentCompletedDialog() {
        if (paymentDialog != null) {
            paymentDialog?.clearListenerAndDismiss()
            paymentDialog = null
        }
        paymentDialog = TextDialog(
                this@PoliPayActivity, resources.getString(R.string.xt_remit_pay_payment_completed),
                resources.getString(R.string.xt_rate_alert_keyboard_choose_yes),
                resources.getString(R.string.xt_rate_alert_keyboard_yes),
                resources.getString(R.string.xt_rate_alert_keyboard_no))
        val dialog = paymentDialog
        dialog?.setOkTextColor(ContextCompat.getColor(
                this@PoliPayActivity, R.color.light_blue_normal))
        dialog?.setListener(object : TextDialog.TextDialogListener {
            override fun onOk() {
                // Confirming finishes the activity; onCancel below only dismisses, leaving the web
                // page open.
                dialog.dismiss()

                this@PoliPayActivity.finish()
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
        dialog?.show()
    }
}
