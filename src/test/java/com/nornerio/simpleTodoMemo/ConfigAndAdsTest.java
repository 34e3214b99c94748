/*
 * Robolectric tests of MainActivity's config fetch and ad area. The first test runs a stub config
 * server on the port of config_url, checks the stored values and the update dialog, then starts
 * the activity again with the server gone. The second test checks that ad type 1 shows an AdView
 * and that a failed ad hides the area.
 */
package com.nornerio.simpleTodoMemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.nornerio.simpleTodoMemo.common.Common;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import net.daum.adam.publisher.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigAndAdsTest {
    @Before
    public void setUp() throws Exception {
        TestMemos.reset();
    }

    private static MainActivity startAndFetchConfig() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to ten seconds for the fetch thread to finish, then runs TestMemos.idle before
        // the caller's assertions.
        main.configFetcher.join(10000);
        TestMemos.idle();
        return main;
    }

    @Test
    public void configFromTheServerIsStoredAndANewerVersionIsAnnounced() throws Exception {
        // The stub must listen on the port the app fetches from, so it is taken from the
        // config_url resource.
        String port = "" + Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.config_url)).getPort();
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/config-server/ConfigServer.java", port, "300", "2", "7").redirectErrorStream(true).start();
        try {
            // Blocks until the server prints a line, before the activity is started and fetches.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            startAndFetchConfig();
            assertEquals(120, Common.getInstance().adsTime);
            assertEquals(2, Common.getInstance().ads);
            assertEquals("7", Common.getInstance().appVersion);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.src_app_update),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            // The server is stopped and awaited, so the second launch finds no server at that
            // port.
            server.destroy();
            server.waitFor();
        }

        // The second launch fetches with no server running and must keep the values stored by the
        // first.
        TestMemos.reset();
        startAndFetchConfig();
        assertEquals("the stored settings stay when the server is down", 120, Common.getInstance().adsTime);
        assertEquals(2, Common.getInstance().ads);
        assertEquals("7", Common.getInstance().appVersion);
    }

    @Test
    public void adTypeOneShowsTheAdAndAFailedAdHidesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout adLayout = (LinearLayout) main.findViewById(R.id.layout_ads);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertTrue(adLayout.getChildAt(0) instanceof AdView);

        // Triggers the failed-ad path directly, passing a null view.
        new AdFailListener(main).a(null, "no ad");
        assertNull(main.adFitView);
        assertEquals(2, main.adType);
        assertEquals(View.GONE, adLayout.getVisibility());
    }
}
