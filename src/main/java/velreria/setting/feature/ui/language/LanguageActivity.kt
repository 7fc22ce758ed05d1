/*
 * Shows the available languages in a vertical list, marks the current one, and on a tap applies
 * the chosen language and closes with RESULT_OK. readIntentExtras sets up the toolbar, builds an
 * ItemAdapter from LanguageUtil's list and current language, and attaches a
 * LanguageItemClickListener that holds both the adapter and this activity. The listener logs the
 * change, then saves and applies the language. It then refreshes the checkmark and disables the
 * list before finishing, so the caller learns of the change only through the activity result.
 */
package velreria.setting.feature.ui.language

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velreria.base.feature.analytics.EventTracker
import com.velreria.base.feature.analytics.LanguageUtil
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.setting.feature.R
import velreria.setting.feature.ui.ItemAdapter

class LanguageActivity : BaseAnimationActivity<BaseViewModel>() {

    private lateinit var adapter: ItemAdapter

    override fun getLayoutId() = R.layout.setting_activity_language

    /**
     * All view setup happens here, after the base class's own readIntentExtras; initViews below
     * does nothing.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        val titleBar = findViewById<CommonToolBar>(R.id.toolbar)
        titleBar.run {
            titleSize = 20f
            titleContent = resources.getString(R.string.plus_language)
            setBackClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {//返回按钮的事件监听
                    onBackPressed()//此处用Activity返回上一个页面
                }
            })
            setStatusBarFontDark(this@LanguageActivity, R.color.light_bg_normal)
        }

        // Each entry is later cast to a HashMap and read by its "code" key, so the list must hold
        // maps of that shape.
        val list = LanguageUtil.getLanguageList(this)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // This is the adapter's first selection; the listener later replaces it through
        // chooseValue.
        val language = LanguageUtil.getCurrentLanguage(this)
        adapter = ItemAdapter(list, recyclerView, language).apply {
            setOnItemClickListener(LanguageItemClickListener(this, this@LanguageActivity))
        }

        recyclerView?.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@LanguageActivity.adapter
        }
    }

    override fun initViews() {
    }

    /**
     * Keeps the ItemAdapter apart from the generic adapter argument so it can set chooseValue,
     * which BaseQuickAdapter<*, *> does not expose.
     */
    private class LanguageItemClickListener(private val itemAdapter: ItemAdapter, private val activity: LanguageActivity) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val data = adapter.data[position] as HashMap<String, String>
            val language = data["code"]
            // Logged before saving, so getCurrentLanguage still returns the old language here and
            // the event gets both the old and the new code.
            EventTracker.logLanguageChange(LanguageUtil.getCurrentLanguage(activity), language)
            LanguageUtil.saveLanguage(activity, language)
            LanguageUtil.setLanguage(language, activity)
            // The checked value is read back from LanguageUtil rather than taken from the tap.
            itemAdapter.chooseValue = LanguageUtil.getCurrentLanguage(activity)
            adapter.notifyDataSetChanged()
            activity.findViewById<RecyclerView>(R.id.recyclerView).run {
                isEnabled = false
            }
            // RESULT_OK is set whichever row was tapped, including the one already current.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
