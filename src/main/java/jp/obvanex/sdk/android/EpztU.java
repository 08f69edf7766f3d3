/*
 * Declares getters for two ints, one String and two boolean flags.
 */
package jp.obvanex.sdk.android;

interface EpztU {
    int a();

    String b();

    boolean c();

    boolean d();

    int e();
}
