/*
 * Turns each resource item of a dynamic release into a verified local file under a per-bizType
 * cache directory and returns the paths as DynamicReleaseEntity objects. fetchResources calls
 * fetchResource2 once per item, and that method tries its sources in a fixed order, stopping at
 * the first that works: an MD5-matching cached file, inline base64 content, a diff applied against
 * the installed bundle, then a full download from fileUrl. applyDiff gets its diff file through
 * the same cache, inline and download steps before merging. Failed items are counted in the
 * "DynamicReleaseRetry" SharedPreferences, and fetchResource2 reads those counters to refuse items
 * that reached the daily limit.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.fetch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.IDynamicReleaseCallback;
import com.alipay.android.phone.mobilecommon.dynamicrelease.network.NetworkUtils;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.ReleaseProcessor;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.patch.BundleAppContext;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.patch.BundlePatchListener;
import com.alipay.android.phone.mobilecommon.dynamicrelease.strategy.StrategyFactory;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.patch.BasePatcher;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadManager;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.quinox.bundle.IBundle;
import com.alipay.mobile.quinox.bundle.bytedata.ByteDataBundleOperator;
import com.alipay.mobile.quinox.bundle.protobuf.ProtobufBundleOperator;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobile.quinox.startup.UpgradeHelper;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;
import com.alipay.mpaas.bundle.patch.BundlePatchTask;
import com.alipay.mpaas.bundle.patch.BundlePatcher;
import com.alipay.mpaas.bundle.zip.ZipChecker;
import com.alipay.mpaas.bundle.zip.ZipCheckerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * ResourceFetcher, download all resource files
 * @ClassName: ResourceFetcher 
 * @Description: download all resource files
 */
public final class ResourceFetcher {

    private static final String TAG = "DynamicRelease";

    /**
     * Android Context
     */
    private final Context context;

    /**
     * ResourceFetcher
     * @param context1 Android Context
     *
     */
    public ResourceFetcher(Context context1) {
        this.context = context1;
    }

    /**
     * True only when the MD5 and the file are both non-null, the file exists, and its computed MD5
     * matches case-insensitively. A null MD5 therefore never verifies, so an item without fileMD5
     * always fails the final check in fetchResource2.
     */
    private static boolean checkFileMd5(String fileMD5, File file) {
        return !(fileMD5 == null || file == null) && file.exists() && fileMD5.equalsIgnoreCase(Md5Verifier.genFileMd5sum(file));
    }

    /**
     * download all resource files
     * @param latestDynamicResourceInfo the latest DynamicResourceInfo
     * @param resourceItems the resources to update
     * @param when trigger by the procedure
     * @param ddelay delay in seconds before the download starts
     * @param bizTypeCfgValue max retry times per day
     * @param bizTypeCallback callback notified about the download
     *
     * @return List<DynamicReleaseEntity>
     */
    public final List<DynamicReleaseEntity> fetchResources(DynamicResourceInfo latestDynamicResourceInfo, List<DynamicResourceItem> resourceItems,
        ReleaseProcessor when, long ddelay, int bizTypeCfgValue, IDynamicReleaseCallback bizTypeCallback) {
        // The list is sized for every item but holds only the successes, because failed items are
        // logged and skipped; the result can be shorter than resourceItems or empty.
        int itemCount = resourceItems.size();
        List<DynamicReleaseEntity> dynamicRlsEntityList = new ArrayList<DynamicReleaseEntity>(itemCount);
        String version = latestDynamicResourceInfo.version;
        DynamicResourceBizType bizType = latestDynamicResourceInfo.bizType;
        for (DynamicResourceItem templatePlusjsonItem : resourceItems) {
            DownloadItem dlItem = new DownloadItem(bizType, version, templatePlusjsonItem);
            try {
                // fetchResource2 blocks until the file is ready, waiting on the download future
                // and any delay, so items are handled one after another on the calling thread.
                String localFile = fetchResource2(dlItem, when, ddelay, bizTypeCfgValue, bizTypeCallback);
                LoggerFactory.getTraceLogger().warn(TAG, "Downloaded item location: " + localFile);
                dynamicRlsEntityList.add(new DynamicReleaseEntity(version, templatePlusjsonItem.resId, templatePlusjsonItem.resVersion,
                    templatePlusjsonItem.resType, templatePlusjsonItem.issueDesc, localFile));
            } catch (Throwable thr) {
                // Maps the failure type to a log stage, and anything that is neither a
                // DownloadException nor a VerifyException counts as IO. The daily retry-limit
                // refusal is thrown as VerifyException, so it is logged as a verify failure.
                String detailMSG = "Start|Fail_IO";
                if (thr instanceof DownloadException) {
                    detailMSG = "Start|Fail_Download";
                } else if (thr instanceof VerifyException) {
                    detailMSG = "Start|Download|Fail_Verify";
                }
                DynamicReleaseBehaveLogger.writeLog(bizType.name(), templatePlusjsonItem.resId, templatePlusjsonItem.resVersion,
                    templatePlusjsonItem.resStatus, detailMSG, thr, templatePlusjsonItem.getLogParams());

                // record retry number
                final String spName = "DynamicReleaseRetry";
                // Increments the counter keyed "when.when@fileUrl" that fetchResource2 checks
                // before its next attempt. Every failure counts, including the retry-limit refusal
                // itself, and commit writes synchronously so the next item sees the value.
                final SharedPreferences sp = this.context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                int retryTimes = sp.getInt(when.when + "@" + dlItem.fileUrl, 0);
                ++retryTimes;
                sp.edit().putInt(when.when + "@" + dlItem.fileUrl, retryTimes).commit();
            }
        }
        return dynamicRlsEntityList;
    }

    /**
     * Only BUNDLE resolves a location; every other bizType yields null, which makes fetchResource2
     * skip the diff path entirely.
     */
    private static String resolveBundleLocation(final Context context, final DynamicResourceBizType bizType, final String id) {
        String location = null;
        switch (bizType) {
            case BUNDLE:
                location = findBundleLocation(context, id);
                break;
        }
        return location;
    }

    /**
     * Reads the installed bundle configuration from the private "plugins" directory for the
     * current product version. It tries the byte-data format first and falls back to the protobuf
     * reader only when that throws IOException. Returns the matching bundle's location, or null
     * when the name is absent or both reads failed.
     */
    private static String findBundleLocation(final Context context, final String moudleName) {
        final Map<String, IBundle> bundles = new HashMap<String, IBundle>();
        final File pluginDir = context.getDir("plugins", Context.MODE_PRIVATE);
        final String quinoxVer = UpgradeHelper.getInstance(context).getProductVersion();

        try {
            // Only the map is used afterwards; the list passed in is thrown away.
            new ByteDataBundleOperator(pluginDir, quinoxVer).readBundlesFromCfg(new ArrayList<IBundle>(), bundles);
        } catch (IOException e) {
            TraceLogger.w(TAG, e.getMessage());
            try {
                new ProtobufBundleOperator(pluginDir, quinoxVer).readBundlesFromCfg(new ArrayList<IBundle>(), bundles);
            } catch (IOException e1) {
                TraceLogger.w(TAG, e1.getMessage());
            }
        }

        final IBundle bundle = bundles.get(moudleName);
        if (bundle != null) {
            return bundle.getLocation();
        }

        return null;
    }

    /**
     * @param dlItem the DownloadItem need to download
     * @param when the release processor that triggered the fetch
     * @param ddelay delay download
     * @param bizTypeCfgValue max retry times per day
     * @param bizTypeCallback strategy callback
     *
     * @return String the local file path
     * @throws IOException
     */
    private String fetchResource2(final DownloadItem dlItem, final ReleaseProcessor when, final long ddelay, final int bizTypeCfgValue,
        IDynamicReleaseCallback bizTypeCallback) throws IOException {
        // Returns the absolute path of a file whose MD5 equals fileMD5, or throws. IOException
        // signals local file trouble, DownloadException a network or transfer problem, and
        // VerifyException an MD5 mismatch or the daily retry limit; fetchResources maps these to
        // log stages.
        LoggerFactory.getTraceLogger().info(TAG, "fetchResource(downloadItem=" + dlItem + ", when=" + when.when + ", delay=" + ddelay + ", maxRetry="
            + bizTypeCfgValue + ")");

        boolean reusePackage = false;
        // The path is filesDir/<bizType lower-cased>/<subDir>/<fileName>, and the sub-directory is
        // created if needed; null comes back only for an empty fileName, since dlItem is non-null
        // here.
        File targetFile = getCacheFile(dlItem, dlItem.fileName);
        if (targetFile == null) {
            throw new IOException("targetFile is null");
        }
        File fileToUse = targetFile;
        // A stale cached file with the wrong MD5 is removed so the later stages write a fresh one.
        // A failed delete is only logged here.
        if (targetFile.exists()) {
            if (checkFileMd5(dlItem.fileMD5, targetFile)) {
                reusePackage = true;
            } else {
                boolean deleteSuccess = targetFile.delete();
                if (!deleteSuccess) {
                    TraceLogger.w(TAG, "Failed to delete targetFile: " + targetFile);
                }
            }
        }

        if (!reusePackage) {
            // Second look for a reusable copy: files named like the target in the bizType
            // directory itself, one level above subDir. The first one with a matching MD5 is
            // returned as is.
            File newCacheDir = new File(this.context.getFilesDir(), dlItem.bizType.toLowerCase());
            final String fileName = targetFile.getName();
            File[] files = FileUtil.listFiles(newCacheDir, new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return StringUtil.equals(filename, fileName);
                }
            });
            if (files != null && files.length > 0) {
                for (File targetFile1 : files) {
                    if (targetFile1.exists()) {
                        if (dlItem.fileMD5 != null && checkFileMd5(dlItem.fileMD5, targetFile1)) {
                            reusePackage = true;
                            fileToUse = targetFile1;
                            break;
                        }
                    }
                }
            }
        }

        // Reused files return before the retry gate, so cached items are never blocked by the
        // daily limit.
        if (reusePackage) {
            LoggerFactory.getTraceLogger().info(TAG, "Reused cached downloaded file:" + fileToUse);
            return fileToUse.getAbsolutePath();
        }

        // save the inline fileContent to the target file
        boolean download = false;
        // Inline content takes priority over diff and download. A file that cannot be deleted is
        // fatal here, unlike the earlier stale-cache case. writeBase64ToFile swallows its errors,
        // so a failed write shows up only as an MD5 mismatch, and the bad file is then deleted so
        // the later stages can start clean.
        if (!TextUtils.isEmpty(dlItem.fileContent)) {
            if (fileToUse.exists()) {
                boolean deleteSuccess = fileToUse.delete();
                if (!deleteSuccess) {
                    throw new IOException("Failed to delete targetFile: " + fileToUse);
                }
            }
            writeBase64ToFile(dlItem.fileContent, fileToUse);
            // check the md5
            if (checkFileMd5(dlItem.fileMD5, fileToUse)) {
                LoggerFactory.getTraceLogger().info(TAG, "save fileContent to " + fileToUse);
                download = true;
            } else {
                boolean deleteSuccess = fileToUse.delete();
                if (!deleteSuccess) {
                    TraceLogger.w(TAG, "Failed to delete targetFile: " + fileToUse);
                }
            }
        }

        if (download) {
            return fileToUse.getAbsolutePath();
        }

        // 判断重试次数
        if (bizTypeCfgValue > 0) {
            final String spName = "DynamicReleaseRetry";
            final SharedPreferences sp = this.context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            Calendar calender = Calendar.getInstance();
            int today = calender.get(Calendar.DAY_OF_MONTH);
            if (sp.getInt("LastRetryDay", 0) != today) {
                // Clearing also removes the stored day, which is why it is written back in a
                // second commit.
                sp.edit().clear().commit();
                sp.edit().putInt("LastRetryDay", today).commit();
            } else {
                int retryTimes = sp.getInt(when.when + "@" + dlItem.fileUrl, 0);
                if (retryTimes >= bizTypeCfgValue) {
                    String msg = "reach max retryTimes, retryTimes=" + retryTimes + ", maxRetry=" + bizTypeCfgValue + ", url="
                        + dlItem.fileUrl;
                    LoggerFactory.getTraceLogger().error(TAG, msg);
                    throw new VerifyException(msg);
                }
            }
        }

        // try to apply diff
        if (!TextUtils.isEmpty(dlItem.diffMD5)) {
            String diffSource = resolveBundleLocation(this.context, DynamicResourceBizType.valueOf(dlItem.bizType), dlItem.resId);
            TraceLogger.d(TAG, dlItem.resId + "@" + dlItem.resVersion + " : diffSource=" + diffSource);
            if (!TextUtils.isEmpty(diffSource)) {
                // The second argument is true for the diff transfer and false for the full
                // download below.
                TransportCallback callback = new FetchTransportCallback(dlItem.resId, true, bizTypeCallback);
                try {
                    if (applyDiff(dlItem, fileToUse, diffSource, when, callback)) {
                        LoggerFactory.getTraceLogger().info(TAG, "Success to use diff_file to merge :" + fileToUse);
                        return fileToUse.getAbsolutePath();
                    }
                } catch (Throwable thr) {
                    if (thr instanceof DownloadException && TextUtils.isEmpty(dlItem.fileUrl)) {
                        throw (DownloadException) thr;
                    }
                }
            }
        }

        // if fileUrl is not empty, download from the fileUrl
        if (!TextUtils.isEmpty(dlItem.fileUrl)) {
            // A network-type mismatch fails the item as a download error, so it also increments
            // the retry counter in fetchResources.
            if (!NetworkUtils.isNetworkMatched(this.context, dlItem.networkType)) {
                throw new DownloadException("mismatch network type");
            } else {
                DownloadRequest request = new DownloadRequest(dlItem.fileUrl);
                request.setPath(fileToUse.getAbsolutePath());
                // The only-wifi flag is set only when the strategy enables it and the item itself
                // asks for wifi.
                if (StrategyFactory.getInstance(this.context).getSetOnlyWifiRequest() && NetworkUtils
                    .isWifiType(dlItem.networkType)) {
                    request.setOnlyWifiRequest(true);
                }
                // The callback is attached and the request registered with the processor only when
                // a callback exists; otherwise the processor does not see this request.
                if (null != bizTypeCallback) {
                    TransportCallback transpCallback = new FetchTransportCallback(dlItem.resId, false, bizTypeCallback);
                    request.setTransportCallback(transpCallback);
                    when.addRequest(request);
                }
                DownloadManager downloadManager = new DownloadManager(this.context);
                Future<?> future = downloadManager.addDownload(request);
                try {
                    // The sleep happens after the request has been queued, so it postpones only
                    // this thread's wait on the future. For example, ddelay 5 sleeps 5000 ms.
                    if (ddelay > 0L) {
                        Thread.sleep(TimeUnit.SECONDS.toMillis(1L) * ddelay);
                    }
                    LoggerFactory.getTraceLogger().info(TAG, "go to download :" + dlItem.fileUrl + "");
                    // Blocks until the download finishes. Any failure, including interruption
                    // during the sleep, is wrapped as DownloadException.
                    future.get();
                } catch (Throwable e) {
                    throw new DownloadException(e);
                }
            }
        }

        // check the file exist and fileMD5
        if (fileToUse.exists()) {
            if (!checkFileMd5(dlItem.fileMD5, fileToUse)) {
                if (!fileToUse.delete()) {
                    TraceLogger.w(TAG, "Failed to delete targetFile: " + fileToUse);
                }
                throw new VerifyException(
                    "download fail: checkFileInMd5 fail. fileMD5=" + dlItem.fileMD5);
            }
        } else {
            throw new DownloadException("target file not exist");
        }

        return fileToUse.getAbsolutePath();
    }

    private boolean applyDiff(final DownloadItem dlItem, final File targetFile, final String diffSource,
        final ReleaseProcessor when, final TransportCallback callback) {
        // Merges the installed bundle at diffSource with a diff file into targetFile. It returns
        // true only on a successful merge, false on any other failure, and rethrows only
        // DownloadException. The diff file is obtained from a verified cache, then inline
        // diffContent, then a download from diffUrl, stopping at the first that verifies against
        // diffMD5.
        boolean diffFileValid = false;
        File fileToUse = null;

        try {
            // An empty diffFileName makes getCacheFile return null, and the NullPointerException
            // on the next line lands in the outer catch, which logs "Start|Fail" and returns
            // false.
            File diffFile = getCacheFile(dlItem, dlItem.diffFileName);
            boolean reuseCachePackage = false;
            if (diffFile.exists()) {
                if (checkFileMd5(dlItem.diffMD5, diffFile)) {
                    reuseCachePackage = true;
                } else {
                    boolean deleteSuccess = diffFile.delete();
                    if (!deleteSuccess) {
                        TraceLogger.w(TAG, "Failed to delete diffFile: " + diffFile);
                    }
                }
            }

            // Same fallback search as for the main file: same-named files in the bizType directory
            // above subDir, checked against diffMD5.
            if (!reuseCachePackage) {
                File newCacheDir = new File(this.context.getFilesDir(), dlItem.bizType.toLowerCase());
                final String fileName = diffFile.getName();
                File[] files = FileUtil.listFiles(newCacheDir, new FilenameFilter() {
                    @Override
                    public boolean accept(File file, String filename) {
                        return StringUtil.equals(filename, fileName);
                    }
                });
                if (files != null && files.length > 0) {
                    for (File targetFile1 : files) {
                        if (targetFile1.exists() && checkFileMd5(dlItem.diffMD5, targetFile1)) {
                            reuseCachePackage = true;
                            diffFile = targetFile1;
                            break;
                        }
                    }
                }
            }

            fileToUse = diffFile;
            diffFileValid = reuseCachePackage;
            if (diffFileValid) {
                LoggerFactory.getTraceLogger().info(TAG, "Reused cached downloaded file:" + fileToUse);
            }

            // A diff file that cannot be deleted is logged and thrown. The outer catch then logs
            // it again as "Start|Fail" and the method returns false.
            if (!diffFileValid && !TextUtils.isEmpty(dlItem.diffContent)) {
                //save the base64 to the file
                if (diffFile.exists()) {
                    boolean deleteSuccess = diffFile.delete();
                    if (!deleteSuccess) {
                        IOException ioex = new IOException("Failed to delete old diffFile: " + diffFile);
                        logDiffEvent(dlItem, "Start|Fail_IO", ioex);
                        throw ioex;
                    }
                }
                writeBase64ToFile(dlItem.diffContent, diffFile);
                TraceLogger.d(TAG, "save base64 success: " + diffFile);
                diffFileValid = checkFileMd5(dlItem.diffMD5, diffFile);
                if (diffFileValid) {
                    LoggerFactory.getTraceLogger().info(TAG, "save diffContent to:" + diffFile);
                } else {
                    boolean deleteSuccess = diffFile.delete();
                    if (!deleteSuccess) {
                        TraceLogger.w(TAG, "Failed to delete diffFile: " + diffFile);
                    }
                }
            }
            if (!diffFileValid && !TextUtils.isEmpty(dlItem.diffUrl)) {
                int maxDiffSize = StrategyFactory.getInstance(this.context).getMaxDiffSize();
                // The size check is strict: with a maximum of 1000, a diff of exactly 1000 is
                // refused. That DownloadException escapes through the outer catch to
                // fetchResource2.
                if (dlItem.diffFileSize < maxDiffSize) {
                    // download patch
                    if (diffFile.exists()) {
                        boolean deleteSuccess = diffFile.delete();
                        if (!deleteSuccess) {
                            IOException ioex = new IOException("Failed to delete old diffFile: " + diffFile);
                            logDiffEvent(dlItem, "Start|Fail_IO", ioex);
                            throw ioex;
                        }
                    }
                    DownloadRequest request = new DownloadRequest(dlItem.diffUrl);
                    request.setPath(diffFile.getAbsolutePath());
                    if (StrategyFactory.getInstance(this.context).getSetOnlyWifiRequest() && NetworkUtils
                        .isWifiType(dlItem.networkType)) {
                        request.setOnlyWifiRequest(true);
                    }
                    // Unlike the full download, the diff request always gets the callback and is
                    // always registered with the processor.
                    request.setTransportCallback(callback);
                    when.addRequest(request);
                    DownloadManager downloadManager = new DownloadManager(this.context);
                    Future<?> future = downloadManager.addDownload(request);
                    // Download errors are logged but not rethrown; diffFileValid stays false and
                    // the method returns false, so fetchResource2 can fall back to fileUrl.
                    try {
                        future.get();
                        TraceLogger.d(TAG, diffFile + " download success.");
                        if (diffFile.exists()) {
                            diffFileValid = checkFileMd5(dlItem.diffMD5, diffFile);
                            if (!diffFileValid) {
                                logDiffEvent(dlItem, "Start|Download|Fail_Verify", null);
                                boolean deleteSuccess = diffFile.delete();
                                if (!deleteSuccess) {
                                    TraceLogger.w(TAG, "Failed to delete diffFile: " + diffFile);
                                }
                            }
                        } else {
                            final IOException ioex = new IOException("download fail: diffFile doesn't exist.");
                            logDiffEvent(dlItem, "Start|Fail_Download", ioex);
                        }
                    } catch (Throwable e) {
                        logDiffEvent(dlItem, "Start|Fail_Download", e);
                    }
                } else {
                    TraceLogger.w(TAG, "diffFileSize is " + dlItem.diffFileSize + " but max is " + maxDiffSize);
                    throw new DownloadException("reach diff max size");
                }
            }

        } catch (Throwable thr) {
            // Only DownloadException propagates; every other error just leaves diffFileValid
            // false.
            logDiffEvent(dlItem, "Start|Fail", thr);
            diffFileValid = false;
            if (thr instanceof DownloadException) {
                throw (DownloadException) thr;
            }
        }

        if (diffFileValid) {
            try {
                // The old target is removed before patching, and a failed delete aborts the merge
                // through the catch below with a false result.
                if (targetFile.exists()) {
                    boolean deleteSuccess = targetFile.delete();
                    if (!deleteSuccess) {
                        throw new IOException("Failed to delete targetFile: " + targetFile);
                    }
                }

                // A zip diff goes through the bundle patcher, which also receives the app's APK
                // and the plugin and native library directories. The base bundle is copied next to
                // the diff file as a temporary input, and the finally block deletes that copy
                // whether or not the patch worked.
                ZipChecker zipChecker = new ZipCheckerImpl();
                boolean isZipDiffFile = zipChecker.isZipFile(fileToUse);
                TraceLogger.v(TAG, "isZipFile(" + fileToUse + ") : " + isZipDiffFile);
                if (isZipDiffFile) {
                    File appSourceFile = new File(this.context.getApplicationInfo().sourceDir);
                    File[] appLibDirs = new File[] {this.context.getDir("plugins_lib", Context.MODE_PRIVATE),
                            new File(this.context.getApplicationInfo().nativeLibraryDir)};

                    File diffSourceSrcFile = new File(diffSource);
                    File diffSourceTempFile = new File(fileToUse.getParentFile(), diffSourceSrcFile.getName());
                    FileUtil.copySingleFile(diffSourceSrcFile, diffSourceTempFile);
                    TraceLogger.d(TAG, "copy File " + diffSourceSrcFile + " to " + diffSourceTempFile);

                    boolean bRet = false;
                    try {
                        final BundleAppContext appContex = new BundleAppContext(this.context);
                        final BundlePatchTask bundlePatchTask = new BundlePatchTask(zipChecker, appContex, new BundlePatchListener());
                        BundlePatcher patcher = new BundlePatcher(bundlePatchTask);
                        // Arguments are passed in this order: APK, library dirs, copied base
                        // bundle, output targetFile, then the diff.
                        bRet = patcher.patch(appSourceFile, appLibDirs, diffSourceTempFile, targetFile, fileToUse);
                        TraceLogger.i(TAG, "Finish bundlePatch.patch: " + targetFile + ", bRet=" + bRet);
                        if (bRet) {
                            logDiffEvent(dlItem, "Start|Download|Verify|Success", null);
                        } else {
                            logDiffEvent(dlItem, "Start|Download|Verify|Fail_Merge", null);
                        }
                        return bRet;
                    } catch (Throwable thr) {
                        logDiffEvent(dlItem, "Start|Download|Verify|Fail_Merge", thr);
                        // Returns whatever bRet held when the error happened, so a failure thrown
                        // while logging after a successful patch still reports true.
                        return bRet;
                    } finally {
                        TraceLogger.i(TAG, "Delete diffSourceTempFile: " + diffSourceTempFile);
                        // When the immediate delete fails, a second delete call is tried.
                        boolean deleteSuccess = FileUtil.deleteSingleFileImmediately(diffSourceTempFile.getAbsolutePath());
                        if (!deleteSuccess) {
                            FileUtil.deleteSingleFile(diffSourceTempFile.getAbsolutePath());
                        }
                    }

                } else {
                    try {
                        // A non-zip diff is merged by BasePatcher from diffSource plus the diff
                        // into targetFile, with both MD5 values passed along. This method does no
                        // further MD5 check, and fetchResource2 returns the path directly on true.
                        boolean bRet = BasePatcher.patcher(targetFile.getAbsolutePath(), diffSource, fileToUse.getAbsolutePath(),
                            dlItem.fileMD5, dlItem.diffMD5);
                        TraceLogger.d(TAG, fileToUse + " merge patch => " + targetFile + ", result=" + bRet);
                        if (bRet) {
                            logDiffEvent(dlItem, "Start|Download|Verify|Success", null);
                        } else {
                            logDiffEvent(dlItem, "Start|Download|Verify|Fail_Merge", null);
                        }
                        return bRet;
                    } catch (Throwable thr) {
                        logDiffEvent(dlItem, "Start|Download|Verify|Fail_Merge", thr);
                        return false;
                    }
                }
            } catch (Throwable thr) {
                logDiffEvent(dlItem, "Start|Fail", thr);
                if (thr instanceof DownloadException) {
                    throw (DownloadException) thr;
                }
            }
        }

        return false;
    }

    /**
     * thr may be null for outcomes that carry no exception, such as a successful merge or an MD5
     * mismatch.
     */
    private static void logDiffEvent(final DownloadItem dlItem, final String detailMSG, final Throwable thr) {
        DynamicReleaseBehaveLogger.writeDiffLog(dlItem.bizType, dlItem.resId, dlItem.resVersion, dlItem.resStatus, detailMSG, thr);
    }

    /**
     * write string to file
     * @param base64Str the base64 string need to write
     * @param filein    the file
     *
     */
    private static void writeBase64ToFile(String base64Str, File filein) {
        // Every error is logged and swallowed, and if the parent directory cannot be created the
        // method returns without writing anything. Callers detect both cases only through their
        // MD5 check.
        FileOutputStream fos = null;
        try {
            if (!filein.getParentFile().exists()){
                boolean success = filein.getParentFile().mkdirs();
                if (!success) {
                    return;
                }
            }
            // Decodes the whole string into memory, then writes it in one call, replacing any
            // existing file content.
            final byte[] decodeByte = Base64.decode(base64Str, Base64.DEFAULT);
            fos = new FileOutputStream(filein);
            fos.write(decodeByte);

        }  catch (Throwable thr) {
            LoggerFactory.getTraceLogger().error(TAG, thr);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignore) {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Return the cached file path the item to be saved or reused.
     *
     * @param dlItem be used to be saved
     * @param fileName target file
     * @return the cached file path the item to be saved/reused
     */
    private File getCacheFile(DownloadItem dlItem, String fileName) {
        // Null only for a null item or an empty file name; both callers rely on this null check.
        if (dlItem == null || TextUtils.isEmpty(fileName)) {
            return null;
        } else {
            File dir = new File(this.context.getFilesDir(), dlItem.bizType.toLowerCase());
            File subDirFile = new File(dir, dlItem.subDir);
            if (!subDirFile.exists()) {
                // The mkdirs result is not checked; a directory that cannot be created surfaces
                // later as a failed write or a missing file.
                subDirFile.mkdirs();
            }
            File targetFile = new File(subDirFile, fileName);
            return targetFile;
        }
    }
}
