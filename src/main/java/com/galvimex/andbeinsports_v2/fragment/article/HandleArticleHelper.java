/*
 * Prepares article HTML for display in a web view. adaptationHtml resizes Dailymotion iframes and
 * widens tables in a parsed Jsoup document. getHtmlDocumentForm returns a page template with
 * fonts, styles, text direction and the analytics, Dailymotion, Twitter and Instagram scripts,
 * plus a %s slot for the body. handleNews swaps each [[...]] embed marker in a body for a
 * Dailymotion player script or an image tag; it does its blocking lookups on the io scheduler and
 * delivers the result on the main thread. replaceData, getParam and escapeJsString do the work
 * behind each marker, and htmlImageResize separately resets image and table sizing.
 */
package com.galvimex.andbeinsports_v2.fragment.article;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.api.utils.JSONUtil;
import com.galvimex.beinmaster.bo.smile.MediaInfo;
import com.galvimex.beinmaster.helpers.ActivityHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Has only static members and keeps no state between calls.
 */
public class HandleArticleHelper {

    /**
     * Compared with MediaInfo.provider in replaceData to choose the Dailymotion player path.
     */
    private static final String DM_TYPE = "dailymotion";

    /**
     * Parses the raw html and edits the document in place, then returns the Document itself rather
     * than a string. Each iframe whose src contains dailymotion.com gets width 100% and a 16:9
     * height taken from the screen width. Every table gets width 100% and an empty inline style.
     */
    public static Document adaptationHtml(String html) {

        final Document document = Jsoup.parse(html);
        //CHECK DAILYMOTION FRAME
        Elements iframeElements = document.select("iframe");
        for (Element element : iframeElements) {
            if (element.attr("src") != null && element.attr("src").contains("dailymotion.com")) {
                DisplayMetrics metrics = MelsazaApplication.getInstance().getResources().getDisplayMetrics();
                // Tablets use 60% of the screen width. On a 1080 px phone the width is 1080 and
                // the height is 1080*9/16 = 607.
                int width = (int) (AppHelper.isTablet() ? metrics.widthPixels * 0.6 : metrics.widthPixels);
                int height = (width * 9) / 16;
                // From API 21 the height is divided by density to turn device pixels into CSS
                // pixels. The compound assignment casts back to int, so 607 at density 3.0 becomes
                // 202.
                if (Build.VERSION.SDK_INT >= 21) {
                    height /= metrics.density;
                }
                element.attr("width", "100%")
                        .attr("height", height + "px")
                        .attr("max-width", "100%")
                        .attr("allowfullscreen", "true");
            }
        }

        Elements tableTags = document.select("table");
        for (Element tableElement : tableTags) {
            // Clearing the inline style removes any width set there, because an inline style width
            // would override the width attribute.
            tableElement.attr("width", "100%");
            tableElement.attr("style", "");
        }

        return document;
    }

    /**
     * Returns the dir attribute for the html tag: rtl for an Arabic context, otherwise an empty
     * string, which leaves the tag as "<html >". A null context counts as non-Arabic.
     */
    protected static String getDirection(Context context) {
        if (context != null && ActivityHelper.isArabic(context)) {
            return "dir=\"rtl\"";
        } else {
            return "";
        }
    }

    /**
     * The result is a format template, not finished html: the %s near the end takes the article
     * body, and each %% turns into % only once String.format is applied. Three different checks
     * set the font file (AppHelper.isRtl), the html dir (ActivityHelper.isArabic) and the body dir
     * (LocaleHelper.isMenaArabic), so they can disagree. The analytics tracking id is filled in
     * right away by its own String.format.
     */
    public static String getHtmlDocumentForm(Context context) {
        return "<html " + getDirection(context) + "> <head><style type=\"text/css\"> @font-face {\n" +
                "    font-family: Sourcesanspro;\n" +
                "    src: url(\"file:///android_asset/font/" + (AppHelper.isRtl(context) ? "arabicRegular.ttf" : "sourcesansproRegular.otf") + "\")\n" +
                "}" +
                "body {" +
                "  padding: 0px; margin: " + 12 + "px; font-family: Sourcesanspro;\n" +
                "} " +
                "a:link { color:#754895;} " +
                "a:visited { color:#935bba;} " +
                "blockquote {\n" +
                "    background-attachment: scroll;\n" +
                "    background-clip: border-box;\n" +
                "    background-color: #b8b6cd;\n" +
                "    background-image: none;\n" +
                "    background-origin: padding-box;\n" +
                "    background-position-x: 0%%;\n" +
                "    background-position-y: 0%%;\n" +
                "    background-repeat-x: initial;\n" +
                "    background-repeat-y: initial;\n" +
                "    background-size: auto;\n" +
                "    box-sizing: border-box;\n" +
                "    color: #5c2d91;\n" +
                "    display: block;\n" +
                "    float: none;\n" +
                "    font-family: Sourcesanspro;\n" +
                "    font-size: 1rem;\n" +
                "    font-style: italic;\n" +
                "    height: 144.2px;\n" +
                "    hyphens: none !important;\n" +
                "    line-height: 29px;\n" +
                "    margin-bottom: 40px;\n" +
                "    margin-left: 0px;\n" +
                "    margin-right: 0px;\n" +
                "    margin-top: 0px;\n" +
                "    max-width: 100%%;\n" +
                "    padding-bottom: 22px;\n" +
                "    padding-left: 22px;\n" +
                "    padding-right: 15px;\n" +
                "    padding-top: 18px;\n" +
                "    position: relative;\n" +
                "    text-size-adjust: 100%%;\n" +
                "    width: 100%%;\n" +
                "    word-wrap: normal !important;\n" +
                "}" +
                "blockquote::after {\n" +
                "    border-color: #b8b6cd transparent transparent;\n" +
                "    border-style: solid;\n" +
                "    border-width: 25px 50px 13px 1px;\n" +
                "    bottom: -38px;\n" +
                "    height: 0;\n" +
                "    left: 15%%;\n" +
                "    width: 0;\n" +
                "}\n" +
                "blockquote::after, blockquote::before {\n" +
                "    display: block;\n" +
                "    position: absolute;\n" +
                "    content: \"\";\n" +
                "}" +
                "img { width: auto; height: auto!important; margin: 0!important; max-width: 100%%; display: inline;} " +
                "</style> " +
                " </head> " +
                " <body dir=" + (LocaleHelper.isMenaArabic() ? "rtl" : "ltr") + ">" +
                String.format("<script>(function(i,s,o,g,r,a,m){i['GoogleAnalyticsObject']=r;i[r]=i[r]||function(){(i[r].q=i[r].q||[]).push(arguments)},i[r].l=1*new Date();a=s.createElement(o),m=s.getElementsByTagName(o)[0];a.async=1;a.src=g;m.parentNode.insertBefore(a,m)})(window,document,'script','https://www.google-analytics.com/analytics.js','ga'); ga('create', '%s', 'auto');</script><script src=\"https://api.dmcdn.net/all.js\"></script>", MelsazaBeinApplication.getInstance().getTrackingId()) +
                SCRIPT_TWITTER +
                SCRIPT_INSTAGRAM +
                " %s " +
                " </body> </html>";
    }

    /**
     * The Twitter and Instagram script tags are appended to the template just before the body
     * slot.
     */
    private static final String SCRIPT_INSTAGRAM = "<script async defer src=\"https://platform.instagram.com/en_US/embeds.js\"></script>";

    private static final String SCRIPT_TWITTER = "<script type=\"text/javascript\" src=\"https://platform.twitter.com/widgets.js\"></script>";

    private static final String RESIZE_I_FRAME = "<script>\n" +
            "  function resizeIframe(obj) {\n" +
            "    obj.style.height = obj.contentWindow.document.body.scrollHeight + 'px';\n" +
            "  }\n" +
            "</script>";

    private static final String SCRIPT_DAILYMOTION = "<script>(function(i,s,o,g,r,a,m){i['GoogleAnalyticsObject']=r;i[r]=i[r]||function(){(i[r].q=i[r].q||[]).push(arguments)},i[r].l=1*new Date();a=s.createElement(o),m=s.getElementsByTagName(o)[0];a.async=1;a.src=g;m.parentNode.insertBefore(a,m)})(window,document,'script','https://www.google-analytics.com/analytics.js','ga'); ga('create', '%s', 'auto');</script><script src=\"https://api.dmcdn.net/all.js\"></script>";

    /**
     * Finds every [[...]] marker and rebuilds the body by copying the text before each marker and
     * then the marker's replacement from replaceData. Nothing runs until subscription. The work
     * runs on the io scheduler because replaceData blocks on network calls, and the result is
     * observed on the Android main thread.
     */
    public static Single<String> handleNews(final String data, final String trackingId) {
        return Single.<String>create(emitter -> {
            String body = data;
            // The lazy .*? ends each match at the first closing pair, so adjacent markers stay
            // separate. Because . does not match a newline, a marker cannot span lines.
            final Pattern p = Pattern.compile("(?i)\\[{2}.*?\\]{2}");
            final Matcher m = p.matcher(body);
            final ArrayList<String> imiEmbedList = new ArrayList<>();
            while (m.find()) {
                imiEmbedList.add(m.group());
            }
            if (!imiEmbedList.isEmpty()) {
                int index;
                String text = body;
                StringBuilder sb = new StringBuilder();
                // Markers are handled in order and the text is cut after each one, so a repeated
                // marker is matched at its next occurrence. With replacement R, "a[[x]]b[[x]]c"
                // becomes "a" + R + "b" + R + "c".
                for (String imi : imiEmbedList) {
                    index = text.indexOf(imi);
                    if (index > -1) {
                        sb.append(text.substring(0, index));
                        text = text.substring(index + imi.length());
                        sb.append(replaceData(imi, trackingId));
                    }
                }
                // Appends whatever follows the last marker. A body with no markers is emitted
                // unchanged.
                body = sb.append(text).toString();
            }
            emitter.onSuccess(body);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Parses the data as a whole document and returns that document's html, so a fragment comes
     * back wrapped in html, head and body tags. Each img gets height and width auto in its style,
     * and each table gets width auto in both its style and its width attribute, replacing any
     * style they had before.
     */
    public static String htmlImageResize(String data){
      Element element = Jsoup.parse(data);
      Element elementBody = element;
      ArrayList<Element> images = elementBody.select("img");
      ArrayList<Element> tables = elementBody.select("table");

        for (Element img : images) {
            img.select("img").attr("style", "height: auto; width: auto");
        }

        for (Element table : tables) {
            Elements table2 = table.select("table");
            table2.attr("style","width: auto");
            table2.attr("width", "auto");
        }

        return element.html();
    }

    /**
     * Parses one marker as a JSON array of arrays of objects and tries each object that has a
     * non-empty uri, in order. The digits of the uri become the media id. The media info lookup
     * blocks, so this must run off the main thread. A Dailymotion provider returns a player at
     * once; otherwise the object returns an image tag if an image url comes back, and if not the
     * loop moves on. If nothing matches, or any exception is thrown and logged, the result is an
     * empty string and the marker disappears from the article.
     */
    private static String replaceData(final String data, final String trackingId) {
        String output = "";
        try {

            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONArray array = jsonArray.optJSONArray(index);
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dataObject = array.optJSONObject(i);
                            if (dataObject != null) {
                                String uri = JSONUtil.manageString(dataObject, "uri");
                                String id = AppHelper.getNumberFromString(uri);
                                if (!TextUtils.isEmpty(uri)) {
                                    MediaInfo mediaInfo = BeinApi.getSmileApiManager().getSmileMediaInfo(id).blockingGet();
                                    if (TextUtils.equals(mediaInfo.provider, DM_TYPE)) {
                                        // The video id is the last path segment of the media uri,
                                        // so "a/b/c" gives "c".
                                        String[] uris = mediaInfo.uri.split("/");
                                        String idDm = uris[uris.length - 1];
                                        DisplayMetrics metrics = MelsazaBeinApplication.getInstance().getResources().getDisplayMetrics();

                                        // The width is the screen width (60% of it on tablets)
                                        // minus the content margin on both sides, and the height
                                        // is 16:9 of that width divided by density. For a 1080 px
                                        // screen, a 48 px margin and density 3.0, the width is
                                        // 984, 984*9/16 gives 553, and 553/3.0 gives 184 CSS
                                        // pixels.
                                        int width = (int) (AppHelper.isTablet() ? metrics.widthPixels * 0.6 : metrics.widthPixels) - MelsazaBeinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.VideoDetailsFragment_content_margin) * 2;
                                        int height = (width * 9) / 16;
                                        height = (int) (height / metrics.density);
                                        // The uri and the video id go through escapeJsString
                                        // before they are placed in JavaScript strings, and the
                                        // uri is also html-encoded for the div id. %4$s puts the
                                        // tracking id into every player and ad event. DM and ga
                                        // come from the scripts in getHtmlDocumentForm, so this
                                        // markup only works inside that template. When
                                        // AppHelper.isMena is true, extra player params are added.
                                        output = String.format(Locale.ENGLISH, "<div id=\"%1$s\"/>%2$s", TextUtils.htmlEncode(uri), String.format(Locale.ENGLISH, "<script> \n" +
                                                " var player = DM.player(document.getElementById(\"%1$s\"), {\n" +
                                                "\t\tvideo: \"%2$s\",\n" +
                                                "\t\twidth: \"100%%\",\n" +
                                                "\t\theight: \"%3$dpx\"\n" +
                                                (AppHelper.isMena() ? ",params:{" +
                                                        "\"disable-queue\": true," +
                                                        "\"sharing-enable\": false," +
                                                        "syndication: \"SYNDICATION_ID\"," +
                                                        "\"ui-highlight\": \"5C2D91\"}" : "") +
                                                "\t});\n" +
                                                "player.addEventListener('ad_start', function (evt) {\n" +
                                                "\tga('send', 'event', 'dailymotion video', 'ad startForResult', '%4$s');\n" +
                                                "});\n" +
                                                "player.addEventListener('ad_play', function (evt) {\n" +
                                                "\tga('send', 'event', 'dailymotion video', 'ad play', '%4$s');\n" +
                                                "});\n" +
                                                "player.addEventListener('ad_pause', function (evt) {\n" +
                                                "\tga('send', 'event', 'dailymotion video', 'ad pause', '%4$s');\n" +
                                                "});\n" +
                                                "player.addEventListener('ad_end', function (evt) {\n" +
                                                "\tga('send', 'event', 'dailymotion video', 'ad end', '%4$s');\n" +
                                                "});\n" +
                                                "player.addEventListener('play', function (evt) {\n" +
                                                "\tga('send', 'event', 'dailymotion video', 'video play', '%4$s');\n" +
                                                "});\n" +
                                                "player.addEventListener('end', function (evt) {\n" +
                                                "\tga('send', 'event', 'dailymotion video', 'video end', '%4$s');\n" +
                                                "});\n" +
                                                "player.addEventListener('pause', function (evt) {\n" +
                                                "\tga('send', 'event', 'dailymotion video', 'video pause', '%4$s');\n" +
                                                "});\n" +
                                                "</script> ", escapeJsString(uri), escapeJsString(idDm), height, trackingId));
                                        return output;
                                    } else {
                                        String utl = null;
                                        if (!TextUtils.isEmpty(id)) {
                                            // Uses the first "width":N and "height":N anywhere in
                                            // the marker text. If either one is missing, the size
                                            // 1200x800 is requested instead; width 640 and height
                                            // 360 request "640x360".
                                            String w = getParam(data, "\"width\":\\d+");
                                            String h = getParam(data, "\"height\":\\d+");
                                            utl = BeinApi.getSmileApiManager().getMediaUtl(id, w != null && h != null ? w + "x" + h : "1200x800").blockingGet();
                                        }
                                        if (!TextUtils.isEmpty(utl)) {
                                            output = "<img style=\"width:100%%;\" id=\"image\" src=\"" + utl + "\">";
                                            return output;
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            Log.e(HandleArticleHelper.class.getSimpleName(), "handleText", e);
        }
        return output;

    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20) {
                sb.append(String.format(Locale.ENGLISH, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the text after the colon in the first match, or null when nothing matches.
     * "\"width\":640" gives "640". Only the first match in the marker counts, even if several
     * objects carry sizes.
     */
    private static String getParam(String data, String pattern) {
        Pattern regexDataPattern = Pattern.compile(pattern);
        Matcher matcherData = regexDataPattern.matcher(data);
        String constructLive = null;
        if (matcherData.find()) {
            String dataString = matcherData.group();
            constructLive = dataString.split(":")[1];
        }
        return constructLive;
    }
}
