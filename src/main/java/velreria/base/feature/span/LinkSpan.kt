package velreria.base.feature.span

import android.text.style.ClickableSpan

/**
 * A clickable part of a text; each link says what its click does and how it is drawn.
 */
abstract class LinkSpan : ClickableSpan()
