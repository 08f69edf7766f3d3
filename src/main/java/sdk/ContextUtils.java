/*
 * Reads the app's own signing certificate from the package manager and turns it into a
 * colon-separated hex fingerprint; also wraps a file in a uri.
 */
package sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import java.io.File;
import java.security.MessageDigest;

/**
 * The app's signing certificate fingerprint and file uris.
 */
public class ContextUtils {

    /**
     * SHA-1 of the first signing certificate, as upper-case hex with colons; "" when unknown.
     */
    public static String getAppSign(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first certificate is hashed; on any exception, such as an unknown package
            // or a missing SHA-1 digest, the method returns "".
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Two upper-case digits per byte with a colon between bytes, so the 20-byte digest
                // gives 59 characters; a byte of -1 prints as FF.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
