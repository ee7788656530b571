/*
 * Tests write the version files, the version cache and the current config into the files dir, then
 * start the game. They then change or delete files and re-run APPVersion.ins.init or
 * APPConfig.ins.init to see which source each value comes from.
 */
package com.sh.data;

import static org.junit.Assert.*;

import com.dorvolin.schj1zcps.GameTestBase;
import com.sh.utils.FileTool;
import java.io.File;
import org.junit.Test;

/** Which version, in-game version and config the game starts with. */
public class APPVersionTest extends GameTestBase {
    /**
     * Joined as "version|ingameVersion" so one assertEquals checks both.
     */
    private String versions() {
        return APPVersion.ins.getVersion() + "|" + APPVersion.ins.getIngameVersion();
    }

    @Test
    public void versionFilesWinOverTheConfigWhitespaceIsStrippedBlanksFallBack() {
        // The config asks for 1.0.5 and in-game 7, but the files below should win.
        config(",\"version\":\"1.0.5\",\"loadIngame\":\"7\"");
        write("game/version", " 1.0.2\r\n");
        write("game/ingameVersion", "\t3 \n");
        write("fugu/version", "{\"3\":{\"version\":\"3\",\"time\":1}}");
        start();
        // Surrounding spaces, tabs and line breaks are stripped, so " 1.0.2\r\n" gives 1.0.2 and
        // "\t3 \n" gives 3.
        assertEquals("1.0.2|3", versions());
        assertEquals("3", APPVersion.ins.getCacheVersion("3"));
        write("game/version", " \n");
        write("game/ingameVersion", "");
        APPVersion.ins.init(app);
        // Blank files give 1.0.0 and 0 rather than the config's 1.0.5 and 7.
        assertEquals("1.0.0|0", versions());
        FileTool.delete(new File(files, "game/version").getPath());
        FileTool.delete(new File(files, "game/ingameVersion").getPath());
        APPVersion.ins.init(app);
        // With the files gone, the config's version and loadIngame are used.
        assertEquals("1.0.5|7", versions());
        write("fugu/version", "{\"3\":");
        APPVersion.ins.init(app);
        // Broken cache JSON leaves no cached version.
        assertNull(APPVersion.ins.getCacheVersion("3"));
    }

    @Test
    public void theCurrentConfigWinsOverTheAppsAndTheAppsIsUsedWithoutIt() {
        config(",\"baseVersion\":3,\"gameUrl\":\"http://a/\"");
        start();
        // A current baseVersion of 3 against the base's 1 gives true, since 3 > 1.
        assertEquals("http://a/|3|1|true", APPConfig.ins.getAPP_gameUrl() + "|" + APPConfig.ins.getInt("baseVersion") + "|"
                + APPConfig.ins.getIntByBase("baseVersion") + "|" + APPConfig.ins.getIsNeedLoadNewAPP());
        FileTool.delete(new File(files, "game/config.json").getPath());
        APPVersion.ins.init(app);
        // Without the current file the base copy is used, and its baseVersion equals itself, so no
        // new app is needed.
        assertEquals("https://game.example/index.html|1.0.0|false", APPConfig.ins.getAPP_gameUrl() + "|" + APPVersion.ins.getVersion()
                + "|" + APPConfig.ins.getIsNeedLoadNewAPP());
        APPVersion.ins.setIngameVersion("4"); // writes the app's config with the change as the current one
        APPConfig.ins.init(app);
        // Re-reading shows the change was saved as the current config.
        assertEquals("https://game.example/index.html|4", APPConfig.ins.getAPP_gameUrl() + "|" + APPConfig.ins.getString("loadIngame"));
    }
}
