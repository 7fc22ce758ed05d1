/*
 * Builds, in code, a ConstraintLayout row holding a left title and a right value text, with a
 * TraotaoSeekBar below them, all styled from XML attributes. When the bar's progress changes, the
 * progress can be mapped to a code through two parallel arrays. The result is then shown with the
 * unit in the right text and passed to the listener. setProgress maps the other way, from code to
 * progress. Mapping applies only after setMappingData is called; until then, progress values pass
 * through unchanged.
 */
package velreria.base.feature.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.velreria.base.feature.R
import com.velreria.ui.util.DensityUtils

class TraotaoSeekBarWithTitle @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
):ConstraintLayout(context, set, defStyleAttr){

    private var seekBar :TraotaoSeekBar? = null

    private var leftTitleView :TextView? = null

    private var rightTitleView :TextView? = null

    private var valueChangeListener :((Int) -> Unit)? = null

    /**
     * These are parallel arrays: progressList[i] is the bar position for codeList[i]. Both stay
     * null until setMappingData runs, and they hold the caller's arrays by reference.
     */
    private var progressList:IntArray? = null
    private var codeList:IntArray? = null

    init {
        initViews(context, set, defStyleAttr)
    }

    /**
     * The two arrays are only ever assigned together, so either both are null or both are set.
     */
    fun hasMappingData(): Boolean {
        return progressList != null && codeList != null
    }

    /**
     * Scans codeList for the first match and returns the progress at the same index, or -1f if
     * there is none. With progressList [0, 50, 100] and codeList [1, 2, 3], code 2 gives 50f and
     * code 4 gives -1f.
     */
    fun codeToProgress(code:Int):Float {
        var index = 0
        codeList?.forEach {
            if (code == it) {
                return progressList!![index].toFloat()
            }
            index++
        }
        return -1f
    }

    /**
     * This is the reverse of codeToProgress. With the arrays above, progress 50 gives 2 and
     * progress 30 gives -1, which the change listener treats as no value.
     */
    fun progressToCode(progress:Int):Int {
        var index = 0
        progressList?.forEach {
            if (progress == it) {
                return codeList!![index]
            }
            index++
        }
        return -1
    }

    @Throws(Exception::class)
    fun setMappingData(progressList:IntArray, codeList:IntArray) {
        // Equal lengths keep an index found in one array within the bounds of the other.
        if (progressList.size != codeList.size) {
            throw Exception("progressList and codeList must be equal in length")
        }
        this.progressList = progressList
        this.codeList = codeList
    }

    /**
     * With mapping set, the value is read as a code and truncated, so 2.7 looks up code 2; an
     * unknown code sends -1f to the bar.
     */
    fun setProgress(value: Float){
        var progress = value
        if (hasMappingData()) {
            progress = codeToProgress(value.toInt())
        }
        seekBar?.setProgress(progress)
    }

    fun setValueChangeListener(listener:(Int) -> Unit) {
        this.valueChangeListener = listener
    }

    fun initViews(context: Context, set: AttributeSet?, @AttrRes defStyleAttr: Int) {
        // Every attribute is read before the TypedArray is recycled at the end, including the
        // bar's min, max and section count read inside the builder block.
        val typeArray = context.obtainStyledAttributes(
            set,
            R.styleable.TraotaoSeekBarWithTitle,
            defStyleAttr,
            0
        )
        val leftTitleText = typeArray.getString(R.styleable.TraotaoSeekBarWithTitle_seek_left_title)
        val unit = typeArray.getString(R.styleable.TraotaoSeekBarWithTitle_seek_unit)
        val leftTitleColor = typeArray.getColor(
            R.styleable.TraotaoSeekBarWithTitle_seek_left_title_color,
            Color.parseColor("#A1A7AB")
        )
        val rightTitleColor = typeArray.getColor(
            R.styleable.TraotaoSeekBarWithTitle_seek_right_title_color,
            Color.parseColor("#A1A7AB")
        )

        // Title sizes default to 12sp converted to pixels, which is why setTextSize below is given
        // COMPLEX_UNIT_PX.
        val leftTitleSize =
            typeArray.getDimension(R.styleable.TraotaoSeekBarWithTitle_seek_left_title_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics))

        val rightTitleSize =
            typeArray.getDimension(R.styleable.TraotaoSeekBarWithTitle_seek_left_title_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics))

        val seekBar = TraotaoSeekBar(context)
        seekBar.id = R.id.velreria_seekbar
        // Min, max and section count default to 0, 100 and 10, and build() applies the settings.
        // The bar is placed under the left title and pinned to the parent's left, 0 being the
        // parent id.
        seekBar.configBuilder.let {
            val min = typeArray.getFloat(R.styleable.TraotaoSeekBarWithTitle_seek_with_title_min, 0f)
            it.min(min)
            val max = typeArray.getFloat(R.styleable.TraotaoSeekBarWithTitle_seek_with_title_max, 100f)
            it.max(max)
            val sectionCount = typeArray.getInteger(R.styleable.TraotaoSeekBarWithTitle_seek_with_title_section_count, 10)
            it.sectionCount(sectionCount)
            it.showSectionMark(true)
            it.trackColor(Color.parseColor("#E7EBF0"))
            it.secondTrackColor(Color.parseColor("#E7EBF0"))
            it.trackSize(DensityUtils.dpToPx(context, 0.5f))
            it.thumbRadius(DensityUtils.dpToPx(context, 10f))
            it.thumbRadiusOnDragging(DensityUtils.dpToPx(context, 10f))
            it.thumbColor(Color.WHITE)
            it.showThumbText(false)
            it.build()
            val linLayoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            linLayoutParams.topToBottom = R.id.velreria_seekbar_left_title
            linLayoutParams.leftToLeft = 0
            seekBar.layoutParams = linLayoutParams
        }
        seekBar.setOnProgressChangedListener(object : TraotaoSeekBar.OnProgressChangedListener {

            override fun onProgressStopped(
                seekBar: TraotaoSeekBar,
                progress: Int,
                progressFloat: Float
            ) {

            }

            override fun onProgressChanged(
                seekBar: TraotaoSeekBar,
                progress: Int,
                progressFloat: Float,
                fromUserTouch: Boolean
            ) {
                var code = progress
                if (hasMappingData()) {
                    code = progressToCode(code)
                }
                // A position with no mapping gives -1, which leaves both the text and the listener
                // untouched. Without mapping, a raw progress of -1 is skipped the same way.
                if (code != -1) {
                    rightTitleView?.text = "${code}${unit}"
                    valueChangeListener?.invoke(code)
                }
            }

            override fun onProgressFinished(
                seekBar: TraotaoSeekBar,
                progress: Int,
                progressFloat: Float,
                fromUserTouch: Boolean
            ) {
            }

        })
        this.seekBar = seekBar

        val leftTitle = TextView(context)
        leftTitle.id = R.id.velreria_seekbar_left_title
        leftTitle.text = leftTitleText
        leftTitle.setTextColor(leftTitleColor)
        leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTitleSize)
        // Width 0 lets the constraints size the title. Its right edge is tied to the right title,
        // which ties back to it, so the two form a chain that shares the row.
        val titleLayoutParams = LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT
        )
        titleLayoutParams.topToTop = 0
        titleLayoutParams.leftToLeft = 0
        titleLayoutParams.rightToLeft = R.id.velreria_seekbar_right_title
        leftTitle.layoutParams = titleLayoutParams
        leftTitle.gravity = Gravity.LEFT
        leftTitleView = leftTitle

        val rightTitle = TextView(context)
        // The initial text shows the raw progress, because mapping can only be set after
        // construction.
        rightTitle.text = "${seekBar.progress}${unit}"
        rightTitle.setTextColor(rightTitleColor)
        rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTitleSize)
        rightTitle.id = R.id.velreria_seekbar_right_title
        val rightLayoutParams = LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT
        )
        rightLayoutParams.topToTop = 0
        rightLayoutParams.rightToRight = 0
        rightLayoutParams.leftToRight = R.id.velreria_seekbar_left_title
        rightTitle.layoutParams = rightLayoutParams
        rightTitle.gravity = Gravity.RIGHT
        rightTitleView = rightTitle

        addView(leftTitle)
        addView(rightTitle)
        addView(seekBar)

        typeArray.recycle()
    }
}
