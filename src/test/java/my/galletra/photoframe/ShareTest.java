/*
 * Robolectric tests of the share screen, given the state a save leaves in Glob: a file path and a
 * bitmap. They cover the full-screen preview, sending to each of five apps or a toast when an app
 * is absent, the general chooser, and the two ways out. They also cover the rate dialog's delay
 * and its visit cycle, which is kept in default shared preferences. Glob.dialog is static, so it
 * is reset to true before each test; otherwise a remind-later click in one test would hide the
 * dialog in the next.
 */
package my.galletra.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.galletra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import my.galletra.photoframe.subfile.Glob;

/** The share screen as a save in Effect leaves it. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The text every share intent must carry alongside the image.
     */
    private static final String SHARED_TEXT = "Photo Frame Created By : https://play.google.com/store/apps/details?id=com.galletra";

    @Before
    public void saved() {
        // The tests check only the file URI built from this path, never the file's contents.
        Glob.shareuri = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.png").getAbsolutePath();
        Glob.finalsaveBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Glob.dialog = true;
    }

    private static ShareActivity open() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    private static void assertShare(Intent share) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(new File(Glob.shareuri)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(SHARED_TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void finishedPictureOpensFullScreenOnATap() {
        ShareActivity share = open();
        ImageView finalimg = (ImageView) share.findViewById(R.id.finalimg);
        assertSame(Glob.finalsaveBitmap, ((BitmapDrawable) finalimg.getDrawable()).getBitmap());
        finalimg.performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        ImageView full = (ImageView) preview.findViewById(R.id.iv_image);
        assertSame(Glob.finalsaveBitmap, ((BitmapDrawable) full.getDrawable()).getBitmap());
    }

    @Test
    public void eachAppGetsTheShareOrAToastWhenAbsent() throws Exception {
        ShareActivity share = open();
        // With activity checking on, an app that is not registered makes the screen show a toast
        // instead of starting anything.
        shadowOf(share.getApplication()).checkActivities(true);
        Object[][] apps = {{R.id.iv_whatsapp, "com.whatsapp", "WhatsApp"}, {R.id.iv_Hike, "com.bsb.hike", "Hike"},
                {R.id.iv_twitter, "com.twitter.android", "Twitter"}, {R.id.iv_instagram, "com.instagram.android", "Instagram"},
                {R.id.iv_facebook, "com.facebook.katana", "Facebook"}};
        for (Object[] app : apps) {
            String pkg = (String) app[1];
            share.findViewById((Integer) app[0]).performClick();
            assertEquals(app[2] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());

            ComponentName receiver = new ComponentName(pkg, pkg + ".Share");
            shadowOf(share.getPackageManager()).addActivityIfNotPresent(receiver);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            shadowOf(share.getPackageManager()).addIntentFilterForActivity(receiver, filter);
            share.findViewById((Integer) app[0]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertShare(sent);
            assertEquals(pkg, sent.getPackage());
        }
    }

    @Test
    public void moreSharesThroughTheChooser() {
        ShareActivity share = open();
        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the same send intent as its EXTRA_INTENT.
        assertShare((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void leavingGoesToMyCreationsOrTheStartScreen() {
        ShareActivity share = open();
        // The screen's back icon clears the task and opens the creations grid.
        share.findViewById(R.id.iv_back).performClick();
        Intent creations = shadowOf(share).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), creations.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, creations.getFlags());
        assertTrue(share.isFinishing());

        ShareActivity back = open();
        // The back key instead returns to the start screen, clearing the activities above it.
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent start = shadowOf(back).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, start.getFlags());
        assertTrue(back.isFinishing());
    }

    private static Dialog rateDialogAfterThreeSeconds() {
        // The rate dialog appears after a three-second delay on the main looper, so idling that
        // long brings it up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateDialogComesBackEveryFifthVisitOnceRated() {
        long created = SystemClock.uptimeMillis();
        ShareActivity share = open();
        // The delay is measured from before creation, so idling until 1 ms short of 3 s shows
        // nothing yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2999 - SystemClock.uptimeMillis()));
        assertNull(ShadowDialog.getLatestDialog());
        Dialog rate = rateDialogAfterThreeSeconds();
        assertTrue(rate.isShowing());
        assertTrue(rate.findViewById(R.id.img).getAnimation() != null);
        // Rate opens the store page, closes the dialog and records isRated.
        rate.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(share).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.galletra"), store.getData());
        assertFalse(rate.isShowing());
        assertTrue(Glob.getBoolPref(share, "isRated"));

        // Each visit raises dialog_count by one. With the count at 2 to 5 when a visit opens, no
        // new dialog is created, so the latest dialog is still the first one; after 5 the count
        // wraps.
        for (int count : new int[]{2, 3, 4, 5}) {
            assertEquals(count, Glob.getPref(share, "dialog_count"));
            open();
            assertSame(rate, rateDialogAfterThreeSeconds());
        }
        // The count wraps to 1: the dialog is back, and the count moves on to 2.
        assertEquals(1, Glob.getPref(share, "dialog_count"));
        open();
        assertTrue(rateDialogAfterThreeSeconds().isShowing());
        assertEquals(2, Glob.getPref(share, "dialog_count"));
    }

    @Test
    public void remindLaterStopsTheDialogWhileGlobDialogIsFalse() {
        ShareActivity share = open();
        Dialog rate = rateDialogAfterThreeSeconds();
        // Remind later closes the dialog, clears Glob.dialog and leaves dialog_count reading 1.
        rate.findViewById(R.id.remindlater).performClick();
        assertFalse(rate.isShowing());
        assertFalse(Glob.dialog);
        assertEquals(1, Glob.getPref(share, "dialog_count"));

        // With Glob.dialog false, the next visit creates no dialog even though the count is 1.
        open();
        assertSame(rate, rateDialogAfterThreeSeconds());
        assertFalse(rate.isShowing());
    }
}
