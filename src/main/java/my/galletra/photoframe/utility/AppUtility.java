package my.galletra.photoframe.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Network helpers: the connection state, and the remote frame templates.
 */
public class AppUtility {
    // The remote template list, {"status":"true","data":[{"image":"..."}]}.
    public static String TEMPLATE_URL = "https://docs.example/templates.json";
    private final Context context;

    public AppUtility(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    // The text of the template list, or "" when it cannot be fetched.
    public String getTemplateJson() {
        try (InputStream in = new URL(TEMPLATE_URL).openStream()) {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
