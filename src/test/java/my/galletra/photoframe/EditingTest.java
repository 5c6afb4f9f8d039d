/*
 * Robolectric tests that walk the editing flow as a user does. The start screen's picker result
 * opens Effect on a working copy, the effect buttons filter the shown image, and save writes a
 * square PNG and opens the share screen. Back asks before leaving, and the creations grid lists
 * saved files. A 40 x 10 PNG of four solid bands is written before each test, which makes single
 * pixels predictable, so a filter's output is read at the centre of a band. Glob.shareuri carries
 * the path between screens, so each test reads it only after the step that sets it.
 */
package my.galletra.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.galletra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import my.galletra.photoframe.subfile.Glob;

/** Choose a photo, see it framed, filter it, save it, leave, browse creations. */
@RunWith(RobolectricTestRunner.class)
public class EditingTest {
    // Four bands of 10 pixels: black, grey 100, white and a colour.
    private static final int[] BANDS = {Color.BLACK, Color.rgb(100, 100, 100), Color.WHITE, Color.rgb(150, 100, 50)};
    /**
     * The source photo, written under app files so the picker result can point at it through a
     * file URI.
     */
    private File photo;

    @Before
    public void makePhoto() throws Exception {
        // Each band is 10 pixels wide and spans the full 10-pixel height, so band b covers x from
        // 10b to 10b + 9.
        Bitmap bitmap = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        for (int band = 0; band < BANDS.length; band++) {
            for (int x = band * 10; x < band * 10 + 10; x++) {
                for (int y = 0; y < 10; y++) {
                    bitmap.setPixel(x, y, BANDS[band]);
                }
            }
        }
        photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the decoded pixels equal the BANDS colours exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Clicks start, checks that a pick intent went out, and feeds the given result back to the
     * same activity through onActivityResult.
     */
    private StartActivity pick(int resultCode, Intent data) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnStart).performClick();
        Intent picker = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(start).receiveResult(picker, resultCode, data);
        return start;
    }

    /** What the start screen opens once the photo is picked. */
    private Intent pickPhoto() {
        return shadowOf(pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)))).getNextStartedActivity();
    }

    /** Goes from the start screen through the picker to the editor, as a user does. */
    private Effect openEditor() {
        // The intent the start screen fired is reused to build Effect, so Effect runs on the
        // working copy that the pick set up.
        return Robolectric.buildActivity(Effect.class, pickPhoto()).setup().get();
    }

    /**
     * Reads the pixel at a band's centre; for band 1 that is x = 15, y = 5. The cast fails if the
     * view holds anything other than a bitmap drawable.
     */
    private static int shownBand(Effect effect, int band) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) effect.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
        return shown.getPixel(band * 10 + 5, 5);
    }

    @Test
    public void pickingAPhotoOpensTheEditorOnAWorkingCopy() throws Exception {
        assertEquals(Effect.class.getName(), pickPhoto().getComponent().getClassName());
        // Glob.shareuri now names the cache copy; equal lengths show the whole file was copied.
        File working = new File(Glob.shareuri);
        assertNotSame(photo.getAbsolutePath(), working.getAbsolutePath());
        assertEquals(photo.length(), working.length());
    }

    @Test
    public void cancelledOrUnreadablePickStaysOnTheStartScreen() {
        // Clearing the shared path first lets the final check prove that none of the three picks
        // set it.
        Glob.shareuri = null;
        assertNull(shadowOf(pick(Activity.RESULT_CANCELED, null)).getNextStartedActivity());
        // RESULT_OK with no intent is dropped by the null check as well.
        assertNull(shadowOf(pick(Activity.RESULT_OK, null)).getNextStartedActivity());
        // A photo that cannot be read is not opened either.
        assertNull(shadowOf(pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo + ".gone"))))).getNextStartedActivity());
        assertNull(Glob.shareuri);
    }

    @Test
    public void editorShowsThePhotoInASquareFrameAsWideAsTheScreen() {
        Effect effect = openEditor();
        int width = effect.getResources().getDisplayMetrics().widthPixels;
        View frame = effect.findViewById(R.id.rootRelative1);
        // The frame view is a square whose side equals the display width.
        assertEquals(width, frame.getWidth());
        assertEquals(width, frame.getHeight());
        // With no filter chosen yet, each band centre shows its original colour.
        for (int band = 0; band < BANDS.length; band++) {
            assertEquals(BANDS[band], shownBand(effect, band));
        }
        assertEquals(View.VISIBLE, effect.findViewById(R.id.effectsscroll).getVisibility());
    }

    @Test
    public void eachEffectButtonShowsTheOriginalWithItsOneFilter() {
        Effect effect = openEditor();
        Bitmap original = BitmapFactory.decodeFile(photo.getAbsolutePath());
        ImageView shown = (ImageView) effect.findViewById(R.id.imageView1);
        // effect1 to effect20 are looked up by id name, and each one must change the picture
        // compared with the decoded original.
        for (int i = 1; i <= 20; i++) {
            effect.findViewById(effect.getResources().getIdentifier("effect" + i, "id", effect.getPackageName())).performClick();
            Bitmap filtered = ((BitmapDrawable) shown.getDrawable()).getBitmap();
            assertFalse("effect" + i, filtered.sameAs(original));
        }

        effect.findViewById(R.id.effect16).performClick();
        // Black and white come through this filter unchanged, so only the grey band shows its
        // effect.
        assertEquals(Color.BLACK, shownBand(effect, 0));
        assertEquals(Color.rgb(159, 159, 159), shownBand(effect, 1));
        assertEquals(Color.WHITE, shownBand(effect, 2));

        // Filters replace each other: brightness after the curve, or twice, starts from 100.
        effect.findViewById(R.id.effect5).performClick();
        assertEquals(Color.rgb(130, 130, 130), shownBand(effect, 1));
        effect.findViewById(R.id.effect5).performClick();
        assertEquals(Color.rgb(130, 130, 130), shownBand(effect, 1));

        // effect1 is not listed, so it takes saturation 2.3.
        effect.findViewById(R.id.effect1).performClick();
        // The coloured band is read here because saturation leaves the grey bands unchanged.
        assertEquals(Color.rgb(203, 88, 0), shownBand(effect, 3));
    }

    @Test
    public void saveWritesTheFramedPictureAndOpensTheShareScreen() {
        Effect effect = openEditor();
        // effect5 is applied first so the saved file can be shown to keep the filter.
        effect.findViewById(R.id.effect5).performClick();
        effect.findViewById(R.id.ivbtnSave).performClick();

        File saved = new File(Glob.shareuri);
        // Saves go to the same folder that MyCreationActivity reads.
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getAbsolutePath());
        int width = effect.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, png.getWidth());
        assertEquals(width, png.getHeight());
        // The PNG on disk matches the bitmap left in Glob.finalsaveBitmap for the share screen.
        assertTrue(png.sameAs(Glob.finalsaveBitmap));
        // The 40 x 10 photo fills the width, its grey band a quarter of the way across, brightened.
        assertEquals(Color.rgb(130, 130, 130), png.getPixel(width * 3 / 8, width / 2));

        // The first broadcast asks the media scanner to index the new file by its path.
        Intent scan = shadowOf(effect.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getAbsolutePath(), scan.getData().getPath());
        assertEquals(ShareActivity.class.getName(), shadowOf(effect).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterASaveTheEditorStillFiltersAndASecondSaveKeepsTheFirst() throws Exception {
        // Keeping the controller, not just the activity, lets the test drive rotation and
        // lifecycle steps on one editor.
        ActivityController<Effect> controller = Robolectric.buildActivity(Effect.class, pickPhoto()).setup();
        // Kept so the end of the test can check that closing the editor deletes the working copy.
        File working = new File(Glob.shareuri);
        // A rotation keeps the photo.
        controller.recreate();
        // Saving after the rotation shows the recreated editor still holds the photo.
        controller.get().findViewById(R.id.ivbtnSave).performClick();
        // The save replaces Glob.shareuri with the saved file's path.
        File first = new File(Glob.shareuri);

        // Back from the share screen, a filter still starts from the photo.
        controller.pause().stop().restart().start().resume();
        controller.get().findViewById(R.id.effect5).performClick();
        assertEquals(Color.rgb(130, 130, 130), shownBand(controller.get(), 1));

        // Names have one-second resolution, so the second save comes a second later.
        Thread.sleep(1000);
        // The second save must write a new file and leave the first in place.
        controller.get().findViewById(R.id.ivbtnSave).performClick();
        assertTrue(first.exists());
        assertTrue(new File(Glob.shareuri).exists());
        assertNotEquals(first, new File(Glob.shareuri));

        // The working copy goes once the editor is closed.
        controller.get().finish();
        controller.pause().stop().destroy();
        // Closing removes only the working copy; the saved pictures stay.
        assertFalse(working.exists());
        assertTrue(first.exists());
    }

    @Test
    public void leavingTheEditorAsksFirst() {
        Effect effect = openEditor();
        // The layout's back button and the system back key both open a confirm dialog.
        effect.findViewById(R.id.back1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the dismissal that the button click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(effect.isFinishing());

        effect.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        // A new dialog is built each time rather than the earlier one being shown again.
        assertNotSame(dialog, again);
        ((android.support.v7.app.AlertDialog) again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Positive confirms, and the editor finishes.
        assertTrue(effect.isFinishing());
    }

    @Test
    public void myCreationsShowsEverySavedPicture() {
        // Before any save, the folder holds no PNG, so the grid is empty.
        GridView empty = (GridView) Robolectric.buildActivity(MyCreationActivity.class).setup().get().findViewById(R.id.gridView);
        assertEquals(0, empty.getAdapter().getCount());

        openEditor().findViewById(R.id.ivbtnSave).performClick();
        GridView grid = (GridView) Robolectric.buildActivity(MyCreationActivity.class).setup().get().findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        // The only cell's image was loaded from the saved path.
        assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
    }
}
