/*
 * Tests HandleArticleHelper.handleNews against StandInServer. Markers in an article body are
 * replaced by media HTML fetched from the server, unknown media drop their marker, and text
 * without markers comes back unchanged.
 */
package com.galvimex.andbeinsports_v2.fragment.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.galvimex.standin.StandInServer;

import io.reactivex.Single;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;

/**
 * The rule an article body rests on: each "[[...]]" embed marker becomes the HTML of its media (a
 * photo: an image of the size the marker names, from the content API), the rest stays as written,
 * and a marker whose media can't be had leaves nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HandleArticleHelperTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Subscribes, then pumps the main looper until a result arrives. It gives up after about 3
     * seconds (300 rounds of 10 ms) and returns null, so a missing answer fails the assertion
     * instead of hanging the test.
     */
    private static String handle(String body) throws Exception {
        Single<String> single = HandleArticleHelper.handleNews(body, "UA-1");
        final String[] out = new String[1];
        single.subscribe(s -> out[0] = s);
        // the answer comes on the main thread
        for (int i = 0; i < 300 && out[0] == null; i++) {
            // idleFor runs main-thread tasks due within the next 10 ms, and the sleep gives real
            // time to work done off the main thread.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return out[0];
    }

    @Test
    public void anEmbeddedPhotoBecomesItsImageAndTheTextStays() throws Exception {
        String out = handle("<p>before</p>[[{\"uri\":\"/media/5001\",\"width\":640,\"height\":360}]]<p>after</p>");

        assertEquals("<p>before</p><img style=\"width:100%%;\" id=\"image\" src=\"https://api.zalvara.com/images/photo.png\"><p>after</p>", out);
    }

    @Test
    public void aMarkerWhoseMediaIsUnknownLeavesNothing() throws Exception {
        // The server knows no such media, so the marker vanishes and the two paragraphs join
        // directly.
        String out = handle("<p>a</p>[[{\"uri\":\"/media/404404\"}]]<p>b</p>");

        assertEquals("<p>a</p><p>b</p>", out);
    }

    @Test
    public void aBodyWithoutMarkersStaysAsWritten() throws Exception {
        // Single brackets do not form a marker.
        String body = "<p>no embeds [here]</p>";
        assertTrue(handle(body).equals(body));
    }
}
