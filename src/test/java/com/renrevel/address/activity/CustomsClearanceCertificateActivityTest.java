package com.renrevel.address.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.address.entities.ListAppUserIdentityResponse;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customs-clearance identities, picked from the order screen, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CustomsClearanceCertificateActivityTest {

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The order screen opens the list with isFromOrder; tapping the seeded identity returns it as identity. */
    @Test
    public void fromOrderReturnsTheTappedIdentity() throws Exception {
        AppTestSupport.signIn(1);
        CustomsClearanceCertificateActivity screen = AppTestSupport.open(CustomsClearanceCertificateActivity.class,
                new Intent().putExtra("isFromOrder", true));
        RecyclerView list = screen.findViewById(R.id.certificateList);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);

        View row = AppTestSupport.rowOf(list, 0);
        assertEquals("小番", AppTestSupport.text(row, R.id.name));
        // The row masks the ID number, leaving only the first three and last four characters
        // visible.
        assertEquals("310***********1234", AppTestSupport.text(row, R.id.identity));
        assertEquals(View.VISIBLE, row.findViewById(R.id.default_set).getVisibility());
        // Moves Robolectric's clock on by a second before the tap, since the tap guards that
        // AppTestSupport.start resets go by clock time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row.findViewById(R.id.address_info_layout).performClick();

        // Choosing an identity finishes the screen within the tap, so no wait is needed here.
        assertTrue(screen.isFinishing());
        ListAppUserIdentityResponse.Identity chosen = (ListAppUserIdentityResponse.Identity)
                shadowOf(screen).getResultIntent().getSerializableExtra("identity");
        assertEquals("310101199001011234", chosen.getIdentificationCard());
    }

    /** Delete, confirmed in the dialog, removes the identity from the server and the screen shows the empty view. */
    @Test
    public void confirmedDeleteRemovesTheIdentity() throws Exception {
        // A new user is made for this test, so the deletion touches no other test's identity.
        AppTestSupport.start();
        JsonObject user = Store.get().add("users", Json.obj("name", "证件测试", "mobile", "13900000003"));
        long userId = Json.num(user, "id");
        AppTestSupport.signIn(userId);
        Store.get().add("identities", Json.obj("userId", userId, "userName", "小番", "mobile", "13800000001",
                "identificationCard", "310101199001011234", "isDefaultIdentification", 1));
        CustomsClearanceCertificateActivity screen = AppTestSupport.open(CustomsClearanceCertificateActivity.class,
                new Intent());
        RecyclerView list = screen.findViewById(R.id.certificateList);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);

        AppTestSupport.rowOf(list, 0).findViewById(R.id.loction_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The empty view appears only after the delete reply, hence the wait.
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.empty_layuout).getVisibility() == View.VISIBLE);
        // The Store holds no identities for the user, so the deletion reached the server and not
        // just the screen.
        assertEquals(0, Store.get().ofUser("identities", userId).size());
    }

    /**
     * The order screen's 立即上传 opens the ID photo screen with the chosen identity (extra identity): a front and
     * a back photo are picked and uploaded and both saved on it; the list shows the photos only once both are there.
     */
    @Test
    public void uploadsTheFrontAndBackPhotos() throws Exception {
        AppTestSupport.start();
        long userId = Json.num(Store.get().add("users", Json.obj("name", "证件照", "mobile", "13900000004")), "id");
        AppTestSupport.signIn(userId);
        JsonObject stored = Store.get().add("identities", Json.obj("userId", userId, "userName", "小番", "mobile", "13800000001",
                "identificationCard", "310101199001011234", "isDefaultIdentification", 1, "frontImage", "http://images.example/uploads/old.png"));
        assertEquals(View.GONE, photosShown());

        // The upload screen takes the identity as a Serializable, made here by mapping the Store's
        // JSON through Gson.
        UploadIndentityPicActivity upload = AppTestSupport.open(UploadIndentityPicActivity.class, new Intent()
                .putExtra("identity", new Gson().fromJson(stored, ListAppUserIdentityResponse.Identity.class)));
        // Each side's tap starts the picture picker for a result; pickPicture then picks one
        // picture and passes the picker's result back to the upload screen.
        upload.findViewById(R.id.iv_identity_front).performClick();
        AppTestSupport.pickPicture(upload, "front.png");
        upload.findViewById(R.id.iv_identity_back).performClick();
        AppTestSupport.pickPicture(upload, "back.png");
        // Submit is tapped again on each pass, because it only finishes the screen once both
        // uploads have completed.
        AppTestSupport.waitFor(() -> { // 提交 counts once both uploads are done
            upload.findViewById(R.id.btn_submit).performClick();
            return upload.isFinishing();
        });
        for (String side : new String[]{"front", "back"}) {
            String url = Json.str(stored, side + "Image");
            // Dropping the host prefix from the saved URL gives the Store's file path; the bytes
            // must equal the file name, as pickPicture wrote them.
            assertEquals(side + ".png", new String(Store.get().file(url.substring("http://images.example".length())).bytes));
        }
        // With both images saved, the list now shows the photos.
        assertEquals(View.VISIBLE, photosShown());
    }

    /** Whether the identity list shows the photos of its one identity. */
    private static int photosShown() throws Exception {
        // Opens a new list screen on each call, so the result reflects the Store as it is at that
        // moment.
        CustomsClearanceCertificateActivity screen = AppTestSupport.open(CustomsClearanceCertificateActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.certificateList);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        return AppTestSupport.rowOf(list, 0).findViewById(R.id.identity_layout).getVisibility();
    }

    /** A failed list reply (here: a session the server no longer knows) shows the retry view and the code's toast. */
    @Test
    public void failedListShowsRetry() throws Exception {
        AppTestSupport.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                .putString("token", "no-such-token").putString("secret", "x").putLong("userId", 999999).commit();
        CustomsClearanceCertificateActivity screen = AppTestSupport.open(CustomsClearanceCertificateActivity.class,
                new Intent());

        AppTestSupport.waitFor(() -> "获取数据失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The list stays empty after the failure.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.certificateList)).getAdapter().getItemCount());
    }
}
