package com.galvimex.andbeinsports_v2.fragment.sports;

import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.currentPage;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.league;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.menuLeague;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.show;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.sport;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.texts;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing.StandingsRugbyLeagueFragment;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.CoreTestApplication;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.cache.StandingsVariableCache;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class RugbyScreensTest {

    private final NavMenuComp rugby = sport(AppSettings.SPORTS.RUGBY);

    @Before
    public void setUp() throws Exception {
        SportsScreens.start();
    }

    @Test
    public void standingsShowTheTableInTheFeedsOrder() throws Exception {
        final NavMenuComp top14 = menuLeague("menus__parent=%2Fmenus%2F204.json", 0);
        assertEquals(com.galvimex.beinmaster.R.id.ribbon_menu_top_14, top14.getRibbonId());
        LocalCacheVariableManager.getInstance().initCache(new StandingsVariableCache(rugby, top14));
        final Fragment standings = show(StandingsRugbyLeagueFragment.newInstance()).getSupportFragmentManager().getFragments().get(0);

        final ViewPager pager = standings.requireView().findViewById(R.id.viewPager);
        waitFor("the table", () -> texts(currentPage(pager)).contains("Union Bordeaux-Begles"));
        final List<String> table = texts(currentPage(pager));
        assertTrue(table.toString(), table.indexOf("Stade Toulousain") < table.indexOf("Stade Francais"));
        assertTrue(table.toString(), table.indexOf("Stade Francais") < table.indexOf("RC Toulon"));
        assertTrue(table.toString(), table.indexOf("RC Toulon") < table.indexOf("Union Bordeaux-Begles"));
    }

    @Test
    public void aLeagueWhoseTableTheServerLacksShowsNoResults() throws Exception {
        final NavMenuComp unknown = league(new JSONObject("{\"@id\":\"/menus/339\",\"label\":\"Other\",\"taxonomy\":{\"@id\":\"/taxonomies/139\",\"name\":\"Other\","
                + "\"optaCompetitions\":[{\"optaId\":\"299\",\"name\":\"Other\",\"sport\":\"rugby\"}]}}"));
        unknown.setRibbonId(com.galvimex.beinmaster.R.id.ribbon_menu_pro_d2);
        LocalCacheVariableManager.getInstance().initCache(new StandingsVariableCache(rugby, unknown));
        final Fragment standings = show(StandingsRugbyLeagueFragment.newInstance()).getSupportFragmentManager().getFragments().get(0);

        final ViewPager pager = standings.requireView().findViewById(R.id.viewPager);
        final String noResults = standings.getString(com.galvimex.beinmaster.R.string.progress_no_results);
        waitFor("no results", () -> {
            final TextView loader = currentPage(pager).findViewById(com.galvimex.beinmaster.R.id.loader_text);
            return loader != null && noResults.contentEquals(loader.getText());
        });
    }
}
