package com.velreria.base.feature.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketHelper {


    /**
     * 寻找已安装的应用商店
     */
    private static String findInstalledMarket(Context mContext) {
        if (mContext == null) {
            return null;
        }
        // Only packages flagged FLAG_SYSTEM are listed, so a store installed by the user is never
        // a candidate here.
        List<String> packages = listSystemPackages(mContext);
        String systemMarket = null;
        for (int i = 0; i < packages.size(); i++) {
            String packageName = packages.get(i);
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            // A name containing "market", or one of two exact names, is returned immediately. The
            // other two names are only remembered, and the last one seen wins if no immediate
            // match appears. For example, the list [com.bbk.appstore, x.market] returns x.market.
            if (packageName.contains("market")
                    || packageName.equals("com.sec.android.app.samsungapps")
                    || packageName.equals("com.meizu.mstore")) {// 含市场关键字商店
                return packageName;
            } else if (packageName.equals("com.smartisanos.appstore")
                    || packageName.equals("com.bbk.appstore")) {
                systemMarket = packageName;
            }
        }
        // This is null when neither kind of name was seen.
        return systemMarket;
    }

    /**
     * 查找系统应用商店
     */
    private static String findSystemMarket(Context mContext) {
        if (mContext == null) {
            return null;
        }
        String systemMarket = null;
        String tag = "getSystemMarket: ";
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.APP_MARKET");
        PackageManager pManager = mContext.getPackageManager();
        // This queries activities declaring action MAIN with category APP_MARKET. An empty or null
        // result returns null right away.
        List<ResolveInfo> infos = pManager.queryIntentActivities(intent, 0);

        if (infos == null || infos.size() == 0) {
            return systemMarket;
        }
        int i = 0;
        for (int len = infos.size(); i < len; i++) {
            try {
                ResolveInfo info = infos.get(i);
                ActivityInfo actinfo = info.activityInfo;
                String pkgName = actinfo.packageName;
                // The first resolved activity whose application carries FLAG_SYSTEM is chosen, and
                // the loop stops there. An exception on one entry is printed and the next entry is
                // tried.
                if (!TextUtils.isEmpty(pkgName) && (actinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    systemMarket = pkgName;
                    String outString = tag + systemMarket + "\n";
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return systemMarket;
    }

    /**
     * 获取系统应用列表
     */
    private static List<String> listSystemPackages(Context mContext) {
        if (mContext == null) {
            return null;
        }
        List<String> systemApps = new ArrayList<String>();
        PackageManager pManager = mContext.getPackageManager();
        List<PackageInfo> listPkgs = pManager.getInstalledPackages(0);
        // Each package is checked inside its own try block, so an entry that throws is skipped
        // instead of ending the scan.
        for (int i = 0; i < listPkgs.size(); i++) {
            try {
                PackageInfo info = listPkgs.get(i);
                String pkgName = info.packageName;
                if (!TextUtils.isEmpty(pkgName) && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    systemApps.add(pkgName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return systemApps;
    }


    // 供外部获取应用商店

    /**
     * 获取手机应用商店名称
     *
     * @param mContext context
     * @return 包名
     */
    public static String getMarketPackage(Context mContext) {
        // 优先查找白名单市场
        String market = findInstalledMarket(mContext);
        // The whitelist scan wins when it finds anything; only a null result moves on to the
        // category query.
        if (market != null) {
            return market;
        }
        // 查询系统应用商店
        market = findSystemMarket(mContext);
        return market;
    }


    /**
     * 打开应用商店
     *
     * @param context            activity
     * @param appPkg             应用包名
     * @param marketPkg          应用商店包名
     */
    public static void openMarketDetail(Context context, String appPkg, String marketPkg) {
        // Any exception, such as no activity handling the intent, is caught and printed here, so
        // the caller gets no indication that nothing opened.
        try {
            // An empty app package returns without starting anything.
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            // For this one store package, the URI becomes an http detail page and the intent
            // targets an explicit class. Any other non-empty marketPkg only restricts the intent
            // to that package. An empty one leaves the choice to the system.
            if (!TextUtils.isEmpty(marketPkg)
                    && marketPkg.equals("com.sec.android.app.samsungapps")) {// 只有三星单独处理
                String url = "http://www.samsungapps.com/appquery/appDetail.as?appId="
                        + appPkg;
                uri = Uri.parse(url);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty(marketPkg)) {
                if (marketPkg.equals("com.sec.android.app.samsungapps")) {// 三星跳转
                    String className = "com.sec.android.app.samsungapps.Main";
                    intent.setClassName(marketPkg, className);
                } else {
                    intent.setPackage(marketPkg);
                }
            }

            // NEW_TASK lets the intent start from a non-Activity context, such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
