package com.common.route.share;

import app.helper.AppContextHolder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the share SDK: hands the content, and the file if one is given, to the system
 * share sheet; the platform and conditions are left to the user's choice there.
 */
public class ShareModule implements ShareProvider {

    @Override
    public void init() {
    }

    @Override
    public void shareApp(int shareType, String platform, String fileAbsPath, String content, String[] condition) {
        Context context = AppContextHolder.getApplication();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
        if (!TextUtils.isEmpty(fileAbsPath)) {
            intent.setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra(Intent.EXTRA_STREAM, AppContextHolder.getUriForFile(context, new File(fileAbsPath)));
        }
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void shareApp(int shareType, String platform, String fileAbsPath, String content, String[] condition, int subtype) {
        shareApp(shareType, platform, fileAbsPath, content, condition);
    }
}
