/*
 * Shows an about screen with the app logo, a wordmark chosen by an app-config switch and the
 * version name. Two items open the service agreement and the privacy policy in a routed web
 * activity. initViews wires one shared click listener to both items, and the listener tells them
 * apart by comparing the clicked view with each item found by id. readIntentExtras fills in the
 * toolbar and header, and the view model comes from a factory tied to the application.
 */
package velreria.personal.message.feature.version

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.makeramen.roundedimageview.RoundedImageView
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.base.feature.analytics.ImageUrlResolver
import com.velreria.base.feature.analytics.LanguageUtil
import com.velreria.base.feature.analytics.LegalUrls
import com.velreria.base.feature.analytics.VectorDrawableUtil
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.BaseApplication
import velreria.base.feature.JumpRouter
import velreria.base.feature.ui.ItemView
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.base.feature.util.AppConfigUtil
import velreria.personal.message.feature.R
import velreria.personal.message.feature.ViewModelFactory

class VersionTermsActivity : BaseAnimationActivity<VersionTermsViewModel>() {
    override fun initViews() {
        // findViewById runs again on every click; the when matches by equality, which for views is
        // identity, so a click on any other view does nothing.
        val listener = View.OnClickListener { v ->
            when (v) {
                findViewById<ItemView>(R.id.agreementIv) -> {
                    //跳转至用户协议URL
                    val bundle = Bundle()
                    // The URL is resolved for the language current at click time. Keys and target
                    // are plain strings, so a misspelling is not caught at compile time.
                    bundle.putString("KEY_WEB_URL", LegalUrls.getServiceAgreementUrl(this, LanguageUtil.getCurrentLanguage(this), true))
                    bundle.putString("KEY_WEB_TITLE", resources.getString(R.string.base_service_agreement))
                    JumpRouter.jumpToActivity(this, this, "BaseWebActivity", bundle)
                }

                (findViewById<ItemView>(R.id.privacyIv)) -> {
                    //跳转至用户隐私权保护协议URL
                    val bundle = Bundle()
                    bundle.putString("KEY_WEB_URL", LegalUrls.getPrivacyPolicyUrl(this, LanguageUtil.getCurrentLanguage(this), true))
                    bundle.putString("KEY_WEB_TITLE", resources.getString(R.string.base_privacy_policy))
                    JumpRouter.jumpToActivity(this, this, "BaseWebActivity", bundle)
                }
            }
        }
        findViewById<ItemView>(R.id.agreementIv).setOnClickListener(listener)
        findViewById<ItemView>(R.id.privacyIv).setOnClickListener(listener)
    }

    override fun getLayoutId(): Int {
        return R.layout.personal_activity_version_terms
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        // Besides reading extras, this sets up the toolbar: transparent background (0), a rounded
        // ripple button, back press on its back button and dark status-bar text over the light
        // background colour.
        val toolBar = findViewById<CommonToolBar>(R.id.toolbar)
        toolBar.setTitleSize(20f)
        toolBar.setBackgroundColor(0)
        toolBar.setBtnBackgroundRes(R.drawable.base_ripple_rounded_oval_bg)
        toolBar.setOnBackClickListener(View.OnClickListener { onBackPressed() })
        toolBar.setStatusBarFontDark(this, R.color.light_bg_base)
        //设置logo
        findViewById<RoundedImageView>(R.id.logo).setImageDrawable(AppConfigUtil.FeatureSwitch.getAppLogo(this))
        //设置logo_text
        if (AppConfigUtil.FeatureSwitch.isXTransfer(this)) {
            // The wordmark is one of two vector drawables, chosen by the isXTransfer switch; the
            // logo above comes from the same config helper.
            findViewById<ImageView>(R.id.logo_text).setImageDrawable(VectorDrawableUtil.createVectorDrawable(this, R.drawable.base_text_logo_xtransfer))
        } else {
            findViewById<ImageView>(R.id.logo_text).setImageDrawable(VectorDrawableUtil.createVectorDrawable(this, R.drawable.base_text_logo_xcurrency_default))
        }
        val appVersionName = findViewById<TextView>(R.id.version)
        // The version name is prefixed with the literal "Version " rather than a string resource.
        appVersionName.text = "Version " + ImageUrlResolver.getAppVersionName(this)
        appVersionName.typeface = FontUtils.getDinRegularTypeface(this)
    }

    /**
     * Only defers to the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun createViewModel(): VersionTermsViewModel {
        // The cast throws ClassCastException if the application object is not a BaseApplication.
        val baseApplication = application as BaseApplication
        // ViewModelProviders keeps the instance across configuration changes for this activity, so
        // the factory runs only when none is stored yet.
        return ViewModelProviders.of(this, ViewModelFactory(baseApplication)).get(VersionTermsViewModel::class.java)
    }
}
