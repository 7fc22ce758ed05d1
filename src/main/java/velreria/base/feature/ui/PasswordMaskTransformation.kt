/*
 * Masks password text by wrapping the source in a CharSequence that keeps the source's length but
 * returns a bullet for every index.
 */
package velreria.base.feature.ui

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * 自定义密码输入框掩码转换
 */
internal class PasswordMaskTransformation : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return MaskedCharSequence(source)
    }

    /**
     * 掩码字符转换
     * @property mSource CharSequence
     * @constructor
     */
    private inner class MaskedCharSequence(private val mSource: CharSequence) : CharSequence {

        /**
         * Reads the source on each access rather than storing a count, so the mask follows the
         * text as its length changes.
         */
        override val length: Int
            get() = mSource.length

        /**
         * 设置自定义的马赛克形状.此处表示一个黑点（U+2022）
         * @param index Int
         * @return Char
         */
        override fun get(index: Int): Char = '\u2022'

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return mSource.subSequence(startIndex, endIndex)
        }

    }
}
