/*
 * Supplies the ordered item lists that the photo frame screens draw from. Every method builds and
 * returns a new ArrayList on each call, so a caller can change its copy without affecting later
 * calls. All lists except the frame list are fixed drawable resource ids in a set order. The frame
 * list starts with bundled drawables and may then append remote templates. Those are read from a
 * JSON string obtained through AppUtility, and only when a network connection is reported.
 */
package my.galletra.photoframe.subfile;

import com.galletra.R;

import java.util.ArrayList;

import my.galletra.photoframe.Modual.BGModel;
import my.galletra.photoframe.Modual.FrameModelClass;
import my.galletra.photoframe.MyApplication;
import my.galletra.photoframe.utility.AppUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Final constant string; DEV_ACC_NAME below is not final, so any class can reassign it at
     * runtime and later readers see the new value.
     */
    public static final String Privacy_policy = "https://docs.example/privacy-policy";
    public static String DEV_ACC_NAME = "Example Studio";

    /**
     * Builds the frame list in two stages: first 32 bundled frames, then zero or more remote
     * templates. The result is never empty, since the bundled stage cannot fail. Indexes 0 to 31
     * are always the bundled frames, and any remote entries follow from index 32 in the order of
     * the JSON array. The connectivity check and the JSON parsing both run on the calling thread.
     */
    public static ArrayList<FrameModelClass> AddCasualSuiteToArrayList() {
        ArrayList<FrameModelClass> frameClassArrayList = new ArrayList<FrameModelClass>();
        // Every bundled frame pairs its own frame drawable with the same small_image1 drawable as
        // the second constructor argument.
        frameClassArrayList.add(new FrameModelClass(R.drawable.f1, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f2, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f3, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f4, R.drawable.small_image1));

        frameClassArrayList.add(new FrameModelClass(R.drawable.f5, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f6, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f7, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f8, R.drawable.small_image1));

        frameClassArrayList.add(new FrameModelClass(R.drawable.f9, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f10, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f11, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f12, R.drawable.small_image1));

        frameClassArrayList.add(new FrameModelClass(R.drawable.f13, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f14, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f15, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f16, R.drawable.small_image1));

        frameClassArrayList.add(new FrameModelClass(R.drawable.f17, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f18, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f19, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f20, R.drawable.small_image1));

        frameClassArrayList.add(new FrameModelClass(R.drawable.f21, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f22, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f23, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f24, R.drawable.small_image1));

        frameClassArrayList.add(new FrameModelClass(R.drawable.f25, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f26, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f27, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f28, R.drawable.small_image1));

        frameClassArrayList.add(new FrameModelClass(R.drawable.f29, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f30, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f31, R.drawable.small_image1));
        frameClassArrayList.add(new FrameModelClass(R.drawable.f32, R.drawable.small_image1));


        // Offline, the remote stage is skipped entirely and the method returns exactly the 32
        // bundled entries.
        AppUtility appUtility = new AppUtility(MyApplication.getInstance());
        if (appUtility.isConnectingToInternet()) {
            try {
                // A JSONException thrown here or anywhere in the block jumps to the catch below,
                // so the remote stage is abandoned but the list built so far is kept.
                JSONObject json = new JSONObject(appUtility.getTemplateJson());
                // The has check stops a missing status key from throwing. The value must then
                // equal the string "true" exactly; any other status adds nothing and the list is
                // returned unchanged.
                if (json.has("status") && json.getString("status").equals("true")) {
                    // If data is absent or is not an array, getJSONArray throws and no remote
                    // entries are added.
                    JSONArray jsonArray = json.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Remote templates carry 0 for both resource ids, so code that reads this
                        // list must use the path, not the ids, for entries from index 32 onward.
                        FrameModelClass frame = new FrameModelClass(0, 0);
                        // Each element must be an object with an image key. A bad element throws
                        // at that index, keeping the earlier remote entries; for example, if
                        // element 2 is bad, only elements 0 and 1 are appended, giving 34 items.
                        frame.setPath(jsonArray.getJSONObject(i).getString("image"));
                        frameClassArrayList.add(frame);
                    }
                }

            } catch (JSONException e) {

                // The exception is only printed, never rethrown, so callers cannot tell a parse
                // failure from an empty or false-status response.
                e.printStackTrace();
            }
        }


        // The size is 32 plus the number of remote entries that were added before any failure.
        return frameClassArrayList;
    }

    /**
     * Returns 8 background entries in a fixed order, each passing the same drawable id as both
     * constructor arguments.
     */
    public static ArrayList<BGModel> setArraylistforbg() {
        ArrayList<BGModel> AllItems = new ArrayList<BGModel>();

        AllItems.add(new BGModel(R.drawable.bg_1, R.drawable.bg_1));
        AllItems.add(new BGModel(R.drawable.bg_3, R.drawable.bg_3));
        AllItems.add(new BGModel(R.drawable.bg_4, R.drawable.bg_4));
        AllItems.add(new BGModel(R.drawable.bg_5, R.drawable.bg_5));
        AllItems.add(new BGModel(R.drawable.bg_6, R.drawable.bg_6));
        AllItems.add(new BGModel(R.drawable.bg_7, R.drawable.bg_7));
        AllItems.add(new BGModel(R.drawable.bg_8, R.drawable.bg_8));
        AllItems.add(new BGModel(R.drawable.bg_9, R.drawable.bg_9));


        return AllItems;
    }

    /**
     * Returns 13 drawable ids, frame_1 through frame_13 in ascending order.
     */
    public static ArrayList<Integer> setArraylistForSticker2() {
        ArrayList<Integer> AllItems = new ArrayList<Integer>();
        AllItems.add(R.drawable.frame_1);
        AllItems.add(R.drawable.frame_2);
        AllItems.add(R.drawable.frame_3);
        AllItems.add(R.drawable.frame_4);
        AllItems.add(R.drawable.frame_5);
        AllItems.add(R.drawable.frame_6);
        AllItems.add(R.drawable.frame_7);
        AllItems.add(R.drawable.frame_8);
        AllItems.add(R.drawable.frame_9);
        AllItems.add(R.drawable.frame_10);
        AllItems.add(R.drawable.frame_11);
        AllItems.add(R.drawable.frame_12);
        AllItems.add(R.drawable.frame_13);

        return AllItems;
    }


    /**
     * Returns 11 drawable ids, st_1 through st_11 in ascending order.
     */
    public static ArrayList<Integer> setcapitem() {
        ArrayList<Integer> AllItems = new ArrayList<Integer>();
        AllItems.add(R.drawable.st_1);
        AllItems.add(R.drawable.st_2);
        AllItems.add(R.drawable.st_3);
        AllItems.add(R.drawable.st_4);
        AllItems.add(R.drawable.st_5);
        AllItems.add(R.drawable.st_6);
        AllItems.add(R.drawable.st_7);
        AllItems.add(R.drawable.st_8);
        AllItems.add(R.drawable.st_9);
        AllItems.add(R.drawable.st_10);
        AllItems.add(R.drawable.st_11);

        return AllItems;
    }

    /**
     * Returns 11 drawable ids, vac_1 through vac_11 in ascending order.
     */
    public static ArrayList<Integer> sethairlist() {
        ArrayList<Integer> AllItems = new ArrayList<Integer>();
        AllItems.add(R.drawable.vac_1);
        AllItems.add(R.drawable.vac_2);
        AllItems.add(R.drawable.vac_3);
        AllItems.add(R.drawable.vac_4);
        AllItems.add(R.drawable.vac_5);
        AllItems.add(R.drawable.vac_6);
        AllItems.add(R.drawable.vac_7);
        AllItems.add(R.drawable.vac_8);
        AllItems.add(R.drawable.vac_9);
        AllItems.add(R.drawable.vac_10);

        AllItems.add(R.drawable.vac_11);
        return AllItems;
    }

    /**
     * Returns 19 drawable ids, cow_1 through cow_19 in ascending order.
     */
    public static ArrayList<Integer> setmushlist() {
        ArrayList<Integer> AllItems = new ArrayList<Integer>();
        AllItems.add(R.drawable.cow_1);
        AllItems.add(R.drawable.cow_2);
        AllItems.add(R.drawable.cow_3);
        AllItems.add(R.drawable.cow_4);
        AllItems.add(R.drawable.cow_5);
        AllItems.add(R.drawable.cow_6);
        AllItems.add(R.drawable.cow_7);
        AllItems.add(R.drawable.cow_8);
        AllItems.add(R.drawable.cow_9);
        AllItems.add(R.drawable.cow_10);
        AllItems.add(R.drawable.cow_11);
        AllItems.add(R.drawable.cow_12);
        AllItems.add(R.drawable.cow_13);
        AllItems.add(R.drawable.cow_14);
        AllItems.add(R.drawable.cow_15);
        AllItems.add(R.drawable.cow_16);
        AllItems.add(R.drawable.cow_17);
        AllItems.add(R.drawable.cow_18);
        AllItems.add(R.drawable.cow_19);
        return AllItems;
    }

    /**
     * Returns 15 drawable ids, m_1 through m_15 in ascending order.
     */
    public static ArrayList<Integer> setbeardlist() {
        ArrayList<Integer> AllItems = new ArrayList<Integer>();
        AllItems.add(R.drawable.m_1);
        AllItems.add(R.drawable.m_2);
        AllItems.add(R.drawable.m_3);
        AllItems.add(R.drawable.m_4);
        AllItems.add(R.drawable.m_5);
        AllItems.add(R.drawable.m_6);
        AllItems.add(R.drawable.m_7);
        AllItems.add(R.drawable.m_8);
        AllItems.add(R.drawable.m_9);
        AllItems.add(R.drawable.m_10);
        AllItems.add(R.drawable.m_11);
        AllItems.add(R.drawable.m_12);
        AllItems.add(R.drawable.m_13);
        AllItems.add(R.drawable.m_14);
        AllItems.add(R.drawable.m_15);


        return AllItems;
    }

    /**
     * Returns 7 drawable ids, h_1 through h_7 in ascending order.
     */
    public static ArrayList<Integer> setgogglelist() {
        ArrayList<Integer> AllItems = new ArrayList<Integer>();
        AllItems.add(R.drawable.h_1);
        AllItems.add(R.drawable.h_2);
        AllItems.add(R.drawable.h_3);
        AllItems.add(R.drawable.h_4);
        AllItems.add(R.drawable.h_5);
        AllItems.add(R.drawable.h_6);
        AllItems.add(R.drawable.h_7);
        return AllItems;
    }

}
