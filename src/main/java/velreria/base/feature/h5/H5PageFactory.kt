/*
 * Builds an H5 page view for an app id and url through the container's H5Service and returns its
 * content view. It returns null when the url is empty, the service is not found or no page is
 * created.
 */
package velreria.base.feature.h5

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alipay.mobile.framework.LauncherApplicationAgent
import com.alipay.mobile.h5container.api.H5Bundle
import com.alipay.mobile.h5container.service.H5Service

object H5PageFactory {
    fun createPageView(activity: Activity, appId: String, url: String, param: Bundle): View? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        val instance = LauncherApplicationAgent.getInstance()
        val h5Service = instance.microApplicationContext.findServiceByInterface(
                H5Service::class.java.name) as H5Service?
        var bundle = H5Bundle()
        // Writes appId and url into the caller's Bundle, replacing any values already stored under
        // those keys.
        param.putString("appId", appId)
        param.putString("url", url)
        bundle.setParams(param)
        var page = h5Service?.createPage(activity, bundle)
        return page?.contentView
    }
}
