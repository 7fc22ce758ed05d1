/*
 * Shows every financial service from FinancialServicesLoader as cards in a two-column grid under a
 * toolbar with a centered title, and opens another screen when a card of a known type is tapped.
 * The loader supplies the list and FinancialServicesDataAdpater draws each card. An item
 * decoration spaces the cells. All setup runs in readIntentExtras, while initViews is empty.
 */
package velreria.personal.message.feature

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreria.base.feature.analytics.VectorDrawableUtil
import com.velreria.ui.util.DensityUtils
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.personal.message.feature.services.FinancialServicesLoader

class AllFinacialServicesActivity : BaseAnimationActivity<PersonalMessageViewModel>() {

    private lateinit var adapter: FinancialServicesDataAdpater

    override fun getLayoutId(): Int {
        return R.layout.personal_all_finacia_services_activity
    }

    override fun initViews() {}

    override fun readIntentExtras() {
        super.readIntentExtras()
        val commonToolBar = findViewById<CommonToolBar>(R.id.toolbar)
        commonToolBar.setTitleContent(R.string.personal_financial_services)
        // The back button shows a down arrow tinted with a fixed color, and tapping it calls
        // onBackPressed.
        val drawableDown = VectorDrawableUtil.createVectorDrawable(commonToolBar.context,R.drawable.base_arrow_down)
        drawableDown.setTint(Color.parseColor("#2b3038"))
        commonToolBar.setBackDrawable(drawableDown)
        commonToolBar.setIsTitleCenter(true)
        commonToolBar.setOnBackClickListener(View.OnClickListener { onBackPressed() })
        commonToolBar.setStatusBarFontDark(this,R.color.light_bg_base)

        val recyclerView = findViewById<RecyclerView>(R.id.financial_services_data)
        recyclerView.layoutManager = GridLayoutManager(this, 2)

        val recyclerView1 = findViewById<RecyclerView>(R.id.financial_services_data)
        // checkConfig is false, so type 4099 is never marked online or moved to the second slot
        // here; it is still added, kept or stripped by AppConfigUtil.isXtransferEnabled.
        val data = FinancialServicesLoader.load(this,false)
        // true makes each card fill its grid cell instead of a fraction of the screen width.
        adapter = FinancialServicesDataAdpater(true,recyclerView1, data)
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as FinancialServicesData
            // A type with no branch here is ignored, so tapping it does nothing.
            when (item.type) {
                // XConverter
                4097 -> {
                    // The scale-up starts from a rectangle whose top-left is the card's center and
                    // whose size is half the card: a 200x100 card grows from (100,50) sized
                    // 100x50.
                    val options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.width / 2, view.height / 2, view.width / 2, view.height / 2)
                    jumpToActivity(this,"CalculatorActivity",Bundle.EMPTY,options.toBundle())
                }
                // XMarket
                4098 -> {
                    jumpToActivity(this,"RealTimeRatesActivity",Bundle.EMPTY)
                }
                // XTransfer
                4099 -> {
                    jumpToActivity(this,"XRemitActivity",Bundle.EMPTY)
                }
            }

        }
        recyclerView.adapter = adapter
        findViewById<RecyclerView>(R.id.financial_services_data).addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Every cell gets 32 dp above it. Positions 0 and 2 (left column) get 16 dp on the
                // right and position 1 gets 16 dp on the left, which leaves a 32 dp gap in the
                // first row. Positions from 3 on get only the top space.
                val spaceY = DensityUtils.dp2px(this@AllFinacialServicesActivity,32F)
                val spaceX = DensityUtils.dp2px(this@AllFinacialServicesActivity,16F)
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.right = spaceX
                }
                if (parent.getChildAdapterPosition(view) == 1) {
                    outRect.left = spaceX
                }
                if (parent.getChildAdapterPosition(view) == 2) {
                    outRect.right = spaceX
                }
                outRect.top = spaceY
            }
        })

    }
}
