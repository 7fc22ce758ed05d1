/*
 * Presents a two-row list of order types under a titled toolbar and passes taps to
 * OrderTypeItemClickListener, which opens the matching order screen. All view setup happens in
 * readIntentExtras while initViews stays empty, so the toolbar and list exist only after that hook
 * runs. Result codes from launched screens are translated into this activity's own result code.
 */
package com.velreria.xtransfer.feature.remittance.order.ordertype

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreria.xtransfer.feature.R
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.ui.toolbar.CommonToolBar

class OrderTypeActivity : BaseAnimationActivity<BaseViewModel>() {

    private lateinit var adapter: OrderTypeAdapter

    override fun getLayoutId(): Int {
        return R.layout.xtransfer_order_type_activity
    }

    override fun readIntentExtras() {
        val toolBar = findViewById<CommonToolBar>(R.id.toolbar)!!
        toolBar.setTitleSize(20f)
        toolBar.setTitleContent(toolBar.resources.getString(R.string.personal_order))
        toolBar.setBackClickListener(View.OnClickListener { finish() })
        toolBar.setStatusBarFontDark(this, R.color.light_bg_normal)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.setHasFixedSize(false)

        // Rows are built from localized strings, and the click listener compares titleText against
        // the same string resources to pick a screen, so these texts also act as row keys.
        val list = ArrayList<OrderTypeBean>()
        list.add(OrderTypeBean(recyclerView.resources.getString(R.string.personal_xtransfer_order)))
        list.add(OrderTypeBean(recyclerView.resources.getString(R.string.personal_edutransfer_order)))
        adapter = OrderTypeAdapter(list, recyclerView)
        adapter.setOnItemClickListener(OrderTypeItemClickListener(recyclerView, this))
        recyclerView.adapter = adapter
    }

    override fun initViews() {
    }

    /**
     * Remaps the child's result code: 2222 or 2224 set 555, 2223 sets 2224, and any other code
     * leaves this activity's result unchanged. The activity does not finish itself here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == 2222 || resultCode == 2224) {
            setResult(555)
        } else if(resultCode == 2223) {
            setResult(2224)
        }
    }

}
