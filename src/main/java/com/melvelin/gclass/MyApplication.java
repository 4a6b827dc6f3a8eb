/*
 * Process-wide state that every screen reaches through getApplication(): the user id, starting as
 * empty text, and the set of paid menu ids. The two URL getters read the config asset on each
 * call, so they return null when the key or the file is missing.
 */
package com.melvelin.gclass;

import android.app.Application;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the signed-in user and the ids of the menus the user has paid for.
 */
public class MyApplication extends Application {
    private String userId = "";

    /**
     * Menu ids the user has paid for; nothing in the app adds to it.
     */
    public Set<String> purchasedMenuIds = new HashSet<String>();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceUrl() {
        return ConfigUtil.getConfigValue(this, "ServiceUrl");
    }

    public String getServerUrl() {
        return ConfigUtil.getConfigValue(this, "ServerUrl");
    }
}
