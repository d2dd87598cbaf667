/*
 * Tests GeoLocationWorker without any network: parse builds the extras with a response code and
 * calls parseJson on a given body, and getUrl is read with an empty Bundle.
 */
package com.galvimex.beinmaster.data.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.beinmaster.CoreTestApplication;
import com.galvimex.beinmaster.api.init.Regions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class GeoLocationWorkerTest {

    /**
     * The Robolectric application, used only to construct workers.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private String parse(int code, String body) {
        final Bundle extras = new Bundle();
        // The HTTP status reaches parseJson only through this extra.
        extras.putInt(BaseWorker.RESPONSE_CODE, code);
        final Bundle result = new GeoLocationWorker(context).parseJson(body, extras);
        // A null Bundle from parseJson gives a null region name.
        return result == null ? null : result.getString(GeoLocationWorker.RESULT);
    }

    @Test
    public void answersTheNameTheSplashTurnsBackIntoARegion() {
        assertEquals(Regions.FRANCE, Regions.valueOf(parse(200, "{\"region\":\"FRANCE\"}")));
        // the server's value has a space, the constant's name has not
        assertEquals(Regions.NEW_ZEALAND, Regions.valueOf(parse(200, "{\"region\":\"NEW ZEALAND\"}")));
        // A region the enum does not know comes back as OTHERS, not as null or an error.
        assertEquals(Regions.OTHERS, Regions.valueOf(parse(200, "{\"region\":\"ATLANTIS\"}")));
    }

    @Test
    public void anErrorAnswerGivesNoRegion() {
        assertNull(parse(404, "not found"));
        // A 500 with a valid body still gives no region, so the code is checked before the body is
        // used.
        assertNull(parse(500, "{\"region\":\"FRANCE\"}"));
    }

    @Test
    public void asksTheRegionAtTheRootOfTheContentApiHost() {
        // An empty Bundle is enough, so the URL takes nothing from the request's parameters.
        assertEquals("https://api.zalvara.com/region", new GeoLocationWorker(context).getUrl(new Bundle()));
    }
}
