/*
 * Adds an overscroll stretch to NestedScrollView. While the finger drags at the top or bottom
 * scroll limit, the first child is moved directly with layout(). onFinishInflate captures that
 * child, onMeasure computes offset (the scrollY at which the bottom limit is reached), and
 * onTouchEvent passes each event to handleTouch before normal scrolling runs. The child's bounds
 * from before the drag are kept in originalRect, and while that rect is non-empty the view counts
 * as moved. On release, restorePosition animates the child back, lays it out at those bounds and
 * clears the rect.
 */
package velreria.base.feature.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.view.animation.TranslateAnimation

import androidx.core.widget.NestedScrollView

/**
 * 1. 这是一个带有弹性（拉伸）效果的垂直滚动视图。
 * 2. 当用户下拉或上拉达到滚动边界时，视图会产生拉伸效果。
 * 3. 松开触摸后，视图会动画回到原位。
 */
open class ElasticScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {


    /** 第一个子视图引用 */
    private var child: View? = null

    /** 触摸起始点Y坐标 */
    private var startY = 0f

    /** 视图初始位置矩形 */
    private val originalRect = Rect()

    /** 滚动边界偏移量 */
    var offset = 0

    /** 是否开始计数 */
    private var count = false

    /**
     * Holds the size part of the last height spec seen by onMeasure.
     */
    private var viewHeight = 0

    /**
     * 判断当前是否在滚动边界
     * @return true 如果视图在顶部或底部边界
     */
    private fun isAtEdge(): Boolean {
        // When the content is no taller than the view, offset is zero or negative, so any scrollY
        // of zero or more counts as an edge.
        return scrollY == 0 || scrollY >= offset
    }

    /**
     * 使用动画将视图恢复到原始位置
     */
    private fun restorePosition() {
        // Does nothing without a child. Clearing the rect at the end is what makes hasMoved return
        // false, so the next drag records fresh bounds.
        child?.let { child ->
            // 1. 创建从当前位置到原始位置的平移动画
            val animation = TranslateAnimation(
                0f, 0f,
                child.top.toFloat(),
                originalRect.top.toFloat()
            ).apply {
                duration = 500
                interpolator =
                    AnticipateInterpolator(3f)   // 2. 使用预弹效果插值器，增加弹性感
            }

            // 3. 启动动画
            child.startAnimation(animation)

            // 4. 立即更新视图布局到目标位置
            child.layout(
                originalRect.left,
                originalRect.top,
                originalRect.right,
                originalRect.bottom
            )

            // 5. 重置原始矩形，准备下一次操作
            originalRect.setEmpty()
        }
    }

    /**
     * 处理触摸事件以实现拖拽效果
     * @param event 触摸事件
     */
    fun handleTouch(event: MotionEvent) {
        // There is no ACTION_DOWN branch, so at the start of a gesture startY still holds the y of
        // a move from an earlier gesture. Because count is false on that first move, the move only
        // records startY and shifts nothing.
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // 2. 计算滚动差值
                val deltaY = (startY - event.y).toInt()
                val realDeltaY = if (count) deltaY else 0   // 3. 如果开始计数
                startY = event.y

                // 4. 如果在边界处，应用拉伸效果
                if (isAtEdge()) {
                    child?.let { child ->
                        // 5. 记录初始位置
                        if (!hasMoved()) {
                            // Bounds are captured only while originalRect is empty, so over many
                            // moves it keeps the position from before the first stretch.
                            originalRect.set(
                                child.left,
                                child.top,
                                child.right,
                                child.bottom
                            )
                        }

                        // 6. 创建压缩效果，实现拖拽阻尼感
                        val scaleFactor = 2
                        // Moving the finger down gives a negative deltaY, which lowers the child.
                        // For example, startY 500 and y 541 give deltaY -41, and -41 / 2 truncates
                        // to -20, so the child moves down by 20px. Pulling up at the bottom raises
                        // it in the same way.
                        child.layout(
                            child.left,
                            child.top - realDeltaY / scaleFactor,
                            child.right,
                            child.bottom - realDeltaY / scaleFactor
                        )
                    }
                }

                // 7. 标记已开始计数
                count = true
            }

            // 8, 触摸抬起，恢复视图位置
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // This applies only after a stretch. A plain scroll that never reached an edge
                // leaves the rect empty and skips the animation.
                if (hasMoved()) {
                    restorePosition()
                }
                count = false
            }
        }
    }

    /**
     * 视图从XML布局文件加载后调用
     */
    override fun onFinishInflate() {
        // Only the first child is tracked. If there are no children, child stays null and
        // onMeasure and onTouchEvent skip all elastic handling.
        super.onFinishInflate()
        // 1. 确保有子视图
        if (childCount > 0) {
            // 2. 获取第一个子视图作为滚动内容
            child = getChildAt(0)
        }
    }

    /**
     * 视图测量时调用，计算滚动边界
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The cast needs margin layout params. NestedScrollView, being a FrameLayout, normally
        // supplies those. Example: a 2000px child with no margins in an 800px view gives an offset
        // of 1200.
        child?.let { child ->
            // 1. 获取容器宽度
            val width = MeasureSpec.getSize(widthMeasureSpec)

            // 2. 获取容器高度
            viewHeight = MeasureSpec.getSize(heightMeasureSpec)

            // 3. 获取子视图的布局参数（包括margin）
            val params = child.layoutParams as MarginLayoutParams

            // 4. 计算滚动边界：子视图实际高度 - 容器高度
            offset = child.measuredHeight + params.topMargin + params.bottomMargin - viewHeight
        }
    }

    /**
     * 处理触摸事件
     * @param ev 触摸事件
     * @return 是否消费事件
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // 1. 如果有内容视图，处理触摸事件实现弹性滚动
        if (child != null) {
            // handleTouch shifts the child before the superclass handles the same event. The value
            // returned is always the superclass's result.
            handleTouch(ev)
        }

        // 2. 调用父类处理滚动
        return super.onTouchEvent(ev)
    }

    /**
     * 检查视图是否已移动
     * @return true 如果视图已移动
     */
    private fun hasMoved(): Boolean {
        // 1. 如果原始矩形不为空，说明视图已被移动
        return !originalRect.isEmpty
    }

    /**
     * 设置是否启用计数
     * @param isCount 是否启用计数
     */
    fun setCount(isCount: Boolean) {
        // Setting this to true before a move makes that move apply its own delta instead of only
        // recording startY.
        count = isCount
    }
}
