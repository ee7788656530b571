// Stand-in for the Egret native runtime (EgretNativeAndroid): no script engine, just records what passes.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.egret.runtime.launcherInterface.INativePlayer;

/** Plain runtime stand-in: keeps the game url, the registered interfaces and the messages sent to the script. */
public class EgretNativeAndroid {
    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new LinkedHashMap<>();
    private final List<String[]> sent = new ArrayList<>();
    private FrameLayout root;
    private String url;
    private volatile boolean exited;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /** Keeps the url when it is an http:// or https:// address. */
    public synchronized boolean initialize(String url) {
        if (url == null || !(url.startsWith("http://") && url.length() > 7
                || url.startsWith("https://") && url.length() > 8)) {
            return false;
        }
        this.url = url;
        return true;
    }

    public synchronized String getUrl() {
        return url;
    }

    public synchronized FrameLayout getRootFrameLayout() {
        if (root == null) {
            root = new FrameLayout(context);
        }
        return root;
    }

    public void exitGame() {
        exited = true;
    }

    public boolean isExited() {
        return exited;
    }

    public synchronized void setExternalInterface(String name, INativePlayer.INativeInterface iface) {
        interfaces.put(name, iface);
    }

    public synchronized Set<String> getExternalInterfaceNames() {
        return new LinkedHashSet<>(interfaces.keySet());
    }

    /** A message native code sends to the game script. */
    public synchronized void callExternalInterface(String name, String message) {
        sent.add(new String[] {name, message});
    }

    /** The last message sent under name, or null. */
    public synchronized String getLastMessage(String name) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (Objects.equals(sent.get(i)[0], name)) {
                return sent.get(i)[1];
            }
        }
        return null;
    }

    /** Plays the script's side: calls the interface registered under name; false when none. */
    public boolean callFromScript(String name, String message) {
        INativePlayer.INativeInterface iface;
        synchronized (this) {
            iface = interfaces.get(name);
        }
        if (iface == null) {
            return false;
        }
        iface.callback(message);
        return true;
    }
}
