/*
 * Stand-in for mPaaS Nebula's H5AppCenterPresetProvider (com.alipay.mobile.nebula.provider): the
 * offline packages that the app ships and the ids of the shared resource packages.
 */
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.nebula.appcenter.H5PresetPkg;

import java.io.InputStream;
import java.util.Set;

public interface H5AppCenterPresetProvider {

    Set<String> getCommonResourceAppList();

    InputStream getPresetAppInfoObject();

    InputStream getPresetAppInfo();

    H5PresetPkg getH5PresetPkg();

    Set<String> getEnableDegradeApp();

    String getTinyCommonApp();
}
