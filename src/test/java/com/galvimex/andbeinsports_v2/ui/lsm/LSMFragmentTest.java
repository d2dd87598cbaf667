package com.galvimex.andbeinsports_v2.ui.lsm;

import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.texts;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.PhoneMatchCenterActivity;
import com.galvimex.beinmaster.api.pipline.PiplineApiManager;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.standin.StandInServer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The live-scores list (a tab of the live page) against the stand-in's sports-data proxy: the
 * played matches of each day under that day, and a tap opening the match centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LSMFragmentTest {

    private TimeZone zone;

    /**
     * AppCompatActivity needs an AppCompat theme, so this one is set before super.onCreate builds
     * anything.
     */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @BeforeClass
    public static void server() {
        // Started once for the whole class and serves the feed that both tests load.
        StandInServer.start();
    }

    @Before
    public void utc() {
        // the feed's kick-offs are UTC; the list groups them by the device's day
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void zoneBack() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void resultsListEachDaysMatchesUnderThatDay() throws Exception {
        final HostActivity activity = show(LSMFragment.Companion.newInstance(PiplineApiManager.MatchesType.TYPE_RESULTS, 1));
        final RecyclerView listView = listView(activity);
        final List<String> shown = listed(activity);

        // The two timestamps are 86,400,000 ms apart, one day. indexOf gives -1 for a missing
        // header, and the next assertion rejects that.
        final int friday = shown.indexOf(day(1715947200000L));
        final int saturday = shown.indexOf(day(1716033600000L));
        assertTrue(shown + " of " + listView.getAdapter().getItemCount(), friday >= 0 && saturday > friday);
        // A strict index between the two headers places the team under the first day; the next
        // loop only needs the team to come after the second header.
        for (String team : List.of("Eastport United", "Stade Valcourt")) {
            assertTrue(team, shown.indexOf(team) > friday && shown.indexOf(team) < saturday);
        }
        for (String team : List.of("Kingsmoor City", "FC Marlenne")) {
            assertTrue(team, shown.indexOf(team) > saturday);
        }
        assertTrue(shown.toString(), shown.contains("3 - 0"));
    }

    @Test
    public void tappingAMatchOpensItsMatchCentre() throws Exception {
        final HostActivity activity = show(LSMFragment.Companion.newInstance(PiplineApiManager.MatchesType.TYPE_LIVE, 1, false, null));
        final RecyclerView list = listView(activity);
        // Child 1 is clicked next, so at least two rows must be laid out first.
        waitFor("the list", () -> list.getChildCount() > 1);

        list.getChildAt(1).performClick();

        // The shadow records started intents rather than launching them. If nothing was started
        // this returns null and the next line throws.
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneMatchCenterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("f1northbridgeeastport0001", started.getStringExtra("extra_match_id"));
    }

    /** A day's header as the list writes it (noon UTC of that day). */
    private static String day(long noon) {
        // Uses the app's own localized formatter and match_date_format, so the result compares
        // equal to the header row's text in the zone set by utc().
        return DateHelper.getLocalizedDateFormatter(RuntimeEnvironment.getApplication(), R.string.match_date_format).format(new Date(noon));
    }

    private static HostActivity show(Fragment fragment) {
        // setup() takes the activity through create, start and resume, so it can take a fragment
        // at once.
        final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // commitNow attaches the fragment synchronously. Idling the main looper then runs the work
        // that was posted, such as the first layout.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView listView(HostActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /** The texts of the list's rows once the answer is shown, in order. */
    private static List<String> listed(HostActivity activity) throws Exception {
        final RecyclerView list = listView(activity);
        final ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);
        // Child 0 of the flipper is the list page. The adapter count and the attached children are
        // both required, because texts reads views that are laid out, not adapter items.
        waitFor("the matches", () -> flipper.getDisplayedChild() == 0 && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        final List<String> texts = new ArrayList<>();
        texts.addAll(texts(list));
        return texts;
    }

}
