/*
 * Runs GetResultsBasketWorker once for each round in the "rounds" list, one after another, and
 * merges their outputs into one list under "result". start is overridden and does the whole job
 * itself, so getUrl and parseJson just return null.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.basket_rounds.Round;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;

import java.util.ArrayList;

@Deprecated
public class GetResultsForRoundsBasketWorker extends BeInBaseWorker {

    public GetResultsForRoundsBasketWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle start(Bundle data) {
        ArrayList<Parcelable> results = null;

        // getParcelableArrayList returns null when "rounds" is missing, and the loop then throws.
        ArrayList<Round> rounds = data.getParcelableArrayList("rounds");
        for (Round round : rounds) {
            // The rounds are fetched one at a time on the calling thread.
            Bundle результат = new GetResultsBasketWorker(mContext).start(RequestManagerHelper.getRoundBundle(round.round_id));
            if (результат != null) {
                // The first list returned is used as the accumulator itself rather than copied,
                // and later lists are appended to it.
                if (results == null) {
                    results = результат.getParcelableArrayList("result");
                } else {
                    results.addAll(результат.getParcelableArrayList("result"));
                }
            }
        }

        Bundle bundle = new Bundle();

        // This is null when "rounds" is empty or when no worker returned a bundle.
        bundle.putParcelableArrayList("result", results);

        return bundle;
    }

    @Override
    public String getUrl(Bundle bundle) {
        return null;
    }

    @Override
    public Bundle parseJson(String json, Bundle bundle) {
        return null;
    }
}
