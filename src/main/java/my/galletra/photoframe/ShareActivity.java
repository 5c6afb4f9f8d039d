/*
 * Final screen of the photo editing flow: it shows the saved picture held in Glob.finalsaveBitmap,
 * lets the user open it full screen, and sends the file at Glob.shareuri to a chosen app. It also
 * runs a rate-us prompt. onCreate clears edit flags used by other screens, then loads the banner
 * ad, binds views and makes this activity the single click handler for every button. rateUs and
 * the dialog listeners share the static dialogCount and the "dialog_count" and "isRated"
 * preferences to decide on which visit the rating dialog appears. The back key and the on-screen
 * back button lead to different screens.
 */
package my.galletra.photoframe;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galletra.R;

import java.io.File;

import my.galletra.photoframe.subfile.Glob;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG;
    ImageView finalimg, iv_back, iv_whatsapp, iv_Hike, iv_twitter, iv_instagram, iv_facebook, iv_Share_More;
    /**
     * Static, so the value read in rateUs is the same one RateClickListener increments later,
     * after the 3-second delay.
     */
    static int dialogCount;

    @Override
    public View onCreateView(View view, String s, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, s, context, attributeSet);
    }

    @Override
    public View onCreateView(String s, Context context, AttributeSet attributeSet) {
        return super.onCreateView(s, context, attributeSet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Clears static flags held by Image_Edit_Activity and Function_Activity, which those
        // screens read; they are reset every time this screen is created.
        Image_Edit_Activity.finaldone = false;
        Function_Activity.flagerase = true;
        Function_Activity.edits = false;

        // These calls look views up by id, so they need the layout from setContentView. rateUs
        // comes last, so it only schedules the dialog once the screen is built.
        loadMyAd();
        bindview();
        addClickListener();
        rateUs();
    }

    //*** Load Add Mob Add************************************
    private void loadMyAd() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void bindview() {
        iv_back = (ImageView) findViewById(R.id.iv_back);

        finalimg = (ImageView) findViewById(R.id.finalimg);
        // The bitmap comes from shared static state in Glob; opendialog reuses the same bitmap for
        // the full-screen view.
        finalimg.setImageBitmap(Glob.finalsaveBitmap);

        iv_facebook = (ImageView) findViewById(R.id.iv_facebook);
        iv_instagram = (ImageView) findViewById(R.id.iv_instagram);
        iv_Hike = (ImageView) findViewById(R.id.iv_Hike);
        iv_twitter = (ImageView) findViewById(R.id.iv_twitter);
        iv_Share_More = (ImageView) findViewById(R.id.iv_Share_More);
        iv_whatsapp = (ImageView) findViewById(R.id.iv_whatsapp);

    }

    private void addClickListener() {
        // Every button shares this activity as its listener, so onClick tells them apart by view
        // id.
        iv_back.setOnClickListener(this);

        finalimg.setOnClickListener(this);

        iv_facebook.setOnClickListener(this);
        iv_instagram.setOnClickListener(this);
        iv_Hike.setOnClickListener(this);
        iv_twitter.setOnClickListener(this);
        iv_Share_More.setOnClickListener(this);
        iv_whatsapp.setOnClickListener(this);
    }

    /**
     * Opens this app's store page through the market scheme. NEW_TASK with CLEAR_TASK starts the
     * store in a fresh task. When no app handles the scheme, the ActivityNotFoundException is
     * caught and a toast is shown instead.
     */
    public void gotoStore() {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + this.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onClick(View v) {
        // This send intent, with the image file and a store link as text, is built on every click.
        // The per-app cases below reuse it, each only adding a target package.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, getString(com.lid.lib.R.string.app_name) + " Created By : " + "https://play.google.com/store/apps/details?id=" + this.getPackageName());

        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));

        switch (v.getId()) {

            case R.id.finalimg:
                opendialog();
                break;

            case R.id.iv_back:
                // NEW_TASK with CLEAR_TASK removes every activity in the current task, so only
                // MyCreationActivity remains and back from it does not return here.
                Intent intent2 = new Intent(ShareActivity.this, MyCreationActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                finish();
                break;

            case R.id.iv_Share_More:
                // Unlike the cases below, no package is set and the intent is wrapped in a
                // chooser, so the user picks any app that accepts image sends.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, getString(com.lid.lib.R.string.app_name) + " Created By : " + "https://play.google.com/store/apps/details?id=" + this.getPackageName());

                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;

            case R.id.iv_whatsapp:
                // Setting a package limits the send to that one app. If the app is not installed,
                // startActivity throws ActivityNotFoundException, which is caught here to show a
                // toast. The same pattern repeats for Hike, Twitter, Instagram and Facebook.
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_Hike:
                try {
                    intent.setPackage("com.bsb.hike");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Hike doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_twitter:
                try {
                    intent.setPackage("com.twitter.android");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Twitter doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_instagram:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_facebook:
                try {
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Decides whether to show the rating dialog on this visit. The dialog is scheduled only when
     * the stored count is 1. The count moves only while "isRated" is true, cycling 2, 3, 4, 5 and
     * wrapping at 6 back to 1. Example: after rating, the count is 2; the next four visits store
     * 3, 4, 5 and then 1, and the visit after that reads 1 and schedules the dialog again. While
     * "isRated" is false, the count stays at 1, where the listeners leave it, so every visit
     * schedules the dialog.
     */
    private void rateUs() {
        dialogCount = Glob.getPref(ShareActivity.this, "dialog_count");
        Log.d(TAG, "onCreate: pref" + dialogCount);
        if (dialogCount == 1) {
            if (!(ShareActivity.this).isFinishing()) {
                Log.d(TAG, "onCreate: pref");
                Handler handler = new Handler();
                // The 3000 ms delay lets the screen show first. isFinishing is checked again
                // inside because the user may leave during the wait, so the dialog is not shown
                // for an activity that is closing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!(ShareActivity.this).isFinishing()) {
                            showDialogforshow();
                        }
                    }
                }, 3000);

            }

        }

        if (Glob.getBoolPref(ShareActivity.this, "isRated")) {
            dialogCount++;

            if (dialogCount == 6) {
                dialogCount = 1;
            }
            Glob.setPref(ShareActivity.this, "dialog_count", dialogCount);
        }
    }

    /**
     * Rate button: opens the store and moves the count past 1, so the dialog stops appearing on
     * the next visits. It also sets "isRated", so rateUs keeps advancing the count from then on.
     */
    class RateClickListener implements View.OnClickListener {
        final Dialog dialog;

        RateClickListener(final Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(final View v) {

            ShareActivity.this.gotoStore();
            dialogCount++;
            Glob.setPref(ShareActivity.this, "dialog_count", dialogCount);

            Glob.setBoolPref(ShareActivity.this, "isRated", true);
            dialog.dismiss();
        }
    }

    /**
     * Resets to the not-rated state, with "isRated" false and the count at 1, so rateUs schedules
     * the dialog on every visit.
     */
    class NoThanksListener implements View.OnClickListener {
        final Dialog dialog;

        NoThanksListener(final Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(final View v) {
            Glob.setBoolPref(ShareActivity.this, "isRated", false);
            Glob.setPref(ShareActivity.this, "dialog_count", 1);

            dialog.cancel();
        }
    }

    /**
     * Same reset as NoThanksListener, plus clearing Glob.dialog. showDialogforshow checks that
     * flag, so the dialog stays hidden while it remains false.
     */
    class RemindLaterListener implements View.OnClickListener {
        final Dialog dialog;

        RemindLaterListener(final Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(final View v) {
            Glob.dialog = false;
            Glob.setBoolPref(ShareActivity.this, "isRated", false);
            Glob.setPref(ShareActivity.this, "dialog_count", 1);

            dialog.cancel();
        }
    }

    public void showDialogforshow() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The dialog covers the whole display.
        final int height = displaymetrics.heightPixels;
        final int width = displaymetrics.widthPixels;

        // Back presses and outside touches do not close this dialog, so only the rate and
        // remind-later buttons end it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.primarytranss);
        dialog.getWindow().setLayout(width, height);
        dialog.setContentView(R.layout.rate_dialog);

        /**************** to find Id **************/
        final TextView btn_rate = (TextView) dialog.findViewById(R.id.rate);
        final TextView btn_no = (TextView) dialog.findViewById(R.id.remindlater);

        final ImageView submit = (ImageView) dialog.findViewById(R.id.img);
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.blink);
        submit.setAnimation(animation);

        btn_rate.setOnClickListener(new RateClickListener(dialog));

        btn_no.setOnClickListener(new RemindLaterListener(dialog));
        // RemindLaterListener clears Glob.dialog; while the flag is false, the dialog and its
        // listeners are built but the dialog is never shown.
        if (Glob.dialog) {
            dialog.show();
        }
    }

    /**
     * Full-screen preview of the same bitmap shown in finalimg, sized to the display metrics;
     * touching outside the window closes it.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);

        final DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int height = displaymetrics.heightPixels;
        final int width = displaymetrics.widthPixels;

        // requestWindowFeature has to come before setContentView, since Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.activity_full_screen_view);

        dialog.getWindow().setLayout(width, height);
        dialog.setCanceledOnTouchOutside(true);

        ImageView ivfull_view = (ImageView) dialog.findViewById(R.id.iv_image);
        ivfull_view.setImageBitmap(Glob.finalsaveBitmap);

        dialog.show();
    }

    /**
     * Returns true only when an active network exists and is connected or connecting.
     * getActiveNetworkInfo returns null when there is no network, which gives false.
     */
    public boolean isOnline() {
        final ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to onBackPressed, which finishes this screen. The key is consumed here, so
            // the superclass does not handle it again on key-up.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, if StartActivity is already in the back stack, the activities above it
        // are closed; finish then also closes this screen.
        Intent intent3 = new Intent(ShareActivity.this, StartActivity.class);
        intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent3);
        finish();

    }
}
