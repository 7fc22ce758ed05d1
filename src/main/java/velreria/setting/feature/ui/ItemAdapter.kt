/*
 * Binds each row of a settings list from a map holding "name" and "code" entries. The name is
 * shown in a DIN font and split on ";" into a title and a subtitle. A check mark appears only on
 * the row whose "code" equals chooseValue.
 */
package velreria.setting.feature.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velreria.base.feature.analytics.FontUtils
import velreria.base.feature.BaseRecyclerViewAdapter
import velreria.setting.feature.R

class ItemAdapter(list: List<HashMap<String, String>>?, recyclerView: RecyclerView, chooseValue: String)
    : BaseRecyclerViewAdapter<HashMap<String, String>>(R.layout.setting_adapter_item, recyclerView, list?.toMutableList()) {

    /**
     * The value is public and mutable, so the checked row follows whatever value it holds when
     * each row is bound.
     */
    var chooseValue: String = chooseValue

    override fun convert(helper: BaseViewHolder, map: HashMap<String, String>) {
        val view = helper.getView<View>(R.id.itemLayout)
        view.background = ContextCompat.getDrawable(view.context, R.drawable.base_ripple_rounded_rectangle_bg)
        val name = map?.get("name")
        name?.let {
            val nameTv = helper.getView<TextView>(R.id.name_text)
            nameTv.setTypeface(FontUtils.getDinRegularTypeface(nameTv.context))
            if (name.contains(";")) {
                // For example, "A;B" shows A as the title and B in content_text, and "A;" gives an
                // empty subtitle. Anything after a second ";" is not shown.
                val list = it.split(";")
                nameTv.text = list[0]
                helper.setText(R.id.content_text, list[1])
            } else {
                nameTv.text = name
            }
        }
        // Visibility is set in both branches, so a recycled row never keeps the check mark from
        // the row it showed before.
        if (chooseValue == data[helper.position]["code"]) {
            helper.setVisible(R.id.imgChecked, true)
        } else {
            helper.setVisible(R.id.imgChecked, false)
        }
        val contentTv = helper.getView<TextView>(R.id.content_text)
        contentTv.setTypeface(FontUtils.getDinRegularTypeface(contentTv.context))

    }

}
