/*
 * Drives the keyboard through ImeHost under Robolectric: setUp rebuilds a first-run state (splash
 * created, bundled packs copied), and each test presses panel keys, taps views and checks what the
 * app starts or shows. Sticker and GIF taps are checked through the ACTION_SEND intent, whose
 * FileProvider Uri is read back through the content resolver and compared with the tapped file.
 * Store tests start the local StoreServer with the app's token and point ServerConfig at it. They
 * then open the store through the sticker panel's + button and check both the offered grid and the
 * keyboard's tabs. tearDown stops any server still running.
 */
package live.dynamic_stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evrivan.evrivan.ImeHost;
import com.evrivan.evrivan.LiveSplashActivity;
import com.evrivan.evrivan.R;
import com.evrivan.evrivan.StickerAssetCopyTask;
import com.evrivan.evrivan.StickerStorage;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import storeserver.StoreServer;

/** Sticker and GIF panels of the keyboard, sharing a tapped sticker, and the online store against its server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest {
    Application app;
    ImeHost host;
    /**
     * Set only by openStickerStore(); tearDown stops it while it is still non-null.
     */
    StoreServer server;

    @Before
    public void setUp() {
        // AsyncTasks run where they are started; their results still go through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        app = RuntimeEnvironment.getApplication();
        // A fresh process (no folder map or FileProvider roots kept from another test): the splash stores the token
        // and sets the folders, the first run installs the bundled packs.
        StickerStorage.stickerMap = null;
        StickerStorage.gifMap = null;
        // sCache holds FileProvider's path strategy per authority for the whole JVM once first
        // used, so it is emptied here to make the provider read its roots again for this run's
        // folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Robolectric.buildActivity(LiveSplashActivity.class).create();
        new StickerAssetCopyTask(app).execute();
        // Delivers the copy task's result, which the direct executor still posts to the main
        // looper, before the keyboard below is built.
        ShadowLooper.idleMainLooper();
        // Drops whatever the splash started, so the tests' getNextStartedActivity() calls return
        // only activities started after this point.
        shadowOf(app).clearNextStartedActivities();
        host = new ImeHost(InputType.TYPE_CLASS_TEXT);
    }

    @After
    public void tearDown() throws Exception {
        // server is null in tests that never open the store, and in the failed-download test,
        // which stops it itself and clears the field so it is not stopped twice.
        if (server != null) {
            server.stop();
        }
        ImeHost.finishImageLoads();
    }

    @Test
    public void stickerTapSendsFileToAppInFront() throws Exception {
        long now = System.currentTimeMillis();
        // A daily usage record last used now makes com.whatsapp the most recently used app, the
        // one the share intent is expected to name.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.whatsapp")
                        .setFirstTimeStamp(now - 1000).setLastTimeStamp(now).setLastTimeUsed(now).build());
        // Key -13 brings up the sticker panel, whose tab bar and pager tap() then searches.
        host.key(-13);
        String tapped = tap(R.id.stk_tab, R.id.stk_pager, R.id.stk_GridView, "CherrySprey");

        // The first activity started since setUp cleared the list, so it is the share intent.
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertSendsFile(send, tapped);
    }

    @Test
    public void gifTapSendsFileWhenNoAppIsKnown() throws Exception {
        host.key(-14);
        String tapped = tap(R.id.gif_tab, R.id.gif_pager, R.id.gif_GridView, "Kitty");

        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // With no usage stats recorded, the intent names no target package.
        assertNull(send.getPackage());
        assertSendsFile(send, tapped);
    }

    @Test
    public void packWithNoStickersYetGetsItsTab() {
        new File(StickerStorage.stickerDir, "Empty").mkdirs();
        // Clearing the cached map makes the panel read the folders again when it opens, including
        // the new empty one.
        StickerStorage.stickerMap = null;
        host.key(-13);
        assertTrue(tabTexts(R.id.stk_tab).contains("Empty"));
    }

    @Test
    public void storeListsOfferedStickersAndTapInstallsOne() throws Exception {
        // No list of downloaded packs saved yet.
        app.getSharedPreferences(StickerStorage.prefsName, 0).edit().remove("stknm").commit();
        OnlineStickerActivity store = openStickerStore();
        // The offered packs are the folder names under stubs/store-data, which the server returns
        // sorted.
        assertEquals("[Hearts, Stars]", labels(store.gridView).toString());
        // The keyboard's GIF panel is opened before the tap in the sticker store.
        host.key(-13);
        host.key(-14);
        host.key(-14);

        // Child 0 is Hearts, the first label above; tapping it starts that pack's download.
        store.gridView.performItemClick(store.gridView.getChildAt(0), 0, 0);
        // Runs the download's results posted to the main looper, so the dialog is closed and the
        // grid refreshed before the asserts.
        ShadowLooper.idleMainLooper();
        assertFalse(store.progressDialog.isShowing());
        // An installed pack is no longer offered.
        assertEquals("[Stars]", labels(store.gridView).toString());

        host.key(-13);
        host.key(-13);
        assertTrue(tabTexts(R.id.stk_tab).contains("Hearts"));
    }

    @Test
    public void failedDownloadInstallsNothingAndClosesProgress() throws Exception {
        OnlineStickerActivity store = openStickerStore();
        // Stopped before the tap, so the download cannot reach the server; clearing the field
        // keeps tearDown from stopping it again.
        server.stop();
        server = null;

        store.gridView.performItemClick(store.gridView.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(store.progressDialog.isShowing());
        // The pack stays on offer and, below, gets no tab.
        assertEquals("[Hearts, Stars]", labels(store.gridView).toString());
        host.key(-13);
        host.key(-13);
        assertFalse(tabTexts(R.id.stk_tab).contains("Hearts"));
    }

    /** Starts the store server stand-in, then opens the store as the sticker panel's + button does. */
    private OnlineStickerActivity openStickerStore() throws Exception {
        // The token the splash stored; the server lists folders only when both PackageId and
        // TokenId match the values given to it here, and otherwise answers an empty array.
        String token = app.getSharedPreferences(StickerStorage.prefsName, 0).getString("tokenid", "");
        // stubs/store-data is resolved against the test's working directory; each of its
        // subfolders is one pack on offer.
        server = new StoreServer(new File("stubs/store-data"), "com.evrivan.evrivan", token);
        server.start();
        StoreServer.pointServerConfigAt(server);
        host.key(-13);
        host.find(R.id.ivaddStk).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Building the store from the intent the + button started gives it the same extras the app
        // put there; setup() runs it through to resumed.
        OnlineStickerActivity store = Robolectric.buildActivity(OnlineStickerActivity.class, intent).setup().get();
        // Lets the listing call's posted results reach the grid before the caller reads it.
        ShadowLooper.idleMainLooper();
        return store;
    }

    /** Selects the category's tab, then taps the first sticker of the page shown; returns its path. */
    private String tap(int tabBarId, int pagerId, int gridId, String category) {
        ViewGroup tabs = host.find(tabBarId);
        // Clicks every tab whose text equals category; with no match no tab is clicked and the
        // current page stays.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(category)) {
                tabs.getChildAt(i).performClick();
            }
        }
        // Lays out the panel so the pager's pages get their left offsets.
        ImeHost.layout(host.inputView);
        ViewPager pager = host.find(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages sit side by side one pager width apart, so the shown one starts at currentItem
            // times width: item 2 of a 1080-pixel pager starts at 2160.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                GridView grid = page.findViewById(gridId);
                grid.getChildAt(0).performClick();
                return grid.getAdapter().getItem(0).toString().replace("file://", "");
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The shared Uri is the app's FileProvider's, and it names the tapped file. */
    private void assertSendsFile(Intent send, String path) {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.evrivan.evrivan.fileprovider", uri.getAuthority());
        // With no projection FileProvider answers its display name and size columns for the file
        // the Uri maps to.
        Cursor file = app.getContentResolver().query(uri, null, null, null, null);
        assertTrue(file.moveToFirst());
        // Matching name and length show that the Uri resolves to the tapped file.
        assertEquals(new File(path).getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(new File(path).length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        file.close();
    }

    private static List<String> labels(GridView grid) {
        // GridView creates child views only on layout and only for cells that fit, so only the
        // visible labels are read.
        ImeHost.layout(grid);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.txttext)).getText().toString());
        }
        return labels;
    }

    private List<String> tabTexts(int tabBarId) {
        ViewGroup tabs = host.find(tabBarId);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            texts.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
