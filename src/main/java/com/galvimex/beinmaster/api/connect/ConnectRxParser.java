/*
 * Turns the promotions JSON string into Promotion objects by walking page, then acf, then the
 * promotions array. Each element's promotion object goes to the Promotion constructor. modifyLinks
 * then swaps the host of each non-empty image link for the host of the home connect URL.
 */
package com.galvimex.beinmaster.api.connect;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.home.ACF;
import com.galvimex.beinmaster.bo.home.Promotion;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectRxParser {

    private static final String TAG = ConnectRxParser.class.getSimpleName();
    private static final String ACF = "acf";

    private static final String PAGE = "page";


    private static final String PROMOTIONS = "promotions";
    private static final String PROMOTION = "promotion";

    /**
     * Returns a Function for Single.map. The context is used only by modifyLinks to reach the
     * application and its init URL.
     */
    public static Function<String, ArrayList<Promotion>> PARSE_CONNECT_PROMOTIONS(Context context) {
        return new Function<String, ArrayList<Promotion>>() {
            @Override
            public ArrayList<Promotion> apply(String s) throws Exception {
                ArrayList<Promotion> promotions = new ArrayList<>();
                try {
                    // Expected shape is {"page":{"acf":{"promotions":[{"promotion":{...}}]}}}. A
                    // missing promotions array yields an empty list, which still passes through
                    // modifyLinks.
                    JSONObject jsonRoot = new JSONObject(s).optJSONObject(PAGE).optJSONObject(ACF);
                    JSONArray jsonPromotions = jsonRoot.optJSONArray(PROMOTIONS);
                    if (jsonPromotions != null) {
                        for (int i = 0; i < jsonPromotions.length(); i++) {
                            JSONObject jsonPromotion =  jsonPromotions.getJSONObject(i);
                            // getJSONObject throws JSONException when an element has no promotion
                            // object or the element is not an object, which ends the loop early.
                            promotions.add(new Promotion(jsonPromotion.getJSONObject(PROMOTION)));
                        }
                    }
                    modifyLinks(promotions, context);
                    return promotions;
                } catch (JSONException e) {
                    Log.e(TAG, "PARSE_CONNECT_PROMOTIONS Json parse error", e);
                }
                return promotions;
            }
        };
    }

    // Replaces the link's host with the host of the given uri
    private static String getModifiedLink(String url, Uri init) {
        Uri uriLink = Uri.parse(url);
        return url.replace(uriLink.getHost(), init.getHost());
    }

    private static void modifyLinks(ArrayList<Promotion> promotions, Context context) {
        // The init URL is parsed once per call. The context's application context must be a
        // MelsazaApplication, or the cast fails.
        Uri init = Uri.parse(((MelsazaApplication)context.getApplicationContext()).getInit().getHomeConnectUrl(context));

        // Only the four image fields are rewritten, and each only when it is non-empty. Promotions
        // with a null acf keep their links as they are.
        for (Promotion promotion : promotions) {
            if (promotion.acf != null) {
                if (!TextUtils.isEmpty(promotion.acf.heroImageInfo)) {
                    promotion.acf.heroImageInfo = getModifiedLink(promotion.acf.heroImageInfo, init);
                }
                if (!TextUtils.isEmpty(promotion.acf.altHeroImageInfo)) {
                    promotion.acf.altHeroImageInfo = getModifiedLink(promotion.acf.altHeroImageInfo, init);
                }
                if (!TextUtils.isEmpty(promotion.acf.promoImageInfo)) {
                    promotion.acf.promoImageInfo = getModifiedLink(promotion.acf.promoImageInfo, init);
                }
                if (!TextUtils.isEmpty(promotion.acf.logoImageInfo)) {
                    promotion.acf.logoImageInfo = getModifiedLink(promotion.acf.logoImageInfo, init);
                }
            }
        }
    }

    /**
     * Swaps one fixed host for another in the four image fields. It checks only for null, so empty
     * strings go through replace unchanged.
     */
    private void optimizeFranceOther(ArrayList<Promotion> promotions) {
        for (Promotion promotion : promotions) {
            if (promotion.acf != null) {
                if (promotion.acf.heroImageInfo != null) {
                    promotion.acf.heroImageInfo =
                            promotion.acf.heroImageInfo.replace("connect.media-portal.example", "fr.connect.content-mirror.example");
                }
                if (promotion.acf.altHeroImageInfo != null) {
                    promotion.acf.altHeroImageInfo =
                            promotion.acf.altHeroImageInfo.replace("connect.media-portal.example", "fr.connect.content-mirror.example");
                }
                if (promotion.acf.promoImageInfo != null) {
                    promotion.acf.promoImageInfo =
                            promotion.acf.promoImageInfo.replace("connect.media-portal.example", "fr.connect.content-mirror.example");
                }
                if (promotion.acf.logoImageInfo != null) {
                    promotion.acf.logoImageInfo =
                            promotion.acf.logoImageInfo.replace("connect.media-portal.example", "fr.connect.content-mirror.example");
                }
            }
        }
    }
}
