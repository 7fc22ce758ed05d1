/*
 * Stand-in for mPaaS Nebula's H5PresetPkg (com.alipay.mobile.nebula.appcenter): the preset offline
 * packages in the app's assets. The app ships none.
 */
package com.alipay.mobile.nebula.appcenter;

public class H5PresetPkg {
}
