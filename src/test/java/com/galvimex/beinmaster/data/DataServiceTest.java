/*
 * Runs DataService the way RequestHelper starts it: an Intent carrying a worker type ordinal and a
 * ResultReceiver, then the service's create and startCommand. The request helper blocks on a latch
 * until the receiver gets a result code and Bundle. The tests cover a plain request, replay of a
 * stored answer when the server is stopped, and failure when nothing is stored. The last two
 * register the DataDroid database provider first.
 */
package com.galvimex.beinmaster.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.foxykeep.datadroid.db.DatabaseProvider;
import com.foxykeep.datadroid.service.WorkerService;
import com.galvimex.beinmaster.CoreTestApplication;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.api.init.Regions;
import com.galvimex.beinmaster.data.DataService.WorkerType;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The data path the splash uses: a request intent runs its worker in DataService against the
 * stand-in server (src/test/resources/stand-in) and its result comes back to the caller's receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class DataServiceTest {

    @BeforeClass
    public static void server() {
        // Started once; tests that stop it start it again in their finally block.
        StandInServer.start();
    }

    /** Runs one request as RequestHelper sends it and waits for the service's answer. */
    private static Object[] request(WorkerType workerType) throws InterruptedException {
        // Slot 0 holds the result code, slot 1 the result Bundle.
        final Object[] answer = new Object[2];
        // A ResultReceiver built with a null Handler runs onReceiveResult on the thread that sends
        // the result, so a latch is needed to wait for it.
        final CountDownLatch done = new CountDownLatch(1);
        // The worker type is passed as its ordinal, so the service has to map ordinals back in the
        // same enum order.
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataService.class)
                .putExtra(WorkerService.INTENT_EXTRA_WORKER_TYPE, workerType.ordinal())
                .putExtra(WorkerService.INTENT_EXTRA_RECEIVER, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        answer[0] = resultCode;
                        answer[1] = resultData;
                        done.countDown();
                    }
                });
        // startCommand is given flags 0 and start id 1.
        Robolectric.buildService(DataService.class, intent).create().startCommand(0, 1);
        // Waits up to 30 seconds; the assertion fails if no result arrives in that time.
        assertTrue("no answer from DataService", done.await(30, TimeUnit.SECONDS));
        return answer;
    }

    @Test
    public void geoLocationAnswersTheRegionOfTheDevice() throws Exception {
        final Object[] answer = request(WorkerType.GEO_LOCATION);

        assertEquals(WorkerService.SUCCESS_CODE, answer[0]);
        // The result is an enum name, turned back into a Regions value here.
        assertEquals(Regions.OTHERS, Regions.valueOf(((Bundle) answer[1]).getString("result")));
    }

    @Test
    public void adConfigComesFromTheLastAnswerWhenTheServerIsDown() throws Exception {
        // Registers the provider so the service's answers can be stored and read back as the
        // cache.
        Robolectric.setupContentProvider(DatabaseProvider.class, DatabaseProvider.getAuthority(RuntimeEnvironment.getApplication()));
        final MelsazaApplication app = (MelsazaApplication) RuntimeEnvironment.getApplication();

        final Object[] live = request(WorkerType.GET_DFP_INIT);
        assertEquals(WorkerService.SUCCESS_CODE, live[0]);
        // The first answer comes from the network, not from the cache.
        assertFalse(((Bundle) live[1]).getBoolean("FromCache"));
        assertNotNull(app.getDfpInit().getDfpItem("home_banner"));

        // Both the in-memory value and the preferences are cleared, so only the stored answer can
        // restore the ad config.
        app.setDfpInit(null);
        PreferenceHelper.saveDfpInit(null);
        // With the server stopped, the second request can only succeed from what was stored.
        StandInServer.stop();
        try {
            final Object[] replay = request(WorkerType.GET_DFP_INIT);
            assertEquals(WorkerService.SUCCESS_CODE, replay[0]);
            assertTrue(((Bundle) replay[1]).getBoolean("FromCache"));
            // applied again from the stored answer, not from the preferences
            assertEquals("/0000/stand-in/home_banner", app.getDfpInit().getDfpItem("home_banner").fr);
        } finally {
            // Restarted whatever happens, so later tests find the server running.
            StandInServer.start();
        }
    }

    @Test
    public void aRequestWithNothingStoredFailsWhenTheServerIsDown() throws Exception {
        // A fresh provider with nothing stored for GET_INIT.
        Robolectric.setupContentProvider(DatabaseProvider.class, DatabaseProvider.getAuthority(RuntimeEnvironment.getApplication()));
        StandInServer.stop();
        try {
            final Object[] answer = request(WorkerType.GET_INIT);
            assertEquals(WorkerService.ERROR_CODE, answer[0]);
            // A failed request puts no json string in the result Bundle.
            assertNull(((Bundle) answer[1]).getString("json"));
        } finally {
            StandInServer.start();
        }
    }
}
