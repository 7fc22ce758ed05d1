/*
 * Stand-in for mPaaS's MpaasNebulaUpdateCallback (com.mpaas.nebula.adapter.api): the result of an
 * update of the offline apps.
 */
package com.mpaas.nebula.adapter.api;

public class MpaasNebulaUpdateCallback {

    public void onResult(boolean success, boolean isLimit) {
    }
}
