/*
 * Lists the PNG files in the saved-pictures folder under external storage and shows each one in a
 * grid cell. The folder is read once, in onCreate, so a picture saved while this screen is open
 * appears only when the screen is created again. Each file becomes a one-entry map whose "path"
 * value SimpleAdapter binds to the cell's image view.
 */
package my.galletra.photoframe;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.galletra.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import my.galletra.photoframe.subfile.Glob;

/**
 * A grid of the pictures that Effect saved under external storage/Glob.Edit_Folder_name.
 */
public class MyCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        ArrayList<HashMap<String, String>> creations = new ArrayList<HashMap<String, String>>();
        // listFiles returns null while nothing has been saved and the folder does not exist.
        File[] files = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only names ending in lower-case .png are listed; any other file in the folder is
                // skipped.
                if (file.getName().endsWith(".png")) {
                    HashMap<String, String> creation = new HashMap<String, String>();
                    creation.put("path", file.getAbsolutePath());
                    creations.add(creation);
                }
            }
        }
        GridView gridView = (GridView) findViewById(R.id.gridView);
        // SimpleAdapter pairs "path" with R.id.img by their positions in the two arrays. For an
        // ImageView, a string that is not a number is set as an image URI, so a plain file path
        // loads that file.
        gridView.setAdapter(new SimpleAdapter(this, creations, R.layout.item_creation, new String[]{"path"}, new int[]{R.id.img}));
    }
}
