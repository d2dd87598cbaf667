/*
 * Builds and launches plain-text share intents for articles. The article overload puts the
 * headline, a blank line, and then either a link made from the article's website URL or a store
 * link for this app into the text. The string overload wraps that text in an ACTION_SEND intent,
 * and startShare shows it in a system chooser.
 */
package com.galvimex.beinmaster.helpers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.smile.Article;

import java.util.Locale;

public class ShareIntentHelper {

    /**
     * Format for the store page link; %s becomes the package name and is formatted with
     * Locale.ENGLISH.
     */
    private static final String HTTP_URL = "https://play.google.com/store/apps/details?id=%s";
    private static final String TEXT_TYPE = "text/plain";

    public static Intent getShareIntent(Context context, Article item) {
        String text = item.headline + "\n\n";
        if (!TextUtils.isEmpty(item.websiteUrl)) {
            // A website URL equal to the literal string "null" becomes "", which leaves the shared
            // link ending in "/".
            final String articleId = (TextUtils.isEmpty(item.websiteUrl) || TextUtils.equals(item.websiteUrl, "null")) ? "" : item.websiteUrl;
            text += context.getString(R.string.perform_sharing_base_url) + "/" + articleId;
        } else {
            // Without a website URL, the share text gets the app share message followed by this
            // app's store page link.
            text += context.getString(R.string.share_mail_app) + " " + getUrlPlayStore(context);
        }
        return getShareIntent(text, item.headline);
    }

    public static String getUrlPlayStore(Context context) {
        return String.format(Locale.ENGLISH, HTTP_URL, context.getPackageName());
    }

    public static void startShare(Context context, Article item) {
        try {
            // Any exception, such as when no app can take the intent, is only logged at debug
            // level, so sharing can fail silently.
            context.startActivity(Intent.createChooser(ShareIntentHelper.getShareIntent(context, item), null));
        } catch (Exception e) {
            Log.d("ShareIntentHelper", "startShare", e);
        }
    }

    public static Intent getShareIntent(String text, String title) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(TEXT_TYPE);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The title and subject extras are added only when the title is non-empty; the text extra
        // is always set.
        if (!TextUtils.isEmpty(title)) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, title);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        }

        return shareIntent;
    }
}
