/*
 * Stand-in for the Youbora (NPAW lib6) player adapter base, which no registry here serves: the called members only;
 * the events go to the log.
 */
package com.npaw.youbora.lib6.adapter;

import android.util.Log;

public class BaseAdapter {
    public void fireStart() { Log.d("Youbora", "start"); }

    public void fireJoin() { Log.d("Youbora", "join"); }

    public void fireStop() { Log.d("Youbora", "adapter stop"); }
}
