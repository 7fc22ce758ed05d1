/*
 * Keeps one shared start time; logElapsed computes milliseconds since the latest start call.
 */
package velreria.base.feature.util

object ElapsedTimer {
    private var startTime: Long = 0

    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun logElapsed(tag: String) {
        val msg = "xCurrency: $tag"
        val duration = "${System.currentTimeMillis() - startTime}ms"
    }
}
