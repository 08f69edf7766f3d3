/*
 * Declares sharing to a platform. The second shareApp overload only adds an int subtype to the
 * first's parameters.
 */
package com.common.route.share;

/**
 * The share module behind ShareHelper.
 */
public interface ShareProvider {
    void init();

    void shareApp(int shareType, String platform, String fileAbsPath, String content, String[] condition);

    void shareApp(int shareType, String platform, String fileAbsPath, String content, String[] condition, int subtype);
}
