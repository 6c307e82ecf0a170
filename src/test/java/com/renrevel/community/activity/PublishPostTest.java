/*
 * Robolectric test of the whole image-post publish flow, driven one screen at a time. Each screen
 * is opened by hand from the Intent the previous screen started, read with getNextStartedActivity
 * and first passed through delivered(). Results go back to the calling screen with receiveResult.
 * devicePicture registers a MediaStore provider that lists a single image, so the picker has
 * exactly one entry. allowTap must run before every publish tap. After publishing, the test checks
 * the post stored in Store, the uploaded file, and the goods shown on the post's detail screen.
 */
package com.renrevel.community.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;
import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.community.view.LabelsView;
import com.renrevel.product.activity.ProductTestSupport;
import com.luck.picture.lib.tools.DoubleUtils;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publish an image post — pick a picture, tag it with a goods item in the image editor, go on,
 * write the post, pick a label and a place, send; the stand-in stores the upload and the post, which lists the goods.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {

    @After
    public void close() {
        // Closes every screen the test opened.
        AppTestSupport.closeAll();
    }

    /** One picture on the device, as the media store lists it. */
    private static File devicePicture() throws Exception {
        // Writes a 200 by 300 solid red PNG into the app cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick1.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final String path = file.getAbsolutePath();
        // Registers a provider under the MediaStore authority, so media queries from the picker
        // reach it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                // Whatever the uri, projection or selection, every query returns one row with only
                // the DATA column, holding the written file's path.
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{path});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                // Insert, delete and update change nothing; the picker only needs queries.
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        return file;
    }

    /**
     * Lets the publish button take a tap: the tap guard keeps the time of the last tap in a static,
     * which outlives Robolectric's reset of the clock between tests, so it is set back as at an app start.
     */
    private static void allowTap() throws Exception {
        // Reads the private static field through reflection; setLong is given null as the target
        // because the field is static.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -800L);
        // Moving the clock forward 2 seconds puts the current time well beyond the stored tap
        // time, so the next tap counts as a new one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    /** The Intent as the started screen gets it: its extras handed over through a Parcel, as copies. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The Parcel is rewound after writing; otherwise reading would start at the end of the
        // written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The Parcel goes back to the pool once the copy is built.
        parcel.recycle();
        return copy;
    }

    /**
     * Picker, then image editor, then publish screen. Each hop checks which screen the previous
     * one started before opening it with the delivered Intent. Tagging a goods item is optional.
     */
    private static PublishContentActivity openPublishWithAPicture(boolean tagged) throws Exception {
        devicePicture();
        PictureSelectorActivity picker = AppTestSupport.open(PictureSelectorActivity.class, new Intent().putExtra("maxSelectNum", 9));
        RecyclerView pictures = picker.findViewById(R.id.picture_recycler);
        // Exactly one picture must be listed, the one devicePicture provided.
        assertEquals(1, pictures.getAdapter().getItemCount());
        // The picture is checked and then confirmed, which starts the editor.
        AppTestSupport.rowOf(pictures, 0).findViewById(R.id.tv_check).performClick();
        picker.findViewById(R.id.tv_ok).performClick();

        Intent toEditor = shadowOf(picker).getNextStartedActivity();
        assertEquals(NuoMultipleActivity.class.getName(), toEditor.getComponent().getClassName());
        NuoMultipleActivity editor = AppTestSupport.open(NuoMultipleActivity.class, delivered(toEditor));
        if (tagged) {
            tagWithTheSecondCountersCream(editor);
        }
        // Moves on from the editor; this starts the publish screen.
        editor.findViewById(R.id.keeper_right_image).performClick();

        Intent toPublish = shadowOf(editor).getNextStartedActivity();
        assertEquals(PublishContentActivity.class.getName(), toPublish.getComponent().getClassName());
        return AppTestSupport.open(PublishContentActivity.class, delivered(toPublish));
    }

    /** 标签 → a tap on the picture → the tag search: taps 滨江花漾专柜's 保湿面霜 50ml (counter SKU 4; counter 1 sells the same SKU). */
    private static void tagWithTheSecondCountersCream(NuoMultipleActivity editor) throws Exception {
        ((ViewGroup) editor.findViewById(R.id.ln_actions_wrapview)).getChildAt(0).performClick();
        // The first child of the action bar starts the tag screen.
        Intent toTags = shadowOf(editor).getNextStartedActivity();
        TagEditActivity tags = AppTestSupport.open(TagEditActivity.class, toTags);
        // A tap on the picture starts the tag search.
        tags.findViewById(R.id.picLayOut).performClick();
        Intent toSearch = shadowOf(tags).getNextStartedActivity();
        SearchTagActivity search = AppTestSupport.open(SearchTagActivity.class, delivered(toSearch));
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // At least four results must be present, because the fourth (index 3) is tapped.
        AppTestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().size() >= 4);
        ProductTestSupport.childOf(found, 3).performClick();
        // Returns the search's result code and Intent to the tag screen as a delivered copy, as if
        // the search had finished.
        shadowOf(tags).receiveResult(toSearch, shadowOf(search).getResultCode(), delivered(shadowOf(search).getResultIntent()));
        tags.findViewById(R.id.keeper_right_image).performClick();
        // The tag screen's result goes back to the editor in the same way.
        shadowOf(editor).receiveResult(toTags, shadowOf(tags).getResultCode(), delivered(shadowOf(tags).getResultIntent()));
    }

    @Test
    public void aPictureWithTitleContentAndLabelIsPublished() throws Exception {
        AppTestSupport.signIn(1);
        final PublishContentActivity publish = openPublishWithAPicture(true);
        final TextView seeds = publish.findViewById(R.id.tvGuaZi);
        // The seed line only gets this prefix after the publish screen has loaded the user's data,
        // so typing waits for it.
        AppTestSupport.waitFor(() -> seeds.getText().toString().startsWith("瓜子福利/"));

        ((EditText) publish.findViewById(R.id.etContentTitle)).setText("新入手的面霜");
        ((EditText) publish.findViewById(R.id.etContent)).setText("质地清爽，推荐。");

        FlexboxLayout labels = publish.findViewById(R.id.flexLabels);
        // The last child of the label row is the add control; tapping it starts AddLabelActivity.
        labels.getChildAt(labels.getChildCount() - 1).performClick();
        Intent toLabels = shadowOf(publish).getNextStartedActivity();
        AddLabelActivity addLabel = AppTestSupport.open(AddLabelActivity.class, delivered(toLabels));
        final LabelsView serverLabels = addLabel.findViewById(R.id.labels);
        AppTestSupport.waitFor(() -> serverLabels.getChildCount() > 0);
        // Picks the first label the server offered and finishes.
        serverLabels.getChildAt(0).performClick();
        addLabel.findViewById(R.id.tvFinish).performClick();
        // Two children means the add control plus the one chosen label.
        AppTestSupport.waitFor(() -> labels.getChildCount() == 2);

        // 添加位置: the map's POI search lists the stand-in's matching places (none for a word with no match)
        publish.findViewById(R.id.rlAddress).performClick();
        PoiKeywordSearchActivity places = AppTestSupport.open(PoiKeywordSearchActivity.class, shadowOf(publish).getNextStartedActivity());
        final RecyclerView found = places.findViewById(R.id.recyclerView);
        ((EditText) places.findViewById(R.id.et_keyword)).setText("无此地");
        // Waits for an adapter to exist with one row for the keyword that matches no place.
        AppTestSupport.waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        ((EditText) places.findViewById(R.id.et_keyword)).setText("静安");
        // The matching keyword gives three rows; the second (index 1) is chosen.
        AppTestSupport.waitFor(() -> found.getAdapter().getItemCount() == 3);
        View place = AppTestSupport.rowOf(found, 1);
        assertEquals("静安寺", ((TextView) place.findViewById(R.id.tv_detailAddress)).getText().toString());
        place.performClick();
        // Choosing a place copies its name into the publish screen's address field.
        assertEquals("静安寺", ((TextView) publish.findViewById(R.id.tvAddress)).getText().toString());

        // Posts are counted before the tap, so the new post can be found at that index.
        final int postsBefore = Store.get().list("posts").size();
        // Without this, the tap guard could swallow the publish tap.
        allowTap();
        publish.findViewById(R.id.tvPublish).performClick();
        // The stored post and the success toast are awaited separately.
        AppTestSupport.waitFor(() -> Store.get().list("posts").size() == postsBefore + 1);
        AppTestSupport.waitFor(() -> "内容发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // Reads the record at the old count, which relies on the new post being added at the end
        // of the list.
        JsonObject post = Store.get().list("posts").get(postsBefore);
        assertEquals("新入手的面霜", Json.str(post, "title"));
        assertEquals("静安寺", Json.str(post, "location"));
        assertEquals(1, Json.num(post, "userId"));
        // The label picked from the server list is stored as the id list [1].
        assertEquals("[1]", post.get("labelIds").toString());
        String viewUrl = Json.str(post.getAsJsonArray("views").get(0).getAsJsonObject(), "viewUrl");
        // The first image's URL must begin with the upload host prefix; the URL is the failure
        // message.
        assertTrue(viewUrl, viewUrl.startsWith("http://images.upload.example/"));
        // The file must be stored under the URL's path, with the host prefix removed.
        assertNotNull(Store.get().file(viewUrl.substring("http://images.upload.example".length())));
        // The uploaded image must also answer over HTTP with status 200.
        assertEquals(200, ((HttpURLConnection) new URL(viewUrl).openConnection()).getResponseCode());

        // the tagged goods item is the post's one goods, listed in its 商品 panel
        CommunityDetailActivity detail = AppTestSupport.open(CommunityDetailActivity.class, new Intent().putExtra("id", "" + Json.num(post, "id")));
        ListView goods = detail.findViewById(R.id.lvRelativeGoods);
        AppTestSupport.waitFor(() -> goods.getAdapter().getCount() == 1);
        // The goods count reads 1: the one tagged item.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_shopCount)).getText().toString());
        detail.findViewById(R.id.ln_shopCount).performClick();
        // Builds the first row directly from the adapter, so its text can be read without a layout
        // pass.
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("保湿面霜 50ml", ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
        // The price shown is the SKU's price with a currency sign.
        assertEquals("¥95.0", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void aPostWithoutTitleIsNotSent() throws Exception {
        AppTestSupport.signIn(1);
        // No goods tag is added here; only the missing title matters.
        PublishContentActivity publish = openPublishWithAPicture(false);
        final TextView seeds = publish.findViewById(R.id.tvGuaZi);
        AppTestSupport.waitFor(() -> seeds.getText().toString().startsWith("瓜子福利/"));
        ((EditText) publish.findViewById(R.id.etContent)).setText("只有正文");
        int postsBefore = Store.get().list("posts").size();
        allowTap();
        // The body is filled in but the title is left empty, so publishing must stop at the title
        // check.
        publish.findViewById(R.id.tvPublish).performClick();
        // The refusal is checked at once, without waitFor, and no post may be added.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertEquals(postsBefore, Store.get().list("posts").size());
    }
}
