package com.branetra.returntolife.wight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.ui.autoUpdate.CustomDialog;
import com.branetra.returntolife.ui.autoUpdate.UpdateService;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查更新. Asks Config.versionurl for the latest version and, when it is newer than the
 * installed one, offers it in a CustomDialog whose button starts UpdateService with extra
 * "apkUrl".
 * <p>
 * Reply (the app's envelope): {"error":0,"message":"...","data":{"version_code":3,
 * "version_name":"1.2","content":"更新说明","apk_url":"/upload/app.apk"}}; version_code is
 * compared with the installed versionCode; apk_url is relative to Config.path unless it starts
 * with "http"; content may be empty.
 */
public class UpdateManagers {

    /** checkType: the user asked from the settings screen, so every outcome is reported. */
    private static final int CHECK_MANUAL = 1;

    private static final String DEFAULT_CONTENT =
            "为了给大家提供更好的用户体验，每次应用的更新都包含速度和稳定性的提升，感谢您的使用！";

    private static UpdateManagers updateManager;

    private boolean checking;

    public static UpdateManagers getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManagers();
        }
        return updateManager;
    }

    /**
     * @param context      the screen the dialogs are shown on
     * @param checkType    CHECK_MANUAL (1): also say "已是最新版本" and report errors; otherwise
     *                     only a newer version is shown
     * @param showProgress show a "正在检查更新" dialog while asking
     */
    public void checkAppUpdate(final Context context, final int checkType, boolean showProgress) {
        if (checking) {
            return; // 上一次检查还未结束
        }
        checking = true;
        final boolean manual = checkType == CHECK_MANUAL;
        final LoadingDialog loading = showProgress ? new LoadingDialog(context, "正在检查更新") : null;
        if (loading != null) {
            loading.show();
        }
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, Config.versionurl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                checking = false;
                if (loading != null) {
                    loading.dismiss();
                }
                if (isGone(context)) {
                    return;
                }
                handleReply(context, responseInfo.result, manual);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                checking = false;
                if (loading != null) {
                    loading.dismiss();
                }
                if (manual && !isGone(context)) {
                    ConfigErrorInfo.getError(context, e);
                }
            }
        });
    }

    private void handleReply(Context context, String result, boolean manual) {
        JSONObject data;
        try {
            JSONObject json = new JSONObject(result);
            if (json.optInt("error") != 0) {
                if (manual) {
                    ToastUtil.show(context, json.optString("message", "检查更新失败"));
                }
                return;
            }
            data = json.getJSONObject("data");
        } catch (JSONException e) {
            if (manual) {
                ToastUtil.show(context, "检查更新失败");
            }
            return;
        }
        int serverCode = data.optInt("version_code");
        String apkUrl = data.optString("apk_url");
        if (serverCode <= getVersionCode(context) || TextUtils.isEmpty(apkUrl)) {
            if (manual) {
                ToastUtil.show(context, "已是最新版本");
            }
            return;
        }
        if (!apkUrl.startsWith("http")) {
            apkUrl = Config.path + apkUrl;
        }
        String content = data.optString("content");
        if (TextUtils.isEmpty(content)) {
            content = DEFAULT_CONTENT;
        }
        String versionName = data.optString("version_name");
        if (!TextUtils.isEmpty(versionName)) {
            content = "最新版本：" + versionName + "\n" + content;
        }
        showUpdateDialog(context, content, apkUrl);
    }

    private void showUpdateDialog(final Context context, String content, final String apkUrl) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle("发现新版本");
        dialog.setContent(content);
        dialog.setOKButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UpdateService.class);
                intent.putExtra("apkUrl", apkUrl); // 下载地址交给后台服务
                context.startService(intent);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** True when the screen has closed meanwhile, so no dialog or toast should appear on it. */
    private static boolean isGone(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
