/*
 * Supplies the offline H5 package settings that BaseApplication installs on AppManager: two app
 * ids, a bundle JSON name, package file names, versions, and the JS API plugin. Each getter except
 * getPlugin checks whether the running application is a debug build and returns the debug set or
 * the release set.
 */
package com.velreria.xtransfer;

import com.velreria.xtransfer.feature.XTransferH5Plugin;

import velreria.base.feature.AppManager;
import velreria.base.feature.h5.H5AppManager;
import velreria.base.feature.h5.H5JsApiPlugin;
import velreria.base.feature.util.AppConfigUtil;

public class XTransferH5Config extends H5AppManager {

    public XTransferH5Config() {
        super();
    }

    @Override
    public String[] getAppIds() {

        // Within each build, entries line up by index across getAppIds, getAppNames and
        // getAppVersions. Each file name is the id, an underscore, the version and .amr. Example:
        // release index 0 is 00000001, 00000001_2.2.4.0.amr and 2.2.4.0.
        if (AppConfigUtil.INSTANCE.isDebugBuild(AppManager.Companion.getInstance().application)) {
            return new String[]{"77777777", "88888888"};
        } else {
            return new String[]{"00000001", "88888888"};
        }
    }

    @Override
    public H5JsApiPlugin getPlugin() {
        // A new plugin instance is created on every call.
        return new XTransferH5Plugin();
    }

    @Override
    public String getBundleName() {

        // The bundle file name follows the same debug check as the other getters.
        if (AppConfigUtil.INSTANCE.isDebugBuild(AppManager.Companion.getInstance().application)) {
            return "h5_json_beta.json";
        }  else {
            return "h5_json_release.json";
        }
    }

    @Override
    public String[] getAppNames() {

        if (AppConfigUtil.INSTANCE.isDebugBuild(AppManager.Companion.getInstance().application)) {
            return new String[]{"77777777_0.0.0.38.amr", "88888888_0.0.0.3.amr"};
        }  else {
            return new String[]{"00000001_2.2.4.0.amr", "88888888_0.0.0.8.amr"};
        }
    }

    @Override
    public String[] getAppVersions() {

        if (AppConfigUtil.INSTANCE.isDebugBuild(AppManager.Companion.getInstance().application)) {
            return new String[]{"0.0.0.38", "0.0.0.3"};
        }   else {
            return new String[]{"2.2.4.0", "0.0.0.8"};
        }
    }
}
