/*
 * Stand-in for mPaaS's MpaasNebulaInstallCallback (com.mpaas.nebula.adapter.api): the result of
 * installing an offline app.
 */
package com.mpaas.nebula.adapter.api;

public class MpaasNebulaInstallCallback extends MpaasNebulaUpdateCallback {

    public void onAppHasInstalled(String appId, String version) {
    }
}
