/*
 * Robolectric tests for SignatureChecker.checkSignature: one gives the app's package info a single
 * signing signature and expects a main-looper task queued two to six seconds ahead, the other
 * leaves signatures unset and expects no queued task.
 */
package com.velnonex.vvle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void foreignSignatureSchedulesExitIn2To6Seconds() {
        // Changing the shadow's mutable package info replaces the signatures the checker reads for
        // this package.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature("0123")};
        SignatureChecker.checkSignature(context);
        // The delay is the next queued task's time minus current uptime.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }

    @Test
    public void noSignaturesSchedulesNothing() {
        SignatureChecker.checkSignature(context);
        // The shadow looper reports Duration.ZERO when nothing is queued.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
