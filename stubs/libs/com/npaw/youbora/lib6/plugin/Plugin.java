/*
 * Stand-in for the Youbora (NPAW lib6) Plugin, which no registry here serves: the called members only. It holds the
 * options, activity and player adapter the app hands it; its events go to the log, no analytics server is reached.
 */
package com.npaw.youbora.lib6.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.npaw.youbora.lib6.adapter.BaseAdapter;

public class Plugin {
    private Options options;
    private Activity activity;
    private BaseAdapter adapter;
    private String appName;

    public Plugin(Options options, Context context) {
        this.options = options;
    }

    public Options getOptions() { return options; }

    public Activity getActivity() { return activity; }

    public void setActivity(Activity activity) { this.activity = activity; }

    public BaseAdapter getAdapter() { return adapter; }

    public void setAdapter(BaseAdapter adapter) { this.adapter = adapter; }

    public String getAppName() { return appName; }

    public void fireInit() { Log.d("Youbora", "init " + options.contentTitle); }

    public void fireStop() { Log.d("Youbora", "stop"); }

    public void fireError(String code, String message, String metadata) { Log.d("Youbora", "error " + code + message); }
}
