/*
 * Lets the user choose between two colour schemes for price moves: red for gains and green for
 * losses, or the reverse. Each scheme is a MarketDisplayColor card in a horizontal list bound by
 * MarketDisplayColorAdapter, with MarketDisplayColorDecoration adding a gap after the first card
 * and a divider after each. The choice is stored in CurrencySettings as a red-up-green-down flag,
 * which the adapter reads as isFirstSelected, so row 0 must stay the red-up scheme. A tap writes
 * the flag, logs it, refreshes the checkmark and finishes with RESULT_OK.
 */
package velreria.setting.feature.ui.marketdisplaycolor

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velreria.base.feature.analytics.EventTracker
import com.velreria.ui.util.DensityUtils
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.setting.feature.R
import velreria.setting.feature.currency.CurrencySettings

class MarketDisplayColorActivity : BaseAnimationActivity<BaseViewModel>() {

    private lateinit var adapter: MarketDisplayColorAdapter

    override fun getLayoutId() = R.layout.setting_activity_market_display_color

    override fun readIntentExtras() {
        super.readIntentExtras()
        val titleBar = findViewById<CommonToolBar>(R.id.toolbar)
        titleBar.run {
            titleSize = 20f
            titleContent = resources.getString(R.string.plus_red_up_green_down)
            setBackClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {//返回按钮的事件监听
                    onBackPressed()//此处用Activity返回上一个页面
                }
            })
            setStatusBarFontDark(this@MarketDisplayColorActivity, R.color.light_bg_normal)
        }
        // Order matters: position 0 is red-up-green-down and position 1 green-up-red-down,
        // matching how the click listener maps positions to the flag and how the adapter ties
        // isFirstSelected to row 0.
        val list = ArrayList<MarketDisplayColor>()
        // Text colours use the 7 shade and backgrounds the 1 shade of the same hue; the second
        // entry swaps red and green for both labels.
        list.add(MarketDisplayColor(ContextCompat.getColor(this, R.color.red_7),
                ContextCompat.getColor(this, R.color.red_1),
                ContextCompat.getColor(this, R.color.green_7),
                ContextCompat.getColor(this, R.color.green_1),
                resources.getString(R.string.plus_red_up_green_down_message)))
        list.add(MarketDisplayColor(ContextCompat.getColor(this, R.color.green_7),
                ContextCompat.getColor(this, R.color.green_1),
                ContextCompat.getColor(this, R.color.red_7),
                ContextCompat.getColor(this, R.color.red_1),
                resources.getString(R.string.plus_green_up_red_down_message)))
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // A stored flag of true checks row 0, false checks row 1.
        adapter = MarketDisplayColorAdapter(list, recyclerView, CurrencySettings.isRedUpGreenDown(this)).apply {
            setOnItemClickListener(MarketDisplayItemClickListener(this, this@MarketDisplayColorActivity))
        }
        // Horizontal so the two cards sit in one row; the adapter sizes each card to half the
        // screen width.
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView?.run {
            setHasFixedSize(true)
            // Adds a 1 dp gap to the right of the first card and a theme divider after every card.
            addItemDecoration(MarketDisplayColorDecoration(context, DensityUtils.dpToPx(context, 1f), ContextCompat.getColor(context, R.color.light_info_separator_1_light)))
            setLayoutManager(layoutManager)
            adapter = this@MarketDisplayColorActivity.adapter
            // Overscroll effects and the scrollbar are hidden for this fixed two-card row.
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
        }
    }

    override fun initViews() {
    }

    private class MarketDisplayItemClickListener(private val itemAdapter: MarketDisplayColorAdapter, private val activity: MarketDisplayColorActivity) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Only position 1 means green-up-red-down; any other position, here only 0, stores
            // red-up-green-down.
            if (1 == position) {
                CurrencySettings.setRedUpGreenDownSign(activity, false)
                EventTracker.logFluctuationColor(false)
            } else {
                CurrencySettings.setRedUpGreenDownSign(activity, true)
                EventTracker.logFluctuationColor(true)
            }
            // Read back from CurrencySettings rather than taken from the position, so the
            // checkmark shows what was stored.
            itemAdapter.isFirstSelected = CurrencySettings.isRedUpGreenDown(activity)
            adapter.notifyDataSetChanged()
            activity.findViewById<RecyclerView>(R.id.recyclerView).run {
                isEnabled = false
            }
            // RESULT_OK is set even when the tapped scheme was already selected.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
