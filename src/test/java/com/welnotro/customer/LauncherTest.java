/*
 * Starts the app the way its launcher intent does, through Start.launch, and checks that the
 * manifest resolves it to GlobalActivity running under MainApplication.
 */
package com.welnotro.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welnotro.customer.order.activity.GlobalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensThroughTheManifestUnderMainApplication() throws Exception {
        Activity activity = Start.launch().get();
        assertTrue(activity instanceof GlobalActivity);
        // Comparing exact classes also rules out a subclass of the application.
        assertEquals(MainApplication.class, activity.getApplication().getClass());
    }
}
