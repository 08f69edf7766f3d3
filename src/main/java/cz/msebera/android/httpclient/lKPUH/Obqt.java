package cz.msebera.android.httpclient.lKPUH;

public interface Obqt {

    // This is a marker interface.

}
