package com.galvimex.beinmaster.data.worker.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.foxykeep.datadroid.service.WorkerService;
import com.galvimex.beinmaster.CoreTestApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.data.DataService;
import com.galvimex.beinmaster.data.DataService.WorkerType;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.standin.StandInServer;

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
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The splash's logout on a region change: an account signed in from France that starts in another
 * region has its sign-in turned off and SSO_LOGOUT sent through DataService to the sign-in service
 * (the stand-in, which refuses the session); the account is logged out on the device whatever the
 * service answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class RegionChangeLogoutTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void aRegionChangeLogsOutThroughTheSignInService() throws Exception {
        final CoreTestApplication app = (CoreTestApplication) RuntimeEnvironment.getApplication();
        PreferenceHelper.setIsLogin(true);
        PreferenceHelper.setAuthToken("session-of-france");
        PreferenceHelper.setLoginRegion(app.getString(R.string.pref_region_val_fr));
        AccountHelper.setRegion(app, app.getString(R.string.pref_region_val_mena));

        // what the splash does once the location is known
        assertTrue(PreferenceHelper.isLogin() && !AccountHelper.getLastAccount(app).equals(AccountHelper.getRegion(app)));
        AccountHelper.setSsoEnabled(app, false);
        final Object[] answer = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        final Intent intent = new Intent(app, DataService.class)
                .putExtra(WorkerService.INTENT_EXTRA_WORKER_TYPE, WorkerType.SSO_LOGOUT.ordinal())
                .putExtra(WorkerService.INTENT_EXTRA_RECEIVER, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        answer[0] = resultCode;
                        answer[1] = resultData;
                        done.countDown();
                    }
                });
        Robolectric.buildService(DataService.class, intent).create().startCommand(0, 1);
        assertTrue("no answer from DataService", done.await(30, TimeUnit.SECONDS));

        // the service refused the session: its error comes back, the account is logged out here
        assertEquals(WorkerService.SUCCESS_CODE, answer[0]);
        final Bundle result = (Bundle) answer[1];
        assertNotNull(result);
        assertEquals(-1, result.getInt("ERROR_CODE"));
        assertFalse(result.getBoolean("RESULT"));
        assertFalse(PreferenceHelper.isLogin());
        assertNull(PreferenceHelper.getAuthToken());

        // the logout reached the sign-in service
        final File log = new File(new File(System.getProperty("jdk.net.hosts.file")).getParentFile(), "server.log");
        // (the stand-in logs a request once it has answered it)
        boolean posted = false;
        for (int i = 0; i < 50 && !posted; i++) {
            for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                posted |= line.startsWith("200 POST sso.example/api/logout");
            }
            if (!posted) {
                Thread.sleep(100);
            }
        }
        assertTrue("no logout reached the sign-in service", posted);
    }
}
