/*
 * Follows a video opened from a list through its detail screen, its Dailymotion web player and a
 * cast device. open sets the tapped article as the last click and then launches
 * VideoDetailActivity. Each test compares what the screen, the player and the device hold with the
 * server's answers for the same queries and data files. Player time moves on only through
 * driver.waitFor, and state changes are read after driver.settle. StandInServer starts once per
 * class, each test gets a fresh driver, and closeTheApp closes every activity.
 */
package com.galvimex.andbeinsports_v2.ui.article.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.view.dm.DMPlayerView;
import com.galvimex.beinmaster.api.smile.LocalCacheClickManager;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.HomeArticleClick;
import com.galvimex.standin.AppDriver;
import com.galvimex.standin.CastDeviceRunner;
import com.galvimex.standin.ShadowCastContext;
import com.galvimex.standin.ShadowSessionManager;
import com.galvimex.standin.StandInServer;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A video opened from a list, against the stand-in server: its detail and related videos, the web
 * player prepared with the stream the server answers for its media id, playing, pausing, the
 * player's fullscreen and back; casting it to a device that connects; and a video the server knows
 * nothing of (no detail, no stream).
 */
@RunWith(CastDeviceRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowCastContext.class, ShadowSessionManager.class})
public class VideoDetailActivityTest {

    // the content API queries the screens send: the league page's videos, a video's related videos
    private static final String PL_VIDEOS = "type=3&itemsPerPage=14&page=1&site=1&category[id][]=101&category[children]=1";
    // This is the related-videos query the detail screen sends, the same one the news tests use.
    private static final String PL_RELATED = "type=3&page=1&site=1&itemsPerPage=7&category[id][]=/taxonomies/101";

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

    /** The page of contents the stand-in server answers to this query. */
    private static JSONArray contents(String query) throws Exception {
        // The page is fetched live from the server the app queries, and its items are under
        // hydra:member.
        try (InputStream in = new URL("https://api.zalvara.com/contents?" + query).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("hydra:member");
        }
    }

    /** A file of the stand-in server's data. */
    private static JSONObject data(String name) throws Exception {
        // The path is tried from a module directory first and then from the project root.
        File dir = new File("../stubs/data/api.zalvara.com");
        if (!dir.isDirectory()) {
            dir = new File("stubs/data/api.zalvara.com");
        }
        return new JSONObject(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    /** Opens the video as a list does: the tapped article is the last click, then the detail starts. */
    private VideoDetailActivity open(Article video) {
        // No menu entry is passed, and the click must be set before the launch that reads it.
        LocalCacheClickManager.getInstance().setLastClick(new HomeArticleClick(video, null));
        Activity top = driver.launch(VideoDetailActivity.getLaunchIntent(app, false));
        // If another screen ends up on top, the failure names it.
        assertTrue("not the video detail: " + top, top instanceof VideoDetailActivity);
        return (VideoDetailActivity) top;
    }

    // Before asserting, the screen dump is printed so a missing text can be traced.
    private View shown(String text) {
        View v = driver.find(text);
        if (v == null) {
            System.out.println(driver.dump());
        }
        assertNotNull("nothing on screen shows \"" + text + "\"", v);
        return v;
    }

    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    @Test
    public void aVideoShowsItsDetailAndRelatedVideosAndPlaysItsStream() throws Exception {
        final JSONObject listed = contents(PL_VIDEOS).getJSONObject(0);
        final VideoDetailActivity activity = open(new Article(app, listed));
        // The bare id is the @id without its prefix; for example, /contents/123 gives 123, which
        // names the detail file.
        final String id = listed.getString("@id").replace("/contents/", "");

        // the detail the server gives for the id, and the related videos of its league (the video
        // itself left out)
        final JSONObject detail = data("contents/" + id + ".json");
        shown(detail.getString("headline"));
        final JSONArray related = contents(PL_RELATED);
        final RecyclerView relatedList = activity.findViewById(R.id.relatedVideos);
        // The server's related list starts with the video itself.
        assertEquals("/contents/" + id, related.getJSONObject(0).getString("@id"));
        // The screen therefore shows one row fewer; for example, 7 related items answered give 6
        // rows.
        assertEquals(related.length() - 1, relatedList.getAdapter().getItemCount());
        // Index 1 is thus the first row actually shown.
        shown(related.getJSONObject(1).getString("shortHeadline"));

        // the player holds the stream the server answers for the video's media id, and its page
        // plays the video of the article
        final DMPlayerView player = activity.findViewById(R.id.embeddedPlayer);
        final PlayerWebView web = player.findViewById(R.id.dm_player_web_view);
        // The video's media record is nested inside the first entry of the article's media array.
        final JSONObject media = listed.getJSONArray("media").getJSONObject(0).getJSONObject("media");
        final String mediaId = media.getString("@id").replace("/media/", "");
        final JSONObject stream = data("media/" + mediaId + "/stream-source-url.json");
        // The cast URL is the hd1080 field of the stream file named by the media id.
        assertEquals(stream.getString("stream_h264_hd1080_url"), player.getChromecastVideoUrl());
        // The video id is the uri's last path segment; a uri ending in /video/x69999 gives x69999.
        final String videoId = media.getString("uri").substring(media.getString("uri").lastIndexOf('/') + 1);
        assertEquals(videoId, web.getVideoId());
        assertTrue(web.getUrl(), web.getUrl().contains("/video/" + videoId));

        // it plays: the position moves on
        assertFalse(player.isPaused());
        final long start = player.getCurrentPosition();
        driver.waitFor(3000);
        // Advancing 3000 ms must move the position by at least that much.
        assertTrue(player.getCurrentPosition() >= start + 3000);

        // it pauses: the position stays
        player.pause();
        driver.settle();
        assertTrue(player.isPaused());
        final long paused = player.getCurrentPosition();
        driver.waitFor(2000);
        // While paused, 2000 ms pass with no change in position.
        assertEquals(paused, player.getCurrentPosition());
        // and plays on
        player.resume();
        driver.waitFor(1000);
        // After resuming, progress is measured from the paused position, not from the start.
        assertTrue(player.getCurrentPosition() >= paused + 1000);

        // the page's fullscreen button: the player alone on the screen, in landscape
        final PlayerWebView.Bridge page = (PlayerWebView.Bridge) shadowOf(web).getJavascriptInterface(PlayerWebView.BRIDGE_NAME);
        page.triggerEvent("event=fullscreen_toggle_requested");
        driver.settle();
        assertTrue(player.isFullscreen());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.additionalContent).getVisibility());
        // Entering fullscreen hides the toolbar and the content below it and requests landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // back leaves fullscreen, and only fullscreen
        driver.back();
        assertFalse(player.isFullscreen());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.additionalContent).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPlayingVideoGoesOnOnACastDeviceThatConnects() throws Exception {
        final JSONObject listed = contents(PL_VIDEOS).getJSONObject(0);
        final VideoDetailActivity activity = open(new Article(app, listed));
        final DMPlayerView player = activity.findViewById(R.id.embeddedPlayer);
        final View controls = player.findViewById(R.id.chromecast_controls);
        // The cast controls stay hidden until a device connects.
        assertEquals(View.GONE, controls.getVisibility());
        // The video plays for 2000 ms first, so the device's position of at least 2000 shows that
        // playback continued from there.
        driver.waitFor(2000);

        // a cast device connects: the video goes on there from where it was, with the stream's cast
        // URL and the video's title, and the player shows the cast controls instead of the video
        ShadowCastContext.connectDevice();
        driver.settle();
        // This is the media client of the session that just connected.
        final RemoteMediaClient device = CastContext.getSharedInstance().getSessionManager().getCurrentCastSession().getRemoteMediaClient();
        final String mediaId = listed.getJSONArray("media").getJSONObject(0).getJSONObject("media").getString("@id").replace("/media/", "");
        // The device is given the same hd1080 stream URL as the player's cast URL.
        assertEquals(data("media/" + mediaId + "/stream-source-url.json").getString("stream_h264_hd1080_url"), device.getMediaInfo().getContentId());
        final String id = listed.getString("@id").replace("/contents/", "");
        // The title sent to the device is the detail file's headline, not the listed copy's.
        assertEquals(data("contents/" + id + ".json").getString("headline"), device.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, device.getMediaStatus().getPlayerState());
        assertTrue(device.getMediaStatus().getStreamPosition() >= 2000);
        assertEquals(View.VISIBLE, controls.getVisibility());
        // The controls name the connected device.
        shown("Casting to " + ShadowCastContext.DEVICE_NAME);

        // the controls' play/pause pauses the device
        driver.tap("#play_pause");
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, device.getMediaStatus().getPlayerState());
    }

    @Test
    public void aVideoTheServerHasNoMediaForOpensWithoutAStream() throws Exception {
        // listed, but the server holds neither its detail nor its media's stream
        final JSONObject listed = new JSONObject()
                .put("@id", "/contents/69999")
                .put("headline", "A video the server has lost")
                .put("shortHeadline", "Lost video")
                .put("publishedAt", "2026-12-03T20:00:00+0100")
                .put("body", "<p>Listed once.</p>")
                .put("taxonomy", new JSONArray().put(new JSONObject().put("@id", "/taxonomies/101").put("name", "Premier League").put("type", 1)))
                .put("media", new JSONArray().put(new JSONObject().put("media", new JSONObject()
                        .put("@id", "/media/119999").put("type", 2).put("uri", "https://www.dailymotion.com/video/x69999"))));
        final VideoDetailActivity activity = open(new Article(app, listed));

        // the detail falls back on the listed article; the stream is an empty one: no stream URL,
        // and the player page still plays the article's video
        shown("A video the server has lost");
        final DMPlayerView player = activity.findViewById(R.id.embeddedPlayer);
        // With no stream answered, the cast URL stays null.
        assertNull(player.getChromecastVideoUrl());
        // The player still loads the video id taken from the uri's last segment.
        assertEquals("x69999", ((PlayerWebView) player.findViewById(R.id.dm_player_web_view)).getVideoId());
        // The screen stays open despite the missing data.
        assertFalse(activity.isFinishing());
    }
}
