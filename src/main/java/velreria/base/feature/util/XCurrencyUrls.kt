/*
 * Builds fixed web URLs for the about page and the edu site by concatenating the caller's values
 * into query strings as given, with no encoding. The about-page variant with a from parameter tags
 * it by whether AppConfigUtil reports the remit app.
 */
package velreria.base.feature.util

import android.content.Context
import android.text.TextUtils

object XCurrencyUrls {
    /**
     * xCurrency about our story
     */
    fun getOurStoryUrl(context:Context,lang:String):String{
        return if(AppConfigUtil.FeatureSwitch.isRemitApp(context)){
            "https://www.app-site.example/about/our-story?lang="+lang
        }else{
            "https://www.app-site.example/about/our-story?lang="+lang
        }
    }

    fun getOurStoryUrlFrom(context:Context,lang:String):String{
        return if(AppConfigUtil.FeatureSwitch.isRemitApp(context)){
            "https://www.app-site.example/about/our-story?from=xremitapp&lang="+lang
        }else{
            "https://www.app-site.example/about/our-story?from=xcurrencyapp&lang="+lang
        }
    }

    /**
     * userid is added only for a non-empty id: ("k", "u", "") ends at &uuid=u, while userId "7"
     * appends &userid=7.
     */
    fun getEduAppUrl(appKey: String, uuid: String, userId: String): String {
        var url = "https://edu.app-site.example/app?from=xcurrencyapp&os=android&appkey=$appKey&uuid=$uuid"
        if (!TextUtils.isEmpty(userId)) {
            url += "&userid=$userId"
        }
        return url
    }

    /**
     * Unlike its siblings, this always includes userid, leaving userid= empty when no id is given.
     */
    fun getEduListUrl(appkey: String, uuid: String, userId: String): String {
        return "https://edu.app-site.example/list?appkey=$appkey&uuid=$uuid&userid=$userId&os=android&from=xcurrencyapp"
    }

    /**
     * Follows getEduAppUrl's rule for userid, on the tauth callback path.
     */
    fun getTauthCallbackUrl(appKey: String, uuid: String, userId: String): String {
        var url = "https://edu.app-site.example/tauth/callback?from=xcurrencyapp&os=android&appkey=$appKey&uuid=$uuid"
        if (!TextUtils.isEmpty(userId)) {
            url += "&userid=$userId"
        }
        return url
    }

    /**
     * Same rule again, for the closed path.
     */
    fun getClosedUrl(appKey: String, uuid: String, userId: String): String {
        var url = "https://edu.app-site.example/closed?from=xcurrencyapp&os=android&appkey=$appKey&uuid=$uuid"
        if (!TextUtils.isEmpty(userId)) {
            url += "&userid=$userId"
        }
        return url
    }


}
