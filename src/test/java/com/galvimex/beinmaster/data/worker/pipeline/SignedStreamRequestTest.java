/*
 * Checks how the pipeline workers sign their requests against StandInServer. It asks the workers
 * directly for their URL and headers, and it also runs whole requests through DataService. Each
 * signature a worker makes is compared with one computed independently by expectedSignature and
 * sha1. request starts DataService under Robolectric and blocks on a latch until the service
 * answers. serverLogged polls the server's log to confirm what was actually sent, and the server
 * is started once for the class before any request.
 */
package com.galvimex.beinmaster.data.worker.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.foxykeep.datadroid.service.WorkerService;
import com.galvimex.beinmaster.CoreTestApplication;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.xtralive.LiveStream;
import com.galvimex.beinmaster.data.DataService;
import com.galvimex.beinmaster.data.DataService.WorkerType;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.ApiKeys;
import com.galvimex.standin.StandInServer;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A match's live streams and rights asked of the pipeline through DataService against the
 * stand-in, which holds streams of match 42 for another region only and answers its rights with
 * none for France: the requests carry the signature computed from them, and the answers take the
 * code's no-rights path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class SignedStreamRequestTest {

    private MelsazaApplication app;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void franceWithThePipelineOfTheInit() throws Exception {
        // Each test starts from France and from init settings that hold only the pipeline base
        // URL, which every worker URL below is built on; the third test replaces these settings to
        // add its extra values.
        app = (MelsazaApplication) RuntimeEnvironment.getApplication();
        AccountHelper.setRegion(app, app.getString(R.string.pref_region_val_fr));
        ApiKeys.initKeys(app);
        app.setInit(new Settings(new JSONObject("{\"pipeline\":{\"base_url\":\"https://api.zalvara.com/pipeline\"}}")));
    }

    private Bundle request(WorkerType workerType, Bundle extras) throws InterruptedException {
        // The answer goes into a one-slot array because the anonymous receiver can only capture
        // effectively final locals; a non-success result code stores null, so the assertNotNull
        // below reports the failure.
        final Bundle[] answer = new Bundle[1];
        final CountDownLatch done = new CountDownLatch(1);
        // The worker type travels as its ordinal, and the receiver has a null Handler, so
        // onReceiveResult runs on whichever thread sends the result instead of being posted to a
        // looper that this blocked thread would have to drive.
        final Intent intent = new Intent(app, DataService.class)
                .putExtras(extras)
                .putExtra(WorkerService.INTENT_EXTRA_WORKER_TYPE, workerType.ordinal())
                .putExtra(WorkerService.INTENT_EXTRA_RECEIVER, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        answer[0] = resultCode == WorkerService.SUCCESS_CODE ? resultData : null;
                        done.countDown();
                    }
                });
        // Creates the service and delivers the intent once (flags 0, start id 1); the latch below
        // waits at most 30 seconds for the answer, so a lost answer fails the test instead of
        // hanging it.
        Robolectric.buildService(DataService.class, intent).create().startCommand(0, 1);
        assertTrue("no answer from DataService", done.await(30, TimeUnit.SECONDS));
        assertNotNull("the request failed", answer[0]);
        return answer[0];
    }

    /** The signature as the signing scheme defines it (see MelsazaSignInterceptor), computed here on its own. */
    private String expectedSignature(String urlNoQuery, String sortedPairs) throws Exception {
        final String clientId = app.getString(R.string.nsapi_client_id);
        final String secret = app.getString(R.string.nsapi_secret);
        // The signed string is the URL, "?", the sorted pairs, "@", the client id, ":" and the
        // SHA-1 of a fixed prefix followed by the secret, and the whole is hashed again; with
        // empty pairs the input reads URL + "?@" + client id and so on.
        return sha1(urlNoQuery + "?" + sortedPairs + "@" + clientId + ":" + sha1("SIGN_SALT_PLACEHOLDER" + secret));
    }

    private static String sha1(String text) throws Exception {
        // Each of the 20 digest bytes becomes two lowercase hex digits, and %02x formats a
        // negative byte as its unsigned value (-85 prints as "ab"), so the result is always 40
        // characters.
        final StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String header(List<Header> headers, String name) {
        // Returns the first header whose name matches exactly, case included, or null when none
        // does; a null then fails the assertEquals that compares it.
        for (Header header : headers) {
            if (header.getName().equals(name)) {
                return header.getValue();
            }
        }
        return null;
    }

    /**
     * Whether the stand-in logged a request line starting so; it logs a request once it has
     * answered, so the line may come a moment after the answer.
     */
    private static boolean serverLogged(String start) throws Exception {
        // The log lies next to the hosts file named by the jdk.net.hosts.file property and is
        // reread from the start on each of up to 50 tries 100 ms apart, so a line gets about five
        // seconds to appear.
        final File log = new File(new File(System.getProperty("jdk.net.hosts.file")).getParentFile(), "server.log");
        for (int i = 0; i < 50; i++) {
            for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                if (line.startsWith(start)) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void aStreamRequestIsSignedAndTheNoRightsAnswerGivesNoStreams() throws Exception {
        final Bundle extras = new Bundle();
        extras.putLong("ID", 42);

        // the headers the worker sends with the request (BaseWorker.start signs its base URL and parameters)
        final GetXtraLiveStreamsWorker worker = new GetXtraLiveStreamsWorker(app);
        // The worker takes no query parameters for a match, so the signature below is expected
        // over the bare URL with empty pairs.
        final String url = worker.getBaseUrl(extras);
        assertEquals("https://api.zalvara.com/pipeline/bein/1/matches/_/by_opta_id/42/livestreams", url);
        final List<Header> headers = worker.getHeaders(url, extras, worker.getParams(extras));
        assertEquals(app.getString(R.string.nsapi_client_id), header(headers, "X-Api-Client-Id"));
        assertEquals(expectedSignature(url, ""), header(headers, "X-Api-Sig"));
        // computed from the request: another match is signed differently
        final Bundle other = new Bundle();
        other.putLong("ID", 43);
        // The other match's headers are asked for with null parameters; its signature still equals
        // the one computed from its own URL, and the inequality below shows that the match id in
        // the path feeds the hash.
        final String otherSignature = header(worker.getHeaders(worker.getBaseUrl(other), other, null), "X-Api-Sig");
        assertEquals(expectedSignature(worker.getBaseUrl(other), ""), otherSignature);
        assertTrue(!otherSignature.equals(header(headers, "X-Api-Sig")));

        final Bundle answer = request(WorkerType.XTRA_LIVE_STREAMS, extras);
        // the match has streams for another region only: none for France
        final ArrayList<LiveStream> streams = answer.getParcelableArrayList("result");
        assertNotNull(streams);
        assertEquals(0, streams.size());
        // the answer's parse asked the time service for the server time
        assertTrue("the time service was not asked", serverLogged("200 GET time.akamai.com/"));
    }

    @Test
    public void theRightsRequestCarriesTheSignatureOfItsUrlAndNoRightsComeBack() throws Exception {
        final Bundle extras = new Bundle();
        // The rights worker reads the match ids as a string list under "matches_id", so the single
        // id becomes the single query pair "match_ids=42&" that is signed below.
        extras.putStringArrayList("matches_id", new ArrayList<>(Arrays.asList("42")));

        final Bundle answer = request(WorkerType.XTRA_LIVE_HAS_RIGHTS, extras);
        // The answer comes back as raw JSON text under "json" instead of as parsed objects; the
        // first entry of its matches array is the match asked for.
        final JSONObject match = new JSONObject(answer.getString("json")).getJSONArray("matches").getJSONObject(0);
        assertEquals(false, match.getBoolean("has_rights_fr"));

        // the URL signature that reached the stand-in is the one of the URL before the signing parameters
        final String sig = expectedSignature("https://api.zalvara.com/pipeline/bein/1/matches/_/by_id", "match_ids=42&");
        // The logged line shows the client id and the signature appended as query parameters after
        // "match_ids=42&", so the signed string covers the URL only up to that point and not the
        // parameters that carry the signature.
        assertTrue("no request signed " + sig, serverLogged("200 GET api.zalvara.com/pipeline/bein/1/matches/_/by_id?match_ids=42&api_client_id="
                + app.getString(R.string.nsapi_client_id) + "&api_sig=" + sig));
    }

    @Test
    public void theParametersAreSignedSortedByNameAndEncodedAsTheUrlCarriesThem() throws Exception {
        // These settings add the credentials that the signing worker puts into its query; the
        // space and the ampersand in them show how values are percent-encoded, both in the URL and
        // in the signed string.
        app.setInit(new Settings(new JSONObject("{\"pipeline\":{\"base_url\":\"https://api.zalvara.com/pipeline\"},"
                + "\"opta\":{\"opta_user\":\"stand in\",\"opta_password\":\"p&w\"}}")));
        // The anonymous subclass fixes the season and the feed type that the base worker asks its
        // subclasses for, so the URL depends only on the competition extra and the settings.
        final BeinBasePipelineSigningWorker worker = new BeinBasePipelineSigningWorker(app) {
            @Override
            protected String getSeasonId(Bundle bundle) {
                return "2024";
            }

            @Override
            protected String getFeedType(Bundle bundle) {
                return "MR6";
            }
        };
        final Bundle extras = new Bundle();
        extras.putInt("competition", 24);

        // The URL keeps the order in which the worker appends its parameters, with values encoded
        // ("stand in" as stand%20in, "p&w" as p%26w), and ends with an empty json value.
        final String url = worker.getUrl(extras);
        assertEquals("https://api.zalvara.com/pipeline/bein/1/competition.php"
                + "?competition=24&season_id=2024&feed_type=MR6&user=stand%20in&psw=p%26w&json=", url);
        final List<Header> headers = worker.getHeaders(worker.getBaseUrl(extras), extras, worker.getParams(extras));
        // The signed pairs are the same six sorted by name: competition, feed_type, json, psw,
        // season_id, user. Each is followed by "&", the last one too, the empty json stays as
        // "json=", and the values keep the encoding they have in the URL.
        assertEquals(expectedSignature("https://api.zalvara.com/pipeline/bein/1/competition.php",
                "competition=24&feed_type=MR6&json=&psw=p%26w&season_id=2024&user=stand%20in&"), header(headers, "X-Api-Sig"));
    }
}
