/*
 * Each test drives WelcomeActivity until it finishes, then takes the Intent it started and passes
 * it to checkMainScreen. checkMainScreen builds MainActivity from that Intent and checks its tabs
 * and pages. It then waits, through waitForList and findNymph, for the list in a child fragment
 * nested inside the index page to fill from the backend. The launch flag that Preferences holds
 * picks which welcome path runs.
 */
package com.seltetix.liaoqu;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.index.fragment.IndexUserFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.NymphFragment;
import com.seltetix.liaoqu.ui.main.activity.MainActivity;
import com.seltetix.liaoqu.ui.system.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launch does: the welcome screen (the guide on a first run, the countdown
 * after it), then the main screen with its five tabs and the index list from the backend
 * stand-in. Each screen reached is saved as target/start-*.png.
 */
public class StartAppTest extends AppTestBase {

    @Test
    public void firstRunPassesTheGuideToTheMainScreen() throws IOException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager guide = welcome.findViewById(R.id.vp_welcome);
        View entry = welcome.findViewById(R.id.tv_entry_app);
        // The guide adapter has three pages.
        assertEquals(3, guide.getAdapter().getCount());
        idle();
        screenshot(welcome, "start-1-guide");

        // The index is zero-based, so 2 is the last of the three pages, the only one where the
        // entry button shows.
        guide.setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, entry.getVisibility());
        screenshot(welcome, "start-2-guide-last");
        entry.performClick();

        assertTrue(welcome.isFinishing());
        assertTrue(Preferences.getBoolean("hasLaunched"));
        checkMainScreen(shadowOf(welcome).getNextStartedActivity(), "start-3-main");
    }

    @Test
    public void laterRunCountsDownToTheMainScreen() throws IOException {
        // The flag is saved before the activity is built, so its setup already sees a later run
        // and shows no entry button.
        Preferences.saveBoolean("hasLaunched", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.GONE, welcome.findViewById(R.id.tv_entry_app).getVisibility());
        idle();
        screenshot(welcome, "start-1-countdown");

        // The countdown only moves as waitUntil runs the looper, so the screen finishes after
        // enough idling.
        waitUntil(welcome::isFinishing);
        checkMainScreen(shadowOf(welcome).getNextStartedActivity(), "start-2-main");
    }

    private static void checkMainScreen(Intent next, String name) throws IOException {
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.tab_main);
        assertEquals(5, tabs.getChildCount());
        int pages = 0;
        IndexUserFragment index = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Each tab's page is added to the same container, so counting the fragments with that
            // container id gives one per tab: 5 pages for 5 tabs.
            pages += fragment.getId() == R.id.fl_main_container ? 1 : 0;
            if (fragment instanceof IndexUserFragment) {
                index = (IndexUserFragment) fragment;
            }
        }
        assertEquals(5, pages);
        assertNotNull(index);
        assertTrue(index.isVisible());
        // The list belongs to a child fragment that the index page adds later, so it has to be
        // waited for before its items can be.
        RecyclerView list = waitForList(index);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        idle();
        screenshot(main, name);
    }

    private static RecyclerView waitForList(IndexUserFragment index) {
        // Both the child fragment and its view must exist, because the RecyclerView is looked up
        // inside that view.
        waitUntil(() -> findNymph(index) != null && findNymph(index).getView() != null);
        return findNymph(index).getView().findViewById(R.id.rv_swipe_base);
    }

    private static Fragment findNymph(IndexUserFragment index) {
        for (Fragment child : index.getChildFragmentManager().getFragments()) {
            if (child instanceof NymphFragment) {
                return child;
            }
        }
        return null;
    }
}
