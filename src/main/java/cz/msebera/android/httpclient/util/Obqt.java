/*
 * Static helpers for HTTP entities. FaL reads an entity's whole content stream into a byte array
 * and closes the stream afterward. zc closes the content stream of an entity whose rajP check
 * holds, and does nothing for null.
 */
package cz.msebera.android.httpclient.util;

import cz.msebera.android.httpclient.fh;

import java.io.IOException;
import java.io.InputStream;

public final class Obqt {

    public static byte[] FaL(final fh entity) throws IOException {
        zc.MyMYL(entity, "Entity");
        final InputStream instream = entity.Sht();
        // A null stream yields null, not an empty array.
        if (instream == null) {
            return null;
        }
        try {
            // This guards the int cast below, so a length above Integer.MAX_VALUE fails here
            // before anything is read.
            zc.zc(entity.JeC() <= Integer.MAX_VALUE,
                    "HTTP entity too large to be buffered in memory");
            int i = (int)entity.JeC();
            // A negative length falls back to an initial capacity of 4096 bytes, and the buffer
            // grows as data arrives.
            if (i < 0) {
                i = 4096;
            }
            final ByteArrayBuffer buffer = new ByteArrayBuffer(i);
            final byte[] tmp = new byte[4096];
            int l;
            while((l = instream.read(tmp)) != -1) {
                buffer.append(tmp, 0, l);
            }
            return buffer.toByteArray();
        } finally {
            instream.close();
        }
    }


    public static void zc(final fh entity) throws IOException {
        if (entity == null) {
            return;
        }
        if (entity.rajP()) {
            final InputStream instream = entity.Sht();
            if (instream != null) {
                instream.close();
            }
        }
    }

}
