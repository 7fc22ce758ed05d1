/*
 * Holds two preset key sets as parallel arrays, where index i of a labels array and index i of the
 * matching icons array describe the same key.
 */
package com.velreria.keyboard;

/**
 * 预设数据：
 * {@link #fourAndFourIcons}、{@link #threeAndFourIcons} 均为Drawable Id。
 */
public class KeyboardPresets {

    /**
     * Sixteen keys listed row by row for a four-column grid, giving 4 rows. The "del" label pairs
     * with the backspace icon at the same index.
     */
    public static final String[] fourAndFourLabels = new String[]{"7", "8", "9", "+", "4", "5", "6", "-", "1", "2", "3", "x", ".", "0", "del", "\u00f7"};

    public static final Integer[] fourAndFourIcons = new Integer[]{
            R.drawable.xc_key_ic_7,
            R.drawable.xc_key_ic_8,
            R.drawable.xc_key_ic_9,
            R.drawable.xc_key_ic_plus,
            R.drawable.xc_key_ic_4,
            R.drawable.xc_key_ic_5,
            R.drawable.xc_key_ic_6,
            R.drawable.xc_key_ic_minus,
            R.drawable.xc_key_ic_1,
            R.drawable.xc_key_ic_2,
            R.drawable.xc_key_ic_3,
            R.drawable.xc_key_ic_multiply,
            R.drawable.xc_key_ic_point,
            R.drawable.xc_key_ic_0,
            R.drawable.xc_key_ic_backspace,
            R.drawable.xc_key_ic_divide};

    /**
     * Twelve keys for a three-column grid, also giving 4 rows, in the same order as the icons
     * below.
     */
    public final static String[] threeAndFourLabels = new String[]{"7", "8", "9", "4", "5", "6", "1", "2", "3", ".", "0", "del"};

    public final static Integer[] threeAndFourIcons = new Integer[]{
            R.drawable.xc_key_ic_7,
            R.drawable.xc_key_ic_8,
            R.drawable.xc_key_ic_9,
            R.drawable.xc_key_ic_4,
            R.drawable.xc_key_ic_5,
            R.drawable.xc_key_ic_6,
            R.drawable.xc_key_ic_1,
            R.drawable.xc_key_ic_2,
            R.drawable.xc_key_ic_3,
            R.drawable.xc_key_ic_point,
            R.drawable.xc_key_ic_0,
            R.drawable.xc_key_ic_backspace};
}
