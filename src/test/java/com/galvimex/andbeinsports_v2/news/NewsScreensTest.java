package com.galvimex.andbeinsports_v2.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.AlbumDetailGroupRecyclerAdapter;
import com.galvimex.andbeinsports_v2.fragment.article.SportVideoListFragment;
import com.galvimex.andbeinsports_v2.ui.article.gallery.PhotosDetailActivity;
import com.galvimex.andbeinsports_v2.ui.article.home.LeagueActivity;
import com.galvimex.andbeinsports_v2.ui.article.news.NewsDetailActivity;
import com.galvimex.andbeinsports_v2.ui.article.video.VideoDetailActivity;
import com.galvimex.beinmaster.api.smile.LocalCacheClickManager;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.GalleryClick;
import com.galvimex.beinmaster.bo.smile.HomeArticleClick;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.smile.Media;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.standin.AppDriver;
import com.galvimex.standin.ShadowCastContext;
import com.galvimex.standin.ShadowSessionManager;
import com.galvimex.standin.StandInServer;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The news jobs as a user reaches them, against the stand-in server: the sport pages of the home,
 * the league page's tabs (and the next page of a list), an article with its body, related videos
 * and share, the detail of an id the server doesn't know, and a photo gallery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowCastContext.class, ShadowSessionManager.class})
public class NewsScreensTest {

    // the content API queries the screens send (France's site; the USA's holds the same contents)
    private static final String FOOTBALL_NEWS = "type=1&itemsPerPage=7&page=1&site=1&category[id][]=/taxonomies/10&category[children]=1";
    private static final String PL_NEWS = "type=1&itemsPerPage=7&page=1&site=1&category[id][]=/taxonomies/101&category[children]=1";
    private static final String PL_RELATED = "type=3&page=1&site=1&itemsPerPage=7&category[id][]=/taxonomies/101";
    private static final String PL_VIDEOS_1 = "type=3&itemsPerPage=14&page=1&site=1&category[id][]=101&category[children]=1";
    private static final String PL_VIDEOS_2 = "type=3&itemsPerPage=14&page=2&site=1&category[id][]=101&category[children]=1";
    private static final String PL_GALLERIES_1 = "type=2&itemsPerPage=14&page=1&site=1&category[id][]=101&category[children]=1";
    private static final String LALIGA_VIDEOS = "type=3&itemsPerPage=14&page=1&site=1&category[id][]=103&category[children]=1";

    private Application app;
    private AppDriver driver;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        driver = new AppDriver(System.out);
    }

    private Intent league() throws Exception {
        return new Intent(app, LeagueActivity.class).putExtra(LeagueActivity.EXTRA_NAV_MENU_COMP, NewsData.premierLeague(app));
    }

    /** The shown view with this text; the screen is printed when there is none. */
    private View shown(String text) {
        View v = driver.find(text);
        if (v == null) {
            System.out.println(driver.dump());
        }
        assertNotNull("nothing on screen shows \"" + text + "\"", v);
        return v;
    }

    /**
     * Taps a tab; the pager's page scroll runs when the screen is drawn next, as on a device.
     */
    private void select(String tab) {
        driver.tap(tab);
        View root = driver.topActivity().getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        driver.settle();
    }

    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    @Test
    public void aSportPageListsTheArticlesOfThatSport() throws Exception {
        // the start: the splash asks for the region, then the home shows a page per sport
        driver.launch(driver.launcherIntent());
        driver.tap("France");
        select("Football");

        shown(NewsData.shortHeadline(FOOTBALL_NEWS, 0));
        shown(NewsData.shortHeadline(FOOTBALL_NEWS, 1));
    }

    @Test
    public void theLeaguePageListsNewsVideosAndGalleries() throws Exception {
        // galleries are shown in the USA
        AccountHelper.setRegion(app, app.getString(R.string.pref_region_val_us));
        driver.launch(league());

        shown(NewsData.shortHeadline(PL_NEWS, 0));
        select("Videos");
        shown(NewsData.shortHeadline(PL_VIDEOS_1, 0));
        select("Gallery");
        shown(NewsData.shortHeadline(PL_GALLERIES_1, 0));
        // the live, results and standings tabs open too
        select("Results");
        select("Standings");
    }

    @Test
    public void aVideoWhoseMediaEntryIsTheMediaItselfOpensAsAVideoWithItsThumbnail() throws Exception {
        // LaLiga's video: its media entry holds type, id and uri itself, with no nested "media"
        NavMenuComp laLiga = new NavMenuComp(app, NewsData.json("menus__parent=%2Fmenus%2F201.json").getJSONArray("hydra:member").getJSONObject(2));
        driver.launch(new Intent(app, LeagueActivity.class).putExtra(LeagueActivity.EXTRA_NAV_MENU_COMP, laLiga));
        select("Videos");
        driver.tap(NewsData.shortHeadline(LALIGA_VIDEOS, 0));

        Activity top = driver.topActivity();
        assertTrue("not the video screen: " + top, top instanceof VideoDetailActivity);
        assertEquals("x30300", ((PlayerWebView) top.findViewById(R.id.dm_player_web_view)).getVideoId());
        assertEquals("https://api.zalvara.com/images/video.png", ((VideoDetailActivity) top).getMCurrentArticle().imageThumbnail);
    }

    @Test
    public void scrollingToTheEndOfAListLoadsTheNextPage() throws Exception {
        // the league page's videos tab, in a screen of its own
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SportVideoListFragment.newInstance(new ArrayList<>(), NewsData.premierLeague(app)))
                .commitNow();
        driver.settle();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        int firstPage = NewsData.count(PL_VIDEOS_1);
        assertEquals(firstPage, list.getAdapter().getItemCount());

        list.scrollToPosition(firstPage - 1);
        driver.settle();
        int both = firstPage + NewsData.count(PL_VIDEOS_2);
        assertEquals(both, list.getAdapter().getItemCount());

        // a short page was the last: the end of the list asks for no more
        list.scrollToPosition(both - 1);
        driver.settle();
        assertEquals(both, list.getAdapter().getItemCount());
    }

    private Activity openArticle(JSONObject listed) throws Exception {
        LocalCacheClickManager.getInstance().setLastClick(
                new HomeArticleClick(new Article(app, listed), NewsData.premierLeague(app)));
        return driver.launch(NewsDetailActivity.getLaunchIntent(app, null));
    }

    private static String webContent(Activity activity) {
        WebView webView = activity.findViewById(R.id.web_view);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void anArticleOpensWithItsBodyAndRelatedVideos() throws Exception {
        Activity detail = openArticle(NewsData.member(PL_NEWS, 0));

        shown(NewsData.member(PL_NEWS, 0).getString("headline"));
        // the body comes with the full article, which the list's copy lacks
        JSONObject full = NewsData.json("contents/" + NewsData.member(PL_NEWS, 0).getString("@id").replace("/contents/", "") + ".json");
        String page = webContent(detail);
        for (Element paragraph : Jsoup.parse(full.getString("body")).select("p")) {
            assertTrue(page.contains(paragraph.text()));
        }
        assertTrue(page.contains(full.getString("subHead")));
        shown(NewsData.shortHeadline(PL_RELATED, 0));
    }

    @Test
    public void shareHandsAShareIntentWithTheArticlesLink() throws Exception {
        Activity detail = openArticle(NewsData.member(PL_NEWS, 0));
        // the tap as the share button takes it, before the system hands the chooser on
        detail.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String link = app.getString(R.string.perform_sharing_base_url) + "/" + NewsData.member(PL_NEWS, 0).getString("websiteUrl");
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }

    @Test
    public void anArticleIdTheServerDoesNotKnowShowsTheCopyFromTheList() throws Exception {
        // listed, but under an id the server holds no content for
        JSONObject listed = NewsData.member(PL_NEWS, 0).put("@id", "/contents/19999");
        Activity detail = openArticle(listed);

        shown(listed.getString("headline"));
        // the page is still laid out, from the list's copy: without the full article's sub-heading
        assertTrue(webContent(detail).contains("</html>"));
        assertTrue(!webContent(detail).contains("<b>"));
    }

    @Test
    public void aGalleryOpensItsPhotos() throws Exception {
        LocalCacheClickManager.getInstance().setLastClick(new GalleryClick(NewsData.article(app, PL_GALLERIES_1, 0)));
        Activity gallery = driver.launch(PhotosDetailActivity.getLaunchIntent(app));

        shown(NewsData.member(PL_GALLERIES_1, 0).getString("headline"));
        RecyclerView photos = gallery.findViewById(R.id.recycler_view);
        // the first photo is shown large above the grid of the others
        int all = NewsData.member(PL_GALLERIES_1, 0).getJSONArray("media").length();
        assertEquals(all - 1, photos.getAdapter().getItemCount());

        // a photo of the grid opens the full-screen gallery at that photo (the grid starts at the second)
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        driver.settle();
        shown("2 / " + all);
        shown(NewsData.member(PL_GALLERIES_1, 0).getJSONArray("media").getJSONObject(1).getString("caption"));
    }

    @Test
    public void aGridRowOfAShortRowsHolderShowsItsPhotosInTheGridCells() throws Exception {
        final List<Media> media = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            media.add(new Media(new JSONObject("{\"context\":{\"thumbnail_resized_800\":\"https://img.example/" + i + ".jpg\"}}")));
        }
        // rows of 3, 3 and 1 photos: the holder of the last row is bound again to the full second row
        final AlbumDetailGroupRecyclerAdapter adapter = new AlbumDetailGroupRecyclerAdapter("Album", media);
        final RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        final RecyclerView.ViewHolder holder = adapter.createViewHolder(list, AlbumDetailGroupRecyclerAdapter.TYPE_NORMAL);
        adapter.bindViewHolder(holder, 2);
        adapter.bindViewHolder(holder, 1);
        final ImageView first = holder.itemView.findViewById(R.id.photo1).findViewById(R.id.image);
        assertEquals(ImageView.ScaleType.CENTER_CROP, first.getScaleType());
        assertTrue(first.getLayoutParams().height > 0);
    }
}
