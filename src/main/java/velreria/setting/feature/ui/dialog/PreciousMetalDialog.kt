/*
 * Shows a dialog with a title and seven radio options, and reports the tag of the option the user
 * picks through valueListener. Callers set title, values, tags and selectedIndex before the dialog
 * is first shown, because onCreate reads them only once. onCreate loads the typeface, binds the
 * views, fills them, checks the stored choice and only then attaches the listeners. Each newly
 * checked option is logged by its 1-based position, and its tag string is handed to the callback.
 * The cancel button only dismisses.
 */
package velreria.setting.feature.ui.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton

import com.velreria.base.feature.analytics.EventTracker
import com.velreria.base.feature.analytics.FontUtils

import velreria.setting.feature.R

/**
 * The class is its own checked-change listener for all seven options, so onCheckedChanged tells
 * them apart by comparing references.
 */
class PreciousMetalDialog(context: Context) : AlertDialog(context), CompoundButton.OnCheckedChangeListener {

    private var titleView: TextView? = null
    private var radioGroup: RadioGroup? = null
    private var option1: AppCompatRadioButton? = null
    private var option2: AppCompatRadioButton? = null
    private var option3: AppCompatRadioButton? = null
    private var option4: AppCompatRadioButton? = null
    private var option5: AppCompatRadioButton? = null
    private var option6: AppCompatRadioButton? = null
    private var option7: AppCompatRadioButton? = null

    private var cancelButton: Button? = null

    /**
     * These public fields are read only while onCreate runs, so changing them after the first show
     * does not update the views.
     */
    var title: String? = null
    /**
     * values and tags are read at positions 0 to 6. Each must hold at least seven entries when
     * non-null, or populateViews throws an index error. A null array leaves the texts or tags
     * null.
     */
    var values: Array<String>? = null
    var tags: Array<String>? = null
    /**
     * Zero-based: 0 checks the first option and 6 the seventh. Any other value leaves every option
     * unchecked.
     */
    var selectedIndex: Int = 0
    private var typeface: Typeface? = null
    /**
     * onCheckedChanged acts only while this is non-null, so with no listener set, checking an
     * option logs no analytics event either.
     */
    var valueListener: ((String)->Unit)? = null

    init {
        // The layout is inflated without a parent and passed to setView, so its views can be found
        // by id once onCreate runs.
        val contentView = LayoutInflater.from(this.context).inflate(R.layout.setting_precious_metal_values_dialog, null, false)
        setView(contentView)
    }

    private fun checkSelectedOption() {
        val childView: RadioButton? = when (selectedIndex) {
            0 -> option1
            1 -> option2
            2 -> option3
            3 -> option4
            4 -> option5
            5 -> option6
            6 -> option7
            else -> null
        }
        // Checking through the RadioGroup by id lets the group uncheck whichever option was
        // checked before.
        if (childView != null) {
            radioGroup?.check(childView.id)
        }
    }

    @SuppressLint("RestrictedApi")
    private fun bindViews() {
        titleView = findViewById(R.id.currency_values_title)
        radioGroup = findViewById(R.id.currency_values_radiogroup)
        option1 = findViewById(R.id.currency_values_1)
        option2 = findViewById(R.id.currency_values_2)
        option3 = findViewById(R.id.currency_values_3)
        option4 = findViewById(R.id.currency_values_4)
        option5 = findViewById(R.id.currency_values_5)
        option6 = findViewById(R.id.currency_values_6)
        option7 = findViewById(R.id.currency_values_7)


        cancelButton = findViewById(R.id.currency_values_cancel)

        // Index 0 pairs with state_checked and index 1 with its negation (the minus sign means not
        // checked). Checked buttons get the first colour and all others the second.
        val colors = intArrayOf(Color.parseColor("#2b3038"), Color.parseColor("#cbcfd3"))
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        val colorStateList = ColorStateList(states, colors)

        option1?.supportButtonTintList = colorStateList
        option2?.supportButtonTintList = colorStateList
        option3?.supportButtonTintList = colorStateList
        option4?.supportButtonTintList = colorStateList
        option5?.supportButtonTintList = colorStateList
        option6?.supportButtonTintList = colorStateList
        option7?.supportButtonTintList = colorStateList

        // typeface is null until onCreate loads it, which is why the order in onCreate matters.
        option1?.typeface = typeface
        option2?.typeface = typeface
        option3?.typeface = typeface
        option4?.typeface = typeface
        option5?.typeface = typeface
        option6?.typeface = typeface
        option7?.typeface = typeface

        cancelButton?.setTextColor(Color.parseColor("#a1a7ab"))
        cancelButton?.setBackgroundDrawable(context.resources.getDrawable(R.drawable.base_ripple_rounded_rectangle_bg))
    }

    private fun setupDialog() {
        bindViews()
        // populateViews runs before bindListeners, so the initial check made by
        // checkSelectedOption triggers no callback and no analytics event.
        populateViews()
        bindListeners()
    }

    private fun populateViews() {
        titleView?.text = title
        option1?.text = values?.get(0)
        option1?.tag = tags?.get(0)
        option2?.text = values?.get(1)
        option2?.tag = tags?.get(1)
        option3?.text = values?.get(2)
        option3?.tag = tags?.get(2)
        option4?.text = values?.get(3)
        option4?.tag = tags?.get(3)
        option5?.text = values?.get(4)
        option5?.tag = tags?.get(4)
        option6?.text = values?.get(5)
        option6?.tag = tags?.get(5)
        option7?.text = values?.get(6)
        option7?.tag = tags?.get(6)

        checkSelectedOption()
    }

    private fun bindListeners() {
        cancelButton?.setOnClickListener { dismiss() }
        option1?.setOnCheckedChangeListener(this)
        option2?.setOnCheckedChangeListener(this)
        option3?.setOnCheckedChangeListener(this)
        option4?.setOnCheckedChangeListener(this)
        option5?.setOnCheckedChangeListener(this)
        option6?.setOnCheckedChangeListener(this)
        option7?.setOnCheckedChangeListener(this)

    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // When the previous option is unchecked, this method is also called with isChecked false.
        // That call is ignored, so each pick is reported once.
        if (isChecked && valueListener != null) {
            when (buttonView) {
                option1 -> {
                    // Analytics receive a 1-based position, from option1 logging 1 to option7
                    // logging 7, independent of selectedIndex.
                    EventTracker.logMetalUnit(1)
                }
                option2 -> {
                    EventTracker.logMetalUnit(2)
                }
                option3 -> {
                    EventTracker.logMetalUnit(3)
                }
                option4 -> {
                    EventTracker.logMetalUnit(4)
                }
                option5 -> {
                    EventTracker.logMetalUnit(5)
                }
                option6 -> {
                    EventTracker.logMetalUnit(6)
                }
                option7 -> {
                    EventTracker.logMetalUnit(7)
                }
            }
            // The tag is reported, not the visible text. If tags was null the tag is null, and
            // Kotlin's toString on null yields the string "null".
            valueListener?.invoke(buttonView.tag.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The font has to be loaded before the views are bound, otherwise it is never applied
        typeface = FontUtils.getDinRegularTypeface(context)
        setupDialog()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val width = display.width

        val lp = window?.attributes
        // The dialog width is set to 80% of the display width. For example, 1080 px gives (1080 *
        // 0.8).toInt() = 864.
        lp?.width = (width * 0.8).toInt()
    }
}
