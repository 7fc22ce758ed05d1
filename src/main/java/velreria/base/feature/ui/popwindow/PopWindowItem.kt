package velreria.base.feature.ui.popwindow

import android.graphics.drawable.Drawable

/**
 * One row of the menu popup: its icon, the icon with a red dot (shown while isDismissOnClick,
 * the red-dot flag, is set), its title, the key that tells rows apart (subtitle) and whether a
 * divider follows it (isHighlighted).
 */
data class PopWindowItem(val leftIcon: Drawable?,
                         val rightIcon: Drawable?,
                         val title: String,
                         val subtitle: String,
                         val isDismissOnClick: Boolean,
                         val isHighlighted: Boolean)
