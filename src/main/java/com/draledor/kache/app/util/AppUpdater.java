/*
 * Offers an app update in a dialog and, once the user confirms, downloads the package into an
 * update folder on external storage, then checks it and hands it to the system installer. Control
 * runs from checkUpdate through showUpdateDialog, onUpdateClick and showLoading to startDownload,
 * whose ApkDownloader callbacks drive the progress dialog and finally installApk. apkPath and
 * loadingDialog are set in startDownload and showLoading and read by those later callbacks.
 * showLoading therefore creates the dialog before it starts the download.
 */
package com.draledor.kache.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.draledor.kache.R;
import com.draledor.kache.mvp.widget.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

public class AppUpdater {
    private Context context;
    private int retryCount = 0;
    private String apkPath;
    private ProgressDialog loadingDialog;
    private String url;

    public AppUpdater(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Resolved once, when the class loads; the app's own folder, named after its package, sits
     * directly under this root.
     */
    private static final File externalDir = Environment.getExternalStorageDirectory().getAbsoluteFile();

    /**
     * Returns -1 if the package info lookup fails for any reason.
     */
    public static int getVersionCode(Context ctx) {
        int versionCode = -1;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    public void checkUpdate(String updateMsg) {
        this.showUpdateDialog(updateMsg);
    }

    private void showLoading() {
        loadingDialog = new ProgressDialog(context, R.style.Theme_dialog_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        startDownload();
    }

    private void onUpdateClick(DialogInterface dialog, int which) {
        showLoading();
    }

    /**
     * Deletes every file below the given path but keeps the directories themselves; a path that
     * does not exist is left alone.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        } else if (fileOrDirectory.exists()) {
            fileOrDirectory.delete();
        }
    }

    private void startDownload() {
        File appDir = new File(externalDir, context.getPackageName());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File appUpdateDir = new File(appDir, "update");
        // Removes files left by earlier downloads before this one is written.
        deleteRecursive(appUpdateDir);
        if (!appUpdateDir.exists()) {
            appUpdateDir.mkdirs();
        }

        // The pattern gives 12 digits, from year to minute, so two downloads in the same minute
        // get the same name; that case is handled by deleting the existing file below.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        String apkName = format.format(new Date(System.currentTimeMillis())) + ".apk";
        File apkFile = new File(appUpdateDir, apkName);
        try {
            if (apkFile.exists()) {
                apkFile.delete();
            }
            apkFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Kept for installApk, which reads it later on the main thread after onSuccess.
        this.apkPath = apkFile.getPath();
        ApkDownloader.getInstance().download(url, apkFile, new ApkDownloader.DownloadCallback() {
            @Override
            public void onSuccess() {
                loadingDialog.cancel();
                // The check and the installer (and their messages) run on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> installApk());
            }

            @Override
            public void onProgress(int progress) {
                // Receives whole percentages from 0 to 100, computed by ApkDownloader.
                loadingDialog.setProgress(progress);
            }

            @Override
            public void onFailure() {
                // The dialog cannot be cancelled by the user, so it is closed here, on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    loadingDialog.cancel();
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Accepts the package only if it parses, has this app's package name and carries exactly the
     * same set of signing certificates as the installed app. Both arrays are compared as sets, so
     * their order does not matter. Missing or empty signatures on either side, or any exception,
     * reject the file.
     */
    private boolean isSignedAsInstalledApp(File apkFile) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSignatures = archiveInfo.signatures;
            Signature[] installedSignatures = installedInfo.signatures;
            if (archiveSignatures == null || archiveSignatures.length == 0
                    || installedSignatures == null || installedSignatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archiveSignatures)).equals(new HashSet<>(Arrays.asList(installedSignatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The dialog offers only a confirm button; closing it any other way skips the update.
     */
    private void showUpdateDialog(String msg) {
        new AlertDialog.Builder(this.context)
                .setTitle("发现新版本")
                .setMessage(msg)
                .setPositiveButton("立即升级", (dialog, which) -> AppUpdater.this.onUpdateClick(dialog, which))
                .create()
                .show();
    }

    /**
     * Shows a message and stops if no path was recorded or the file is gone, and deletes the file
     * when the signature check fails.
     */
    private void installApk() {
        if (!TextUtils.isEmpty(apkPath)) {
            File apkFile = new File(apkPath);
            if (!apkFile.exists()) {
                Toast.makeText(context, "安装文件不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isSignedAsInstalledApp(apkFile)) {
                apkFile.delete();
                Toast.makeText(context, "安装包校验失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent installation = new Intent(Intent.ACTION_VIEW);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = context.getPackageName() + ".fileprovider";
                apkUri = FileProvider.getUriForFile(context, authority, apkFile);
                installation.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }
            installation.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // Needed because context need not be an Activity, and starting an activity from any
            // other kind of context requires a new task.
            installation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(installation);
        } else {
            Toast.makeText(context, "安装文件不存在", Toast.LENGTH_SHORT).show();
        }
    }
}
