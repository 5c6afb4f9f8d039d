/*
 * Robolectric tests for the privacy web page, the frame catalogue (bundled frames plus remote
 * templates), the picker drawable lists and the font list rows. Before each test a local
 * HttpServer on a free loopback port starts serving whatever JSON the templates field holds, and
 * AppUtility.TEMPLATE_URL is pointed at it. The frame tests therefore control the remote reply
 * without touching the network. Resource ids are compared by entry name through the names helper,
 * so both naming and order are checked rather than raw ids.
 */
package my.galletra.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.galletra.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.galletra.photoframe.Modual.BGModel;
import my.galletra.photoframe.Modual.FrameModelClass;
import my.galletra.photoframe.subfile.Utils;
import my.galletra.photoframe.textdemo.FontList_Adapter;
import my.galletra.photoframe.utility.AppUtility;

/** The privacy page, the frame and picker catalogues, the font rows. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * Started fresh for each test and stopped after it, so no port stays bound between tests.
     */
    private HttpServer server;
    /**
     * Body served for every request to /templates.json. The handler reads it on each request, so a
     * test can change it between fetches.
     */
    private String templates;

    @Before
    public void serveTemplates() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress. A
        // backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/templates.json", exchange -> {
            byte[] body = templates.getBytes("UTF-8");
            // The exact body length is sent, so the client reads up to the end of the body and
            // then stops.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // TEMPLATE_URL is static, so a change made inside a test outlives that test; this reset
        // before every test undoes it.
        AppUtility.TEMPLATE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/templates.json";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void privacyPolicyOpensFromTheStartScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnPrivacy).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        WebView view = (WebView) web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(Utils.Privacy_policy, shadowOf(view).getLastLoadedUrl());

        WebViewClient client = shadowOf(view).getWebViewClient();
        // An https link returns false, so the WebView loads it itself and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://docs.example/terms"));
        assertNull(shadowOf(web).getNextStartedActivity());
        // A mailto link returns true and is handed on as an ACTION_VIEW intent carrying the same
        // URI.
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:privacy@docs.example"));
        Intent mail = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals(Uri.parse("mailto:privacy@docs.example"), mail.getData());
        // A link that no installed app handles is passed over.
        shadowOf(web.getApplication()).checkActivities(true);
        // With activity checking on, startActivity for an unresolvable link throws as it would on
        // a device. The client must still return true instead of letting the exception escape.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:555"));

        // A load error shows its description as a toast; back then closes the page.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", Utils.Privacy_policy);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    /**
     * Turns resource ids into entry names such as f1, so failures print readable names and order
     * is still compared.
     */
    private static List<String> names(List<Integer> ids) {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        List<String> names = new ArrayList<String>();
        for (int id : ids) {
            names.add(resources.getResourceEntryName(id));
        }
        return names;
    }

    /**
     * Builds prefix1 through prefix<count>; for example, numbered("h_", 7) gives h_1 to h_7.
     */
    private static List<String> numbered(String prefix, int count) {
        List<String> names = new ArrayList<String>();
        for (int i = 1; i <= count; i++) {
            names.add(prefix + i);
        }
        return names;
    }

    /**
     * Checks that the first 32 entries, the bundled frames, all share one thumbnail, and returns
     * their frame names. A list shorter than 32 makes subList throw.
     */
    private static List<String> bundledFrames(List<FrameModelClass> frames) {
        List<Integer> ids = new ArrayList<Integer>();
        for (FrameModelClass frame : frames.subList(0, 32)) {
            assertEquals(R.drawable.small_image1, frame.getThumb());
            ids.add(frame.getFrame());
        }
        return names(ids);
    }

    @Test
    public void remoteTemplatesFollowTheBundledFrames() {
        templates = "{\"status\":\"true\",\"data\":[{\"image\":\"https://docs.example/t1.png\"},{\"image\":\"https://docs.example/t2.png\"}]}";
        ArrayList<FrameModelClass> frames = Utils.AddCasualSuiteToArrayList();
        assertEquals(numbered("f", 32), bundledFrames(frames));
        // The two templates follow the bundled frames in reply order: 32 + 2 = 34 entries, at
        // indexes 32 and 33.
        assertEquals(34, frames.size());
        assertEquals("https://docs.example/t1.png", frames.get(32).getPath());
        assertEquals("https://docs.example/t2.png", frames.get(33).getPath());
    }

    @Test
    public void onlyTheBundledFramesWhenOfflineOrTheReplyIsBad() {
        templates = "{\"status\":\"true\",\"data\":[{\"image\":\"https://docs.example/t1.png\"},{},{\"image\":\"https://docs.example/t3.png\"}]}";
        // An entry without "image" ends the list, keeping the ones before it.
        assertEquals(33, Utils.AddCasualSuiteToArrayList().size());
        // A status other than "true" and a body that is not JSON each leave only the 32 bundled
        // frames. The reply doubles as the assertion message, so a failure shows which case broke.
        for (String reply : new String[]{"{\"status\":\"false\",\"data\":[{\"image\":\"x\"}]}", "not json"}) {
            templates = reply;
            assertEquals(reply, 32, Utils.AddCasualSuiteToArrayList().size());
        }
        // The server has no context for this path and answers with an error, which also leaves
        // just the bundled frames.
        AppUtility.TEMPLATE_URL = AppUtility.TEMPLATE_URL.replace("templates.json", "missing.json");
        assertEquals(32, Utils.AddCasualSuiteToArrayList().size());

        templates = "{\"status\":\"true\",\"data\":[{\"image\":\"x\"}]}";
        Application app = RuntimeEnvironment.getApplication();
        // With no active network the app reports no connection, so even a valid reply yields only
        // the 32 bundled frames.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(32, Utils.AddCasualSuiteToArrayList().size());
    }

    @Test
    public void pickerCataloguesHoldTheirDrawablesInOrder() {
        List<Integer> all = new ArrayList<Integer>();
        // Each background uses one drawable for both thumbnail and image. The expected order skips
        // bg_2.
        for (BGModel bg : Utils.setArraylistforbg()) {
            assertEquals(bg.getThumb(), bg.getImage());
            all.add(bg.getImage());
        }
        assertEquals(Arrays.asList("bg_1", "bg_3", "bg_4", "bg_5", "bg_6", "bg_7", "bg_8", "bg_9"), names(all));
        assertEquals(numbered("frame_", 13), names(Utils.setArraylistForSticker2()));
        assertEquals(numbered("st_", 11), names(Utils.setcapitem()));
        assertEquals(numbered("vac_", 11), names(Utils.sethairlist()));
        assertEquals(numbered("cow_", 19), names(Utils.setmushlist()));
        assertEquals(numbered("m_", 15), names(Utils.setbeardlist()));
        assertEquals(numbered("h_", 7), names(Utils.setgogglelist()));

        // all already holds the background ids, so the loop checks that every drawable from all
        // seven lists loads with a positive width.
        all.addAll(Utils.setArraylistForSticker2());
        all.addAll(Utils.setcapitem());
        all.addAll(Utils.sethairlist());
        all.addAll(Utils.setmushlist());
        all.addAll(Utils.setbeardlist());
        all.addAll(Utils.setgogglelist());
        for (int id : all) {
            assertTrue(RuntimeEnvironment.getApplication().getDrawable(id).getIntrinsicWidth() > 0);
        }
    }

    @Test
    public void fontRowsShowTheTextInEachTypeface() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        List<Typeface> typefaces = Arrays.asList(Typeface.SERIF, Typeface.MONOSPACE);
        FontList_Adapter adapter = new FontList_Adapter(RuntimeEnvironment.getApplication(), new ArrayList<Typeface>(typefaces), "Hello");
        list.setAdapter(adapter);
        // Measuring and laying out at 320 x 480 makes the list create its rows as on screen; both
        // rows fit, so there are two children.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.menu_item_title);
            assertEquals("Hello", title.getText().toString());
            assertSame(typefaces.get(i), title.getTypeface());
        }
        // A recycled row takes the typeface of its new position.
        View recycled = adapter.getView(1, list.getChildAt(0), (ViewGroup) list);
        // Passing row 0 as convertView for position 1 must reuse that very view instead of
        // inflating a new one.
        assertSame(list.getChildAt(0), recycled);
        assertSame(Typeface.MONOSPACE, ((TextView) recycled.findViewById(R.id.menu_item_title)).getTypeface());
    }
}
