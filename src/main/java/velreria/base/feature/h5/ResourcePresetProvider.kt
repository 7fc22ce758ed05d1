/*
 * Serves as the H5 app center preset provider. getCommonResourceAppList builds a new set holding
 * only the resourceAppId given at construction. Every other override returns null, so no preset
 * info stream, preset package, degrade list or tiny common app is supplied.
 */
package velreria.base.feature.h5

import com.alipay.mobile.nebula.appcenter.H5PresetPkg
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider
import java.io.InputStream

class ResourcePresetProvider(private val resourceAppId: String) : H5AppCenterPresetProvider {

    // 需要将资源包本身的 appId 添加到这个集合里
    override fun getCommonResourceAppList(): MutableSet<String> =
            HashSet<String>().apply {
                // 添加资源包自身 id
                this.add(resourceAppId)
            }

    // 内置H5包的信息
    override fun getPresetAppInfoObject(): InputStream? {
        return null
    }

    // 下面方法默认返回空即可
    override fun getPresetAppInfo(): InputStream? = null

    override fun getH5PresetPkg(): H5PresetPkg? = null

    override fun getEnableDegradeApp(): MutableSet<String>? = null

    override fun getTinyCommonApp(): String? = null


}
