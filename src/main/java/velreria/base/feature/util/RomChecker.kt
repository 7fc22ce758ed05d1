/*
 * Identifies the device's vendor ROM by reading system properties through the getprop command. The
 * first isRom call caches the result in currentRom and romVersion, and later calls only compare
 * against that cache. isFlyme and isMiui are shortcuts into isRom. The order of checks decides
 * ties: the MIUI, EMUI, OPPO, VIVO and Smartisan properties come first, then Build.DISPLAY for
 * Flyme, and last the upper-cased manufacturer name.
 */
package velreria.base.feature.util

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object RomChecker {
    private val ROM_MIUI = "MIUI"
    private val ROM_EMUI = "EMUI"
    private val ROM_FLYME = "FLYME"
    private val ROM_OPPO = "OPPO"
    private val ROM_SMARTISAN = "SMARTISAN"
    private val ROM_VIVO = "VIVO"

    private val PROP_MIUI_VERSION = "ro.miui.ui.version.name"
    private val PROP_EMUI_VERSION = "ro.build.version.emui"
    private val PROP_OPPO_VERSION = "ro.build.version.opporom"
    private val PROP_SMARTISAN_VERSION = "ro.smartisan.version"
    private val PROP_VIVO_VERSION = "ro.vivo.os.version"

    /**
     * Null until the first isRom call. After that it holds one of the ROM_ names or the
     * upper-cased manufacturer, and romVersion is set in the same step.
     */
    private var currentRom: String? = null
    private var romVersion: String? = null

    fun isFlyme(): Boolean {
        return isRom(ROM_FLYME)
    }

    fun isMiui(): Boolean {
        return isRom(ROM_MIUI)
    }

    /**
     * The result is an exact comparison against upper-case text, so a lower-case argument such as
     * isRom("miui") is always false.
     */
    fun isRom(rom: String): Boolean {
        if (currentRom != null) {
            return currentRom == rom
        }

        // All five properties are read before any is tested, so the first call starts five getprop
        // processes even when MIUI matches.
        val miuiVersion = getSystemProperty(PROP_MIUI_VERSION)
        val emuiVersion = getSystemProperty(PROP_EMUI_VERSION)
        val oppoVersion = getSystemProperty(PROP_OPPO_VERSION)
        val vivoVersion = getSystemProperty(PROP_VIVO_VERSION)
        val smartisanVersion = getSystemProperty(PROP_SMARTISAN_VERSION)

        if (!TextUtils.isEmpty(miuiVersion)) {
            romVersion = miuiVersion
            currentRom = ROM_MIUI
        } else if (!TextUtils.isEmpty(emuiVersion)) {
            romVersion = emuiVersion
            currentRom = ROM_EMUI
        } else if (!TextUtils.isEmpty(oppoVersion)) {
            romVersion = oppoVersion
            currentRom = ROM_OPPO
        } else if (!TextUtils.isEmpty(vivoVersion)) {
            romVersion = vivoVersion
            currentRom = ROM_VIVO
        } else if (!TextUtils.isEmpty(smartisanVersion)) {
            romVersion = smartisanVersion
            currentRom = ROM_SMARTISAN
        } else {
            romVersion = Build.DISPLAY
            if (romVersion != null && romVersion!!.uppercase().contains(ROM_FLYME)) {
                currentRom = ROM_FLYME
            } else {
                // In this fallback, a device with no matching property and no FLYME in its DISPLAY
                // string gets romVersion "unknown" and its manufacturer as the ROM name.
                romVersion = "unknown"
                currentRom = Build.MANUFACTURER.uppercase()
            }
        }

        return currentRom == rom
    }

    fun getSystemProperty(name: String): String? {
        var line: String? = null
        var input: BufferedReader? = null

        try {
            // Only the first output line is kept. isRom treats a null or empty result as a
            // property that is not set.
            val p = Runtime.getRuntime().exec("getprop $name")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
            input.close()
        } catch (ex: IOException) {
            // An IOException while starting the process or reading its output gives null, and the
            // finally block still closes the reader.
            return null
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        return line
    }
}
