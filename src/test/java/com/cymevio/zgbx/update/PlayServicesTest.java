/*
 * Checks the Google Play services library under Robolectric. It round-trips ConnectionResult
 * through a Parcel and rejects a malformed parcel. It also checks that GoogleApiAvailability
 * reports the service missing, builds the store and settings intents, and shows an updating dialog
 * whose cancel reaches the listener.
 */
package com.cymevio.zgbx.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import android.provider.Settings;

import com.cymevio.zgbx.AppTestSupport;
import com.cymevio.zgbx.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest extends AppTestSupport {

    @Test
    public void connectionResultComesBackFromItsParcel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("mend"), PendingIntent.FLAG_IMMUTABLE);
        Parcel parcel = Parcel.obtain();
        // The second constructor argument is the one read back as the error code.
        new ConnectionResult(1, 2, resolution, "需要更新").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ConnectionResult back = ConnectionResult.CREATOR.createFromParcel(parcel);
        assertEquals(2, back.getErrorCode());
        assertEquals(resolution, back.getResolution());
        assertEquals("需要更新", back.getErrorMessage());
        // Reading consumed exactly the bytes written, no more and no less.
        assertEquals(parcel.dataSize(), parcel.dataPosition());

        Parcel broken = Parcel.obtain();
        // A lone int has no object header, so reading it must throw
        // SafeParcelReader.ParseException.
        broken.writeInt(5);
        broken.setDataPosition(0);
        try {
            ConnectionResult.CREATOR.createFromParcel(broken);
            fail("a parcel without an object header was read");
        } catch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException expected) {
        }
    }

    @Test
    public void reportsMissingPlayServicesAndBuildsTheIntentsAndTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // 1 is ConnectionResult.SERVICE_MISSING, which the test environment reports, and which
        // counts as resolvable by the user.
        assertEquals(1, availability.isGooglePlayServicesAvailable(activity));
        assertTrue(availability.isUserResolvableError(1));

        Intent store = availability.getErrorResolutionIntent(activity, 1, "t");
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("com.google.android.gms", store.getData().getQueryParameter("id"));
        // The campaign id is built from "gcore_", the library's version code, the tag passed in
        // ("t"), the app's package and 1.
        assertEquals("gcore_" + GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE + "-t-com.cymevio.zgbx-1", store.getData().getQueryParameter("pcampaignid"));
        // Code 3 (SERVICE_DISABLED) leads to the app-details settings screen, and 0 (SUCCESS)
        // needs no intent.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, availability.getErrorResolutionIntent(activity, 3, null).getAction());
        assertNull(availability.getErrorResolutionIntent(activity, 0, null));

        // A one-element array so the lambda can record the cancel.
        boolean[] cancelled = {false};
        AlertDialog dialog = (AlertDialog) availability.showUpdatingDialog(activity, d -> cancelled[0] = true);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.common_google_play_services_updating_title),
                shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains(activity.getString(R.string.app_name)));
        dialog.cancel();
        // The cancel listener is called through a message on the main looper, so the looper is
        // idled before checking.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
    }
}
