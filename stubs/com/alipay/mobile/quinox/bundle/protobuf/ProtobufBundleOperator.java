/*
 * Stand-in for mPaaS Quinox's ProtobufBundleOperator (com.alipay.mobile.quinox.bundle.protobuf):
 * the older bundle config of a product version, read the same way as ByteDataBundleOperator's.
 */
package com.alipay.mobile.quinox.bundle.protobuf;

import com.alipay.mobile.quinox.bundle.bytedata.ByteDataBundleOperator;

import java.io.File;

public class ProtobufBundleOperator extends ByteDataBundleOperator {

    public ProtobufBundleOperator(File pluginDir, String productVersion) {
        super(new File(pluginDir, "bundles-" + productVersion + ".pb.cfg"));
    }
}
