/*
 * Restyles Bugly's upgrade dialog and fills in its content when the dialog resumes. The other five
 * lifecycle callbacks do nothing. onResume first sizes and styles the root view and its text
 * views. If upgrade info is present, it then picks a localized title and feature list from JSON
 * strings and writes the version name. The title and the description each have their own try
 * block, so a bad title still lets the version and description be set.
 */
package com.velreria.xcurrency.app.upgrade.module

import android.content.Context
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.bugly.beta.UpgradeInfo
import com.tencent.bugly.beta.ui.UILifecycleListener
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.base.feature.analytics.LanguageUtil
import com.velreria.ui.util.DensityUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 升级弹窗生命周期监听器
 *
 * 职责：自定义升级弹窗的样式和内容。
 */
class UpgradeDialogLifecycleListener internal constructor() : UILifecycleListener<UpgradeInfo> {
    override fun onCreate(context: Context, view: View, upgradeInfo: UpgradeInfo?) {
    }

    override fun onStart(context: Context, view: View, upgradeInfo: UpgradeInfo?) {
    }

    override fun onResume(context: Context, view: View, upgradeInfo: UpgradeInfo?) {
        // View.elevation exists only from API 21, so older devices get the background shape
        // without a shadow.
        if (Build.VERSION.SDK_INT >= 21){
            view.elevation = DensityUtils.dpToPx(context, 6f).toFloat()
        }
        view.setBackgroundResource(R.drawable.base_shape_dialog)
        // The width is 90% of the screen width, truncated: a 1080 px wide screen gives 972 px, and
        // the height then wraps the content.
        view.layoutParams.width = ((view.resources.displayMetrics.widthPixels) * 0.9).toInt()
        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Gravity is set only when the parent supplies FrameLayout params; any other parent type
        // keeps its own placement.
        if (view.layoutParams is FrameLayout.LayoutParams){
            (view.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
        }
        val titleDescription = view.findViewById<TextView>(R.id.title)
        val version = view.findViewById<TextView>(R.id.description)
        // online_month is bound to R.id.upgrade and download_3g to R.id.cancel, and both get the
        // same ripple background below.
        val online_month = view.findViewById<TextView>(R.id.upgrade)
        val download_3g = view.findViewById<TextView>(R.id.cancel)
        val txtVersion = view.findViewById<TextView>(R.id.txtVersion)
        titleDescription.typeface = FontUtils.getDinMediumTypeface(context)
        version.typeface = FontUtils.getDinRegularTypeface(context)
        online_month.typeface = FontUtils.getDinRegularTypeface(context)
        download_3g.typeface = FontUtils.getDinRegularTypeface(context)
        txtVersion.typeface = FontUtils.getDinRegularTypeface(context)
        online_month.background = ContextCompat.getDrawable(context, R.drawable.base_ripple_rounded_rectangle_bg)
        download_3g.background = ContextCompat.getDrawable(context, R.drawable.base_ripple_rounded_rectangle_bg)
        // Lets the description text scroll when it is taller than its view.
        version.movementMethod = ScrollingMovementMethod()
        // With no upgrade info the styling stays, but the title, version and description keep
        // their layout defaults.
        if (upgradeInfo == null) return
        try {
            var title = ""
            // The title is a JSON object keyed by language code, tried as the current language,
            // then "en", then "zh-CN": with {"en":"A","zh-CN":"B"} and current language "fr", the
            // title becomes "A".
            val titleObject = JSONObject(upgradeInfo.title)
            if (titleObject.has(LanguageUtil.getCurrentLanguage(context))) {
                title = titleObject.getString(LanguageUtil.getCurrentLanguage(context))
            }
            if (title.isEmpty() && titleObject.has("en")) {
                title = titleObject.getString("en")
            }
            if (title.isEmpty()) {
                // If "zh-CN" is missing too, getString throws, the catch below logs it and the
                // layout's title stays.
                title = titleObject.getString("zh-CN")
            }
            if (title.isNotEmpty()) {
                titleDescription.text = title
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //手动写入版本信息
        txtVersion.text = "v" + upgradeInfo.versionName
        //手动添加描述
        try {
            // newFeature is a JSON array of objects with the same language keys and fallback order
            // as the title, and the chosen entries are joined with newlines, so entries "a" and
            // "b" become "a\nb".
            val descriptionArray = JSONArray(upgradeInfo.newFeature)
            val sb = StringBuilder()
            for (i in 0 until descriptionArray.length()) {
                var description = ""
                if (descriptionArray.getJSONObject(i).has(LanguageUtil.getCurrentLanguage(context))) {
                    description = descriptionArray.getJSONObject(i).getString(LanguageUtil.getCurrentLanguage(context))
                }
                if ("".contentEquals(description)) {
                    if (descriptionArray.getJSONObject(i).has("en")) {
                        description = descriptionArray.getJSONObject(i).getString("en")
                    }
                }
                if ("".contentEquals(description)) {
                    description = descriptionArray.getJSONObject(i).getString("zh-CN")
                }
                if (description.isNotEmpty()) {
                    sb.append(description)
                    // No separator is added after the last array index.
                    if (i != descriptionArray.length() - 1) {
                        sb.append("\n")
                    }
                }
            }
            // An empty result leaves the layout's default description in place.
            if (sb.isNotEmpty()) {
                version.text = sb
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause(context: Context, view: View, upgradeInfo: UpgradeInfo?) {
    }

    override fun onStop(context: Context, view: View, upgradeInfo: UpgradeInfo?) {
    }

    override fun onDestroy(context: Context, view: View, upgradeInfo: UpgradeInfo?) {
    }
}
