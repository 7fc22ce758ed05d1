/*
 * Stand-in for mPaaS Quinox's ByteDataBundleOperator (com.alipay.mobile.quinox.bundle.bytedata):
 * reads the installed bundles of one product version from the bundle config in the plugins
 * folder, one "name=location" line per bundle.
 */
package com.alipay.mobile.quinox.bundle.bytedata;

import com.alipay.mobile.quinox.bundle.IBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ByteDataBundleOperator {

    private final File cfgFile;

    public ByteDataBundleOperator(File pluginDir, String productVersion) {
        this(new File(pluginDir, "bundles-" + productVersion + ".cfg"));
    }

    protected ByteDataBundleOperator(File cfgFile) {
        this.cfgFile = cfgFile;
    }

    public void readBundlesFromCfg(List<IBundle> bundles, Map<String, IBundle> bundleMap) throws IOException {
        Properties cfg = new Properties();
        try (InputStream in = new FileInputStream(cfgFile)) {
            cfg.load(in);
        }
        for (final String name : cfg.stringPropertyNames()) {
            final String location = cfg.getProperty(name);
            IBundle bundle = new IBundle() {
                @Override
                public String getName() {
                    return name;
                }

                @Override
                public String getLocation() {
                    return location;
                }
            };
            bundles.add(bundle);
            bundleMap.put(name, bundle);
        }
    }
}
