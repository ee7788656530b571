/*
 * Drives the hot update from the script side through the bridge na, then checks the files under
 * files, the replies na recorded, and the APPVersion and APPConfig singletons. The helpers run in
 * a fixed order: patches lays out a remote 1.0.3 release under served, config and startAndLogin
 * set the local state, and update sends ReqGetVersion and asserts the shared end state. Each test
 * differs only in the local version or base version it starts from. The last test covers in-game
 * versions: 1009 downloads a preload zip once, the next login URL carries that version, and 1025
 * clears it.
 */
package com.sh.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.dorvolin.schj1zcps.GameTestBase;
import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The hot update (ReqGetVersion) and the in-game versions (1009, 1025), from the game script's side. */
public class HotUpdateTest extends GameTestBase {
    /** Writes served/path as a zip of name/text pairs. */
    private void zip(String path, String... entries) throws IOException {
        File f = new File(served, path);
        // mkdirs creates the version directory, so nested paths such as 1.0.3/1.0.3_1.zip can be
        // written.
        f.getParentFile().mkdirs();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            // Entries are read in pairs, with the name at even indexes and the text at odd ones;
            // an odd count makes entries[i + 1] throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < entries.length; i += 2) {
                z.putNextEntry(new ZipEntry(entries[i]));
                // An empty text gives an empty entry, which is all a marker file needs.
                z.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Paths are relative to files; the in-game test wraps the result in String.valueOf, so a null
     * result cannot throw on contains.
     */
    private String read(String path) {
        return FileTool.readFile(new File(files, path).getPath());
    }

    /** Patches 1.0.1-1.0.3 listed (with stray whitespace) for remote 1.0.3; each zip leaves a marker, a.txt is overwritten in order. */
    private void patches() throws IOException {
        new File(served, "1.0.3").mkdirs();
        // Blank lines, CRLF and padding mean the list only works if the updater trims each line
        // and skips empty ones; the list ends with 1.0.3 itself.
        FileTool.writeFile("\n1.0.1\r\n 1.0.2 \n\n1.0.3\n", new File(served, "1.0.3/adreversion.txt").getPath());
        zip("1.0.1/1.0.1.zip", "p1.txt", "", "a.txt", "1");
        zip("1.0.2/1.0.2.zip", "p2.txt", "", "a.txt", "2");
        // sub/p3.txt checks that nested entries unpack into subdirectories.
        zip("1.0.3/1.0.3.zip", "sub/p3.txt", "", "a.txt", "3");
        // This second zip of the last version must be applied after 1.0.3.zip, because a.txt has
        // to end as 3_1. Its config.json carries version 1.0.2, yet the tests expect 1.0.3
        // afterwards.
        zip("1.0.3/1.0.3_1.zip", "a.txt", "3_1", "config.json", "{\"gameUrl\":\"" + server.baseUrl() + "v3/index.html\",\"zipServer\":\""
                + server.filesUrl() + "\",\"version\":\"1.0.2\",\"loadIngame\":\"0\",\"baseVersion\":1}");
    }

    private void update() {
        na.callFromScript("ReqGetVersion", "1.0.3");
        waitFor(() -> na.getLastMessage("ResVersionFinish") != null);
        // This wait and check are in the helper so that each newer-version test waits for the same
        // finish reply.
        assertEquals("1.0.3", na.getLastMessage("ResVersionFinish"));
        // Three values are joined with "|" so that one assertion covers the version file, the
        // in-memory version and the last zip's a.txt, for example "1.0.3|1.0.3|3_1".
        assertEquals("1.0.3|1.0.3|3_1", read("game/version") + "|" + APPVersion.ins.getVersion() + "|" + read("game/a.txt"));
        assertTrue(new File(files, "game/p2.txt").exists() && new File(files, "game/sub/p3.txt").exists());
        // The downloaded game.zip must be gone once it is unpacked.
        assertFalse(new File(files, "game.zip").exists());
    }

    @Test
    public void sameOrEmptyVersionFinishesAtOnceAndANewerBaseVersionAsksForANewApp() {
        // The local base version is raised to 2 so the check can ask for a new app.
        config(",\"baseVersion\":2");
        startAndLogin();
        na.callFromScript("ReqGetVersion", "1.0.0");
        // There is no waitFor here: the finish reply is already recorded when the call returns, so
        // no download ran.
        assertEquals("1.0.0", na.getLastMessage("ResVersionFinish"));
        assertEquals("2_1", na.getLastMessage("ResNeedLoadNewAPP"));
        assertEquals("请下载最新游戏客户端", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // An empty version gets a message in place of a version string.
        na.callFromScript("ReqGetVersion", "");
        assertEquals("版本号空的", na.getLastMessage("ResVersionFinish"));
    }

    @Test
    public void newerVersionDownloadsThePatchesAfterTheLocalOneAndTheLastTwice() throws IOException {
        patches();
        // Local 1.0.1 is in the list, so only the patches after it, 1.0.2 and 1.0.3, are applied.
        config(",\"version\":\"1.0.1\"");
        startAndLogin();
        update();
        assertFalse("1.0.1 is in place already", new File(files, "game/p1.txt").exists());
        // After the update, APPConfig shows the last zip's gameUrl, but with the remote version
        // 1.0.3 in place of the zip's 1.0.2.
        assertEquals("the zip's config is the current one, with the new version", server.baseUrl() + "v3/index.html|1.0.3",
                APPConfig.ins.getAPP_gameUrl() + "|" + APPConfig.ins.getString("version"));
    }

    @Test
    public void aLocalVersionNotInTheListDownloadsEveryPatch() throws IOException {
        patches();
        // 0.9 is not in the list, so every patch from 1.0.1 on is applied.
        config(",\"version\":\"0.9\"");
        startAndLogin();
        update();
        assertTrue(new File(files, "game/p1.txt").exists());
    }

    @Test
    public void inGameVersionIsDownloadedOnceUsedInTheNextUrlAndClearedBy1025() throws IOException {
        zip("2.0.0/2.0.0.zip", "main.js", "v2");
        zip("2.0.1/2.0.1.zip", "main.js", "v21");
        startAndLogin();
        // Each request waits until both the in-memory in-game version and the fugu/version file
        // show it.
        for (String v : new String[] {"2.0.0", "2.0.1"}) {
            na.callFromScript("1009", v);
            waitFor(() -> v.equals(APPVersion.ins.getIngameVersion()) && String.valueOf(read("fugu/version")).contains(v));
        }
        assertEquals("v2", read("preload/2.0.0/main.js"));
        FileTool.delete(new File(served, "2.0.0").getPath()); // a download now would fail and leave 2.0.1
        // The served 2.0.0 zip is gone, so 2.0.0 can only become current again from the preloaded
        // copy.
        na.callFromScript("1009", "2.0.0");
        waitFor(() -> "2.0.0".equals(APPVersion.ins.getIngameVersion()));
        na.callFromScript("1003", "");
        // The page is reloaded through 1003 and a new login, and the URL is checked afterwards.
        login(loginPage());
        assertTrue(na.getUrl(), na.getUrl().endsWith("&ingameVersion=2.0.0"));

        na.callFromScript("1025", "");
        // 1025 removes every preload directory and resets fugu/version to an empty JSON object.
        assertFalse(new File(files, "preload/2.0.0").exists() || new File(files, "preload/2.0.1").exists());
        assertEquals("{}", read("fugu/version"));
    }
}
