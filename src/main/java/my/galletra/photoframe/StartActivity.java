/*
 * Launcher screen that sends the user either to the system image picker or to the privacy page. A
 * picked image is streamed from its content URI into a fixed file in the app cache. That file's
 * path goes into Glob.shareuri before Effect starts; Effect reads the shared field, so the
 * assignment must come before startActivity. If the copy fails, a toast is shown and Glob.shareuri
 * keeps its earlier value.
 */
package my.galletra.photoframe;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.galletra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import my.galletra.photoframe.subfile.Glob;

/**
 * The launcher screen: picks a photo to edit in Effect, or opens the privacy policy.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult; a result carrying any other code is ignored.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.btnPrivacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStart:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
                break;

            case R.id.btnPrivacy:
                startActivity(new Intent(StartActivity.this, WebActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on this screen.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Effect deletes the photo it opened when it closes, so it gets a working copy and never
        // the user's own photo.
        File working = new File(getCacheDir(), "working_photo");
        // Every pick overwrites the same cache file, so at most one working copy exists at a time.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             FileOutputStream out = new FileOutputStream(working)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which stops the loop. A blocking read into
            // a non-empty buffer never returns 0 before the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "The photo could not be opened", Toast.LENGTH_SHORT).show();
            // Returning here means Effect is never opened after a failed copy, and Glob.shareuri
            // is left unchanged.
            return;
        }
        Glob.shareuri = working.getAbsolutePath();
        startActivity(new Intent(StartActivity.this, Effect.class));
    }
}
