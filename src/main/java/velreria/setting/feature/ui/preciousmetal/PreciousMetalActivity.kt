/*
 * Shows the precious-metal unit options from CurrencySettings as a list with the stored unit
 * marked, and saves the tapped unit. On a tap, ItemClickListener writes the row's code back to
 * CurrencySettings, marks it in the adapter and returns RESULT_OK. It then closes the screen and
 * asks RateUpdater for a widget refresh. Toolbar and list setup run in readIntentExtras, and views
 * are looked up through an id-keyed cache that is built on first use.
 */
package velreria.setting.feature.ui.preciousmetal

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.rates.RateUpdater
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.setting.feature.R
import velreria.setting.feature.currency.CurrencySettings
import velreria.setting.feature.ui.ItemAdapter
import java.util.HashMap

class PreciousMetalActivity : BaseAnimationActivity<BaseViewModel>() {

    private var itemAdapter: ItemAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.setting_activity_precious_metal
    }

    override fun initViews() {

    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        with(findViewCached<CommonToolBar>(R.id.toolbar)) {
            setTitleSize(20f)
            setTitleContent(resources.getString(R.string.setting_precious_metal))
            setBackClickListener(View.OnClickListener {
                this@PreciousMetalActivity.onBackPressed()
            })
            setStatusBarFontDark(this@PreciousMetalActivity,R.color.light_bg_normal)
        }

        val listUnitType = CurrencySettings.instance.getPreciousMetalUnitOptions(this)
        // The adapter receives the options, the RecyclerView and the stored unit code, so the
        // saved choice is marked on first display.
        itemAdapter = ItemAdapter(listUnitType,findViewCached(R.id.recyclerView),CurrencySettings.instance.getPreciousMetalUnit(this))
        itemAdapter?.setOnItemClickListener(ItemClickListener(itemAdapter!!,this))

        findViewCached<RecyclerView?>(R.id.recyclerView)?.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@run.context)
            adapter = itemAdapter
        }
    }

    class ItemClickListener(private val itemAdapter: ItemAdapter,val activity:PreciousMetalActivity) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Each row is a string map. Only its "code" entry is used, and a row without one
            // ignores the tap.
            val item = adapter.data[position] as HashMap<String,String>
            item["code"]?.let {
                CurrencySettings.instance.setPreciousMetalUnit(activity,it)
                itemAdapter.chooseValue = it
                adapter.notifyDataSetChanged()

                // The list is switched off before finishing, so it takes no further taps while the
                // screen closes.
                activity.findViewCached<RecyclerView>(R.id.recyclerView).isEnabled = false
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                // The refresh is sent after the new unit is saved. If getInstance returns null, no
                // refresh is sent.
                RateUpdater.getInstance()?.sendWidgetRefresh()
            }
        }

    }

    private var viewCache: HashMap<Int, View>? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findViewCached(id: Int): T {
        // The map is created on the first lookup and reused afterwards.
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        // The cast is unchecked. The caller's T must match the view's real class, or the failure
        // appears where the result is used.
        return view as T
    }

}
