/*
 * Shows a two-option dialog that chooses whether rises are shown red and falls green. The title,
 * labels, initial choice and listener are supplied through setters before the dialog is shown.
 * onCreate binds the views, fills them, checks the option matching selectedIndex and then attaches
 * listeners. When an option becomes checked, click handlers are attached that store the choice in
 * CurrencySettings and update selectedIndex. The listener then receives that option's text
 * together with the current selectedIndex.
 */
package velreria.setting.feature.ui.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton

import velreria.setting.feature.R
import velreria.setting.feature.currency.CurrencySettings

class RedUpGreenDownDialog(context: Context) : AlertDialog(context), CompoundButton.OnCheckedChangeListener {

    /**
     * The listener receives the checked option's label and the value selectedIndex holds at the
     * moment of the check.
     */
    interface ValueSelectListener {
        fun onValueSelected(value: String, index: Int)
    }

    private var titleView: TextView? = null
    private var radioGroup: RadioGroup? = null
    private var option1: AppCompatRadioButton? = null
    private var option2: AppCompatRadioButton? = null
    private var cancelButton: Button? = null

    private var title: String? = null
    private var values: Array<String>? = null
    /**
     * 0 stands for option2 and 2 for option1. Any other value, 1 included, checks neither option.
     */
    private var selectedIndex: Int = 0
    private var listener: ValueSelectListener? = null

    init {
        val contentView = LayoutInflater.from(this.context).inflate(R.layout.setting_red_up_green_down_dialog, null, false)
        setView(contentView)
    }

    private fun checkSelectedOption() {
        when (selectedIndex) {
            // Index 0 maps to the second option and 2 to the first, matching what the click
            // handlers store: option1 saves true with index 2, and option2 saves false with index
            // 0.
            0 -> option2?.let { radioGroup?.check(it.id) }
            1 -> {
            }
            2 -> option1?.let { radioGroup?.check(it.id) }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun bindViews() {
        titleView = findViewById(R.id.currency_values_title)
        radioGroup = findViewById(R.id.currency_values_radiogroup)
        option1 = findViewById(R.id.currency_values_1)
        option2 = findViewById(R.id.currency_values_2)
        cancelButton = findViewById(R.id.currency_values_cancel)

        val colors = intArrayOf(Color.parseColor("#2b3038"), Color.parseColor("#cbcfd3"))
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        val colorStateList = ColorStateList(states, colors)
        option1?.supportButtonTintList = colorStateList
        option2?.supportButtonTintList = colorStateList

        cancelButton?.setTextColor(Color.parseColor("#a1a7ab"))
        cancelButton?.setBackgroundDrawable(context.resources.getDrawable(R.drawable.base_ripple_rounded_rectangle_bg))
    }

    private fun setupDialog() {
        bindViews()
        populateViews()
        bindListeners()
    }

    private fun populateViews() {
        titleView?.text = title
        // values must hold at least two entries when non-null, otherwise get throws an index
        // error.
        option1?.text = values?.get(0)
        option2?.text = values?.get(1)

        checkSelectedOption()
    }

    private fun bindListeners() {
        cancelButton?.setOnClickListener { dismiss() }
        option1?.setOnCheckedChangeListener(this)
        option2?.setOnCheckedChangeListener(this)
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun setDialogTitle(title: String?) {
        this.title = title
    }

    fun setValues(values: Array<String>?) {
        this.values = values
    }

    fun setValueSelectListener(listener: ValueSelectListener?) {
        this.listener = listener
    }

    /**
     * 将原始是否使用红涨绿跌用选择项实现
     * 创建的这个dialog的目的是将修改后是否红涨绿跌的结果存储起来
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // These click handlers are attached only after an option has become checked, and each
            // one replaces the previous handler on the same button. A later click writes the
            // preference and the index.
            option1?.setOnClickListener {
                CurrencySettings.setRedUpGreenDownSign(context, true)
                setSelectedIndex(2)
            }
            option2?.setOnClickListener {
                CurrencySettings.setRedUpGreenDownSign(context, false)
                setSelectedIndex(0)
            }
            // CompoundButton toggles, and so calls this method, before it runs its click listener.
            // The index passed here is therefore the value held before the current click's handler
            // updates it.
            listener?.onValueSelected(buttonView.text.toString(), selectedIndex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialog()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val width = display.width
        val height = display.height

        val lp = window?.attributes
        // The dialog width is set to 80% of the display width, truncated by toInt.
        lp?.width = (width * 0.8).toInt()
    }
}
