/*
 * Lets the user choose the page the app starts on from a horizontal gallery of preview cards.
 * AppConfigUtil's feature flag picks the list: three pages when it is on, five when it is off, and
 * homePageIndex maps the saved key to a position in the list in use. Settling the gallery on a
 * card, or tapping one, stores that card's tag as the home page value in CurrencySettings and
 * rewrites the start-page message. The adapter reads the stored value to draw the selected card,
 * so the list is redrawn after each tap.
 */
package velreria.setting.feature.ui.customhomepage

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.ui.GalleryLayoutManager
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.base.feature.util.AppConfigUtil
import velreria.setting.feature.R
import velreria.setting.feature.currency.CurrencySettings

class CustomHomePageActivity : BaseAnimationActivity<BaseViewModel>() {
    private val recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Runs only while clickEnabled is true and then clears it, so after one save further gallery
     * selection callbacks are ignored until a tap sets the flag again; the view's tag, set by the
     * adapter to the item's code, is the value saved.
     */
    private fun applyHomePage(view: View) {
        if (!clickEnabled) return
        clickEnabled = false
        CurrencySettings.instance.setHomePageValue(this@CustomHomePageActivity, view.tag as String)
        // The title comes from homePageIndex, which is recomputed from the value just saved; with
        // the flag off and "KEY_SETTING_HOME_PAGE_XTRANSFER" saved, index 3 picks the remit money
        // title.
        val s = String.format(resources.getString(R.string.setting_when_start_app),
            adapter?.data?.get(homePageIndex)?.title.toString())
        findViewById<TextView>(R.id.settingWhenStartAppTv).text = s
    }

    private var layoutManager: GalleryLayoutManager? = null

    /**
     * Gate read and cleared by applyHomePage and set again by item taps.
     */
    private var clickEnabled = true

    override fun getLayoutId(): Int {
        return R.layout.setting_custom_home_page_activity
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        findViewById<CommonToolBar>(R.id.toolbar).let {
            it.setTitleContent(it.resources.getString(R.string.setting_custom_home_page))
            it.setOnBackClickListener {
                onBackPressed()
            }
            it.setTitleSize(20F)
            it.setStatusBarFontDark(this, R.color.light_bg_normal)
        }

        recyclerView.setHasFixedSize(true)
        val orientation = GalleryLayoutManager.defaultOrientation()
        layoutManager = GalleryLayoutManager(orientation).apply {
            // The gallery starts on homePageIndex so the saved page is the first card selected.
            attachToRecyclerView(this@CustomHomePageActivity.recyclerView, homePageIndex)
            setOnItemSelectedListener(object : GalleryLayoutManager.OnItemSelectedListener {

                // Called when the gallery settles on a card; the saved value changes only if
                // clickEnabled is still true.
                override fun onItemSelected(recyclerView: RecyclerView, item: View, position: Int) {
                    applyHomePage(item)
                }

            })
        }

        recyclerView.layoutManager = layoutManager

        // The order of both lists must match the positions in homePageIndex, or the gallery starts
        // on the wrong card and the message shows the wrong title.
        val list = if (AppConfigUtil.instance.isFeatureEnabled(recyclerView.context)) {
            arrayListOf(CustomHomepageBean(this.getString(R.string.home_page_index), R.drawable.setting_home_page_main, "KEY_SETTING_HOME_PAGE_MAIN"),
                CustomHomepageBean(this.getString(R.string.home_page_remit_money), R.drawable.setting_home_page_xtransfer, "KEY_SETTING_HOME_PAGE_XTRANSFER"),
                CustomHomepageBean(this.getString(R.string.home_page_study_pay), R.drawable.setting_home_page_etransfer, "KEY_SETTING_HOME_PAGE_ETRANSFER"))
        } else {
            arrayListOf(CustomHomepageBean(this.getString(R.string.home_page_index), R.drawable.setting_home_page_main, "KEY_SETTING_HOME_PAGE_MAIN"),
                CustomHomepageBean(this.getString(R.string.home_page_rate_exchange), R.drawable.setting_home_page_calculator, "KEY_SETTING_HOME_PAGE_CALCULATOR"),
                CustomHomepageBean(this.getString(R.string.home_page_rate_market), R.drawable.setting_home_page_xmarket, "KEY_SETTING_HOME_PAGE_REALTIMEATE"),
                CustomHomepageBean(this.getString(R.string.home_page_remit_money), R.drawable.setting_home_page_xtransfer, "KEY_SETTING_HOME_PAGE_XTRANSFER"),
                CustomHomepageBean(this.getString(R.string.home_page_study_pay), R.drawable.setting_home_page_etransfer, "KEY_SETTING_HOME_PAGE_ETRANSFER"))
        }

        adapter = CustomHomePageAdapter(list, recyclerView)
        recyclerView.adapter = adapter
        // A tap sets clickEnabled again so the tapped card is saved even if an earlier selection
        // cleared the flag; notifyDataSetChanged then redraws borders and check marks from the new
        // stored value.
        adapter?.setOnItemClickListener { _, view, position ->
            clickEnabled = true
            layoutManager?.scrollToItem(position)
            applyHomePage(view)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun getSavedHomePage(): String {
        return CurrencySettings.instance.getHomePageValue(this)
    }

    // Position of the saved home page within the list shown in the gallery
    private val homePageIndex: Int
        get() {
            // An unknown or missing key falls back to position 1 in both lists: XTRANSFER when the
            // flag is on, CALCULATOR when it is off.
            return if (AppConfigUtil.instance.isFeatureEnabled(this)) {
                when (getSavedHomePage()) {
                    "KEY_SETTING_HOME_PAGE_MAIN" -> 0
                    "KEY_SETTING_HOME_PAGE_XTRANSFER" -> 1
                    "KEY_SETTING_HOME_PAGE_ETRANSFER" -> 2
                    else -> 1
                }
            } else {
                when (getSavedHomePage()) {
                    "KEY_SETTING_HOME_PAGE_MAIN" -> 0
                    "KEY_SETTING_HOME_PAGE_CALCULATOR" -> 1
                    "KEY_SETTING_HOME_PAGE_REALTIMEATE" -> 2
                    "KEY_SETTING_HOME_PAGE_XTRANSFER" -> 3
                    "KEY_SETTING_HOME_PAGE_ETRANSFER" -> 4
                    else -> 1
                }
            }
        }

    /**
     * Null until readIntentExtras creates it.
     */
    private var adapter: CustomHomePageAdapter? = null

    override fun initViews() {

    }
}
