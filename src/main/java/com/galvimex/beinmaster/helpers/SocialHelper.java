/*
 * Turns a set of share buttons inside a given view into share actions for the current article. The
 * constructor stores the article and collects the buttons, giving each the same click listener. A
 * click maps the button id to a package name and builds either a Pinterest pin-creation link or a
 * plain-text send intent. That intent goes straight to the app, falling back to a store page when
 * the app is absent. Buttons with no package, such as the default one, open the system chooser
 * instead. The shared button list also drives the visibility and fade-in methods.
 */
package com.galvimex.beinmaster.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.smile.Article;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SocialHelper {

    private static final String TEXT_TYPE = "text/plain";

    private static final String MARKET_URL = "market://details?id=%s";

    private static final String HTTP_URL = "https://play.google.com/store/apps/details?id=%s";

    private static final String PACKAGE_NAME_FACEBOOK = "com.facebook.katana";

    private static final String PACKAGE_NAME_TWITTER = "com.twitter.android";

    private static final String PACKAGE_NAME_GOOGLE_PLUS = "com.google.android.apps.plus";

    private static final String PACKAGE_NAME_PINTEREST = "com.pinterest";

    private static final String PINTEREST_SHARE_URL = "https://www.pinterest.com/pin/create/button/?url=%s&media=%s&description=%s";

    private static final String PACKAGE_NAME_WHATSAPP = "com.whatsapp";

    private static final String FACEBOOK = "facebook";

    private static final String TWITTER = "twitter";

    private static final String GOOGLE_PLUS = "google_plus";

    private static final String DEFAULT = "default";

    private static final String PINTEREST = "pinterest";

    private static final String WHATSAPP = "whatsapp";

    private static final String IMAGE_TYPE = "image/*";

    /**
     * Filled by initSocialButtons; every entry gets the click listener and is later shown, hidden
     * or faded as a group.
     */
    private List<View> btns = new ArrayList<>();

    private Article mArticle;

    public SocialHelper (Article article, View v) {
        this.mArticle = article;
        initSocialButtons(v);
    }

    /**
     * Returns an empty string if UTF-8 is reported unsupported, so the link gets an empty
     * parameter instead of an exception.
     */
    private String encodeUrl(String url) {
        String encoded = "";
        try {
            encoded = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    /**
     * Gives null for any id not listed, including the default button; shareArticle reads that null
     * as a request for the chooser.
     */
    private String getPackageName(int btnId) {
        if (btnId == R.id.btn_social_facebook) {
            return PACKAGE_NAME_FACEBOOK;
        } else if (btnId == R.id.btn_social_twitter) {
            return PACKAGE_NAME_TWITTER;
        } else if (btnId == R.id.btn_social_google_plus) {
            return PACKAGE_NAME_GOOGLE_PLUS;
        } else if (btnId == R.id.btn_social_pinterest) {
            return PACKAGE_NAME_PINTEREST;
        } else if (btnId == R.id.btn_social_whatsapp) {
            return PACKAGE_NAME_WHATSAPP;
        }
        return null;
    }

    private Intent getShareIntent(Context context, String packageName) {
        String headline = mArticle.headline;
        /** check null by value content */
        String url = context.getString(R.string.perform_sharing_base_url) + "/" + (!TextUtils.isEmpty(mArticle.websiteUrl) && !TextUtils.equals(mArticle.websiteUrl, "null") ? mArticle.websiteUrl : "");
        String additional = context.getString(R.string.share_mail_app) + " " + getUrlPlayStore(context);

        // Example: headline "H" gives "H", a blank line, the article URL, a blank line, then the
        // share line with this app's store link.
        String text = headline + "\n\n" + url + "\n\n" + additional;
        /** pinterest case to pin image */
        Intent shareIntent;
        // Only Pinterest gets a view intent to its pin-creation page, with the article URL,
        // thumbnail and full text each URL-encoded into the query.
        if (!TextUtils.isEmpty(packageName) && packageName.compareTo(PACKAGE_NAME_PINTEREST) == 0) {
            String sharePinterestStr = String.format(PINTEREST_SHARE_URL, encodeUrl(url), encodeUrl(mArticle.imageThumbnail), encodeUrl(text));
            Uri pinterest = Uri.parse(sharePinterestStr);
            shareIntent = new Intent(Intent.ACTION_VIEW, pinterest);
        } else {
            shareIntent = getShareIntent(text, headline);
        }
        return shareIntent;
    }

    /**
     * Mirrors getPackageName but falls back to DEFAULT instead of null for unknown ids.
     */
    private String getSocialNetworkName(int i) {
        if (i == R.id.btn_social_facebook) {
            return FACEBOOK;
        } else if (i == R.id.btn_social_twitter) {
            return TWITTER;
        } else if (i == R.id.btn_social_google_plus) {
            return GOOGLE_PLUS;
        } else if (i == R.id.btn_social_pinterest) {
            return PINTEREST;
        } else if (i == R.id.btn_social_whatsapp) {
            return WHATSAPP;
        }
        return DEFAULT;
    }

    private void initSocialButtons(View v) {
        // Clearing first keeps a repeated call from adding the same buttons to the list twice.
        btns.clear();
        btns.add(v.findViewById(R.id.btn_social_pinterest));
        int id = R.id.btn_social_whatsapp;
        // The WhatsApp button is optional in the layout and is added only when found; the other
        // ids must exist, because the loop below calls a method on each entry.
        if (v.findViewById(id) != null) {
            btns.add(v.findViewById(id));
        }
        btns.add(v.findViewById(R.id.btn_social_facebook));
        btns.add(v.findViewById(R.id.btn_social_twitter));
        btns.add(v.findViewById(R.id.btn_social_google_plus));
        btns.add(v.findViewById(R.id.btn_social_default));

        for (View b : btns) {
            b.setOnClickListener(mSocialClickListener);
        }
    }

    private View.OnClickListener mSocialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String socialPackageName = getPackageName(v.getId());
            String socialNetworkName = getSocialNetworkName(v.getId());

            shareArticle(v.getContext(), socialPackageName, socialNetworkName);
        }
    };

    /**
     * An empty package name means no target app, so the chooser lets the user pick; otherwise the
     * intent is pinned to the package.
     */
    private void shareArticle(Context context, String packageName, String socialNetwork) {
        Intent shareIntent = getShareIntent(context, packageName);

        if (TextUtils.isEmpty(packageName)) {
            Intent chooser = Intent.createChooser(shareIntent, null);
            context.startActivity(chooser);
        } else {
            startOrRedirectToMarket(context, shareIntent, packageName);
        }
    }

    private void startOrRedirectToMarket(Context context, Intent shareIntent, String packageName) {
        try {

            // Pinning the intent to one package makes startActivity throw
            // ActivityNotFoundException when that app is not installed, which leads to the store
            // fallback.
            shareIntent.setPackage(packageName);
            context.startActivity(shareIntent);

        } catch (ActivityNotFoundException anfe) {

            // Tries the store app first through a market URI; if that also fails, opens the store
            // web page for the package instead.
            try {
                Uri uri = new Uri.Builder()
                        .scheme("market")
                        .authority("details")
                        .appendQueryParameter("id", packageName)
                        .build();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);

            } catch (Exception marketException) {

                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.ENGLISH, HTTP_URL, packageName))));

            }
        }
    }

    /**
     * Makes every button visible, then starts each at full transparency and animates it to opaque.
     */
    public void animatedShow(View vWrapper) {
        setVisibility(vWrapper, View.VISIBLE);
        for (View b : btns) {
            b.setAlpha(0.0f);
            b.animate().alpha(1.0f);
        }
    }

    /**
     * Store web link for this app's own package, placed in the shared text.
     */
    public String getUrlPlayStore(Context context) {
        return String.format(Locale.ENGLISH, HTTP_URL, context.getPackageName());
    }

    /**
     * Swaps the article used by the next click; the buttons keep their listeners.
     */
    public void setArticle(Article article) {
        this.mArticle = article;
    }

    /**
     * The subject is set as both title and subject extras only when non-empty.
     */
    public Intent getShareIntent(String text, String subject) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType(TEXT_TYPE);
        i.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(subject)) {
            i.putExtra(Intent.EXTRA_TITLE, subject);
            i.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        return i;
    }

    /**
     * Applies the given visibility to each collected button.
     */
    public void setVisibility(View wrapper, int visibility) {
        for (View b : btns) {
            b.setVisibility(visibility);
        }
    }

}
