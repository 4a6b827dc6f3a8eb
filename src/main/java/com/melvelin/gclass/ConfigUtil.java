/*
 * Static helpers: a lookup into a properties file in the app's assets, the current local time as
 * text, and a one-row offline notice for a MyListView.
 */
package com.melvelin.gclass;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melvelin.gccss.MyListView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public final class ConfigUtil {

    /**
     * Reads one setting from assets/config.properties; null when the file or key is missing.
     */
    public static String getConfigValue(Context context, String key) {
        Properties properties = new Properties();
        try {
            // The file is opened and parsed on every call with nothing cached, so MyApplication's
            // URL getters reread it each time.
            InputStream in = context.getAssets().open("config.properties");
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any read error is only printed; the still-empty Properties then yields null for
            // every key.
            e.printStackTrace();
        }
        return properties.getProperty(key);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Replaces the list's rows with the one-line offline notice.
     */
    public static void showNoNetwork(Context context, MyListView listView) {
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[]{"请先检查网络！"}));
    }
}
