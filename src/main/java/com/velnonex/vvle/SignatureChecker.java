/*
 * Checks the app's own signing certificate at runtime. If the certificate's string hash differs
 * from an embedded constant, it schedules the process to exit on the main thread after a short
 * random delay. A failure to read the package info, the signature array or its first entry skips
 * the check without any effect.
 */
package com.velnonex.vvle;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureChecker {

    public static void checkSignature(Context context) {
        PackageInfo pkgInfo = null;
        try {
            // GET_SIGNATURES fills in the signing certificates, and any exception leaves pkgInfo
            // null, which ends the check at the next step.
            pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
        }

        if (pkgInfo == null) return;
        Signature[] signatures = pkgInfo.signatures;
        if (signatures == null) return;
        Signature signature = signatures[0];
        if (signature == null) return;
        String signatureChars = signature.toCharsString();
        if (signatureChars != null) {
            // Compares String.hashCode of the certificate's character form against a fixed value
            // parsed from a decimal string.
            boolean valid = (signatureChars.hashCode() == Integer.valueOf("386333006").intValue());
            if (!valid) {
                // Unexpected signing certificate: quit the process after a random delay of 2 to 6 seconds
                Handler handler = new Handler(Looper.getMainLooper());
                // For example, nextInt(5) returning 3 gives 5 seconds, posted as 5000 ms.
                int delayInSec = new Random().nextInt(5) + 2;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs through the main looper's handler, so the exit happens on the main
                        // thread even when the check was called from another thread.
                        System.exit(0);
                    }
                }, delayInSec * 1000);
            }
        }
    }
}
