/*
 * Declares a URL-to-File lookup, a JSONObject consumer, and getters returning ints, Strings and an
 * ofRyd.
 */
package jp.obvanex.sdk.android;

import java.io.File;

import org.json.JSONObject;

interface Obqt {
    File a(String url);

    void a(JSONObject obj);

    int b();

    int c();

    String d();

    String e();

    String g();

    String h();

    int i();

    ofRyd m();
}
