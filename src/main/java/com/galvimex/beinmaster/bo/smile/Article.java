/*
 * Builds an article model from JSON in two shapes. The single-argument constructor reads one
 * media-style object, taking its headline from altText, its short headline from caption and its
 * date from createdAt. The Context constructor reads a full article, including taxonomy, default
 * category, featured media and a media array. Both constructors fill the thumbnail, id, taxonomy
 * and competition fields through the shared private helpers. The Context constructor also picks
 * the content type from the media entries and rewrites the advertising target through the
 * application's configured key map. writeToParcel and the Parcel constructor must keep one field
 * order, and toJson writes a subset of fields back under the keys the Context constructor reads.
 */
package com.galvimex.beinmaster.bo.smile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.api.utils.JSONUtil;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both Serializable and Parcelable. The parcel form carries every field that
 * writeToParcel lists, including the two cached date strings.
 */
public class Article implements Serializable, Parcelable {
    public static final String BODY = "body";
    public static final String VIDEO = "video";
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    private static final String EXTERNALURL = "externalUrl";
    private static final String ID = "@id";
    private static final String TEASER = "teaser";
    private static final String CAPTION = "caption";
    private static final String HEADLINE = "headline";
    private static final String SEOPAGEURL = "seoPageUrl";
    private static final String AUTHOR_NAME = "authorName";
    private static final String PUBLISHED_AT = "publishedAt";
    private static final String AIR_DATE = "airdate";
    private static final String URI = "uri";
    private static final String VIDEO_CLIP = "videoClip";
    private static final String TAXONOMY = "taxonomy";
    private static final String DEFAULT_CATEGORY = "defaultCategory";
    private static final String FEATURED_MEDIA_ID = "featured_media_id";
    private static final String SHORT_HEADLINE = "shortHeadline";
    private static final String CR_IMAGE_THUMBNAIL = "chromecast_image_thumbnail";
    private static final String KEY_FEATURED_MEDIA = "featuredMedia";
    private static final String WEBSITE_URL = "websiteUrl";
    private static final String IS_VOD = "is_vod";
    private static final String CR_MEDIA_ID = "cr_media_id";
    /**
     * KEY_ID holds the same key as ID. The single-argument constructor reads the id through
     * KEY_ID, and the Context constructor reads it through ID.
     */
    private static final String KEY_ID = "@id";
    private static final String DM_TAGS = "dailymotionTags";


    private static final String SUB_HEAD = "subHead";
    private static final String KEY_MEDIA = "media";

    /**
     * These static formatters are shared by every instance. getDate renders the day, a line break
     * and the short month name; getFullDate renders day/month/year. Both use the default locale in
     * effect when the class loads.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat format = new SimpleDateFormat("dd\nMMM");
    private static SimpleDateFormat estat_format = new SimpleDateFormat("dd/MM/yyyy");
    public final String seoPageUrl;
    public final String authorName;
    public final long publishedTime;
    public final long airdate;
    public final String externalUrl;
    public final String imageThumbnail;
    public final String dmVideoId;
    public final String advertisingCustomTarget;
    public final String id;
    public final String mediaId;
    public final String featuredMediaId;
    public final String websiteUrl;
    /**
     * Holds -1 when no taxonomy entry carries a positive competition number.
     */
    public final int optaCompetition;
    public final boolean isFullEpisode;
    public final String taxonomyName;
    public final String taxonomy;
    public final List<Media> media;
    /**
     * Holds 0 unless a tag starting with 'e' parses to a number. Only the single-argument
     * constructor reads tags.
     */
    public final long optaEventId;
    public final String url;
    /**
     * Holds one entry per slot of the taxonomy array, including slots that are not objects.
     */
    public List<ArticleTaxonomy> taxonomyList;
    public String subHead;
    public String headline;
    public String shortHeadline;
    public String teaser;
    public String body;
    /**
     * The Context constructor sets this from the media entries, and the single-argument
     * constructor keeps NEWS_TYPE. After unparcelling it is null when -1 was written.
     */
    public ContentType contentType = ContentType.NEWS_TYPE;
    /**
     * Only the Context constructor fills this list: the default category comes first, then each
     * taxonomy object in array order.
     */
    public ArrayList<ArticleCategory> articleCategories = new ArrayList<>();

    /**
     * These caches are filled lazily by getDate and getFullDate and are parcelled, so a restored
     * copy keeps any value already computed.
     */
    private String mDate;
    private String mFullDate;

    public Article(JSONObject jobj) {
        JSONArray tags = jobj.optJSONArray(DM_TAGS);
        long eventId = 0;
        if (tags != null) {
            // The first tag whose first character is 'e' gives the event id, and later tags are
            // not read. An empty tag is skipped, and a tag such as "e12x" leaves the event id
            // at 0.
            for (int i = 0; i < tags.length(); i++) {
                String tag = tags.optString(i);
                if (tag.isEmpty()) continue;
                char eventKey = tag.charAt(0);
                if (eventKey == 'e') {
                    String sTag = tag.replace("e", "");
                    try {
                        eventId = Long.valueOf(sTag);
                    } catch (NumberFormatException e) {
                        Log.e(Article.class.getSimpleName(), "Event id parse error", e);
                    }
                    break;
                }
            }
        }
        optaEventId = eventId;
        // The raw @id is kept in id, and mediaId holds the number that
        // AppHelper.getNumberFromString pulls from the same value.
        mediaId = AppHelper.getNumberFromString(jobj.optString(KEY_ID));
        id = jobj.optString(KEY_ID);
        websiteUrl = jobj.optString("externalId");
        headline = jobj.optString("altText");
        shortHeadline = jobj.optString(CAPTION);
        final JSONObject context = jobj.optJSONObject("context");
        // The context's thumbnail_resized_800 is preferred. An empty or missing value falls back
        // to thumbnail_url, and a missing context leaves the thumbnail null.
        if (context != null) {
            String thumbnail = context.optString("thumbnail_resized_800");
            imageThumbnail = TextUtils.isEmpty(thumbnail) ? context.optString("thumbnail_url") : thumbnail;
        } else {
            imageThumbnail = null;
        }
        url = jobj.optString(URI);
        authorName = "";
        dmVideoId = getDmVideoId(url);
        advertisingCustomTarget = "";
        optaCompetition = getOptaCompetition(jobj);
        taxonomyName = getTaxonomyName(jobj);
        taxonomyList = getTaxonomyList(jobj);
        taxonomy = getTaxonomy(jobj);
        seoPageUrl = jobj.optString(SEOPAGEURL);
        body = jobj.optString(Article.BODY);
        // The date starts at the current time, and an absent or unparseable createdAt keeps it
        // there. airdate then copies publishedTime, so both fields always match in this
        // constructor.
        long date = System.currentTimeMillis();
        try {
            String dateString = JSONUtil.manageString(jobj, "createdAt");
            if (dateString != null) {
                date = AppHelper.getSmileDateFormat().parse(dateString).getTime();
            }
        } catch (Exception e) {
            Log.e(Article.class.getSimpleName(), "Date parse error", e);
        }
        publishedTime = date;
        airdate = publishedTime;
        teaser = JSONUtil.manageString(jobj, TEASER);
        externalUrl = jobj.optString(EXTERNALURL);
        subHead = JSONUtil.manageString(jobj, SUB_HEAD);
        // Media-style objects have no featured media, media list or clip flag, so these fields are
        // fixed here.
        featuredMediaId = "";
        isFullEpisode = true;
        media = new ArrayList<>();
    }

    /**
     * Wraps text in the Unicode right-to-left mark and the pop-directional-formatting character.
     * String concatenation turns a null argument into the word null, so the result is never null.
     */
    private String getArabicString(String text) {
        return "\u200F" + text + "\u202C";
    }

    /**
     * Returns the last path segment of the URL; for example, "/video/abc123" gives "abc123". Any
     * exception during parsing returns null instead of propagating.
     */
    private String getDmVideoId(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getLastPathSegment();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scans the taxonomy entries in order and returns the first context.opta-competition value
     * above zero. Zero, negative, missing values and non-object slots are skipped, and -1 means
     * none matched.
     */
    private int getOptaCompetition(JSONObject jobj) {
        final JSONArray taxArray = jobj.optJSONArray(TAXONOMY);
        if (taxArray != null) {
            for (int i = 0; i < taxArray.length(); i++) {
                final JSONObject taxObj = taxArray.optJSONObject(i);
                if (taxObj != null) {
                    int opta = JSONUtil.manageInt(taxObj, -1, "context", "opta-competition");
                    if (opta > 0) {
                        return opta;
                    }
                }
            }
        }
        return -1;
    }

    private String getTaxonomy(JSONObject jsonObject) {
        JSONArray jArray = jsonObject.optJSONArray(TAXONOMY);
        if (jArray != null && jArray.length() > 0) {
            for (int i = 0; i < jArray.length(); i++) {
                final JSONObject taxObj = jArray.optJSONObject(i);
                if (taxObj != null && taxObj.optInt("type") == 1) {
                    return taxObj.optString(ID);
                }
            }
        }
        return null;
    }

    /**
     * Adds one ArticleTaxonomy per array slot. A non-object slot becomes an entry with a null name
     * and type 0, because the ArticleTaxonomy constructor ignores null, so the list length equals
     * the array length.
     */
    private List<ArticleTaxonomy> getTaxonomyList(JSONObject jsonObject) {
        List<ArticleTaxonomy> taxonomyList = new ArrayList<>();
        JSONArray jArray = jsonObject.optJSONArray(TAXONOMY);
        if (jArray != null) {
            for (int i = 0; i < jArray.length(); i++) {
                taxonomyList.add(new ArticleTaxonomy(jArray.optJSONObject(i)));
            }
        }
        return taxonomyList;
    }

    /**
     * Returns the name of the first taxonomy object whose type is 1, or null when there is no such
     * entry. A matching entry with no name yields an empty string from optString.
     */
    private String getTaxonomyName(JSONObject jsonObject) {
        JSONArray jArray = jsonObject.optJSONArray(TAXONOMY);
        if (jArray != null && jArray.length() > 0) {
            for (int i = 0; i < jArray.length(); i++) {
                final JSONObject taxObj = jArray.optJSONObject(i);
                if (taxObj != null && taxObj.optInt("type") == 1) {
                    return taxObj.optString("name");
                }
            }
        }
        return null;
    }

    /**
     * Replaces each known region path with its value from vodDfpMap, and a key missing from the
     * map deletes that path. The replacements run in sequence, so text produced by an earlier one
     * can be matched by a later one. For example, "/MENA/en/news" with MENA/en mapped to "x"
     * becomes "/x/news" and then "x/news". A null target is returned unchanged.
     */
    private String prepareAdvertisingCustomTarget(String target) {
        if (target == null) return target;
        Map<String, String> map = MelsazaApplication.getInstance().getDfpKeyConfig().vodDfpMap;
        String temp = target.replace("MENA/en", map.get("MENA/en") == null ? "" : map.get("MENA/en"));
        temp = temp.replace("MENA/fr", map.get("MENA/fr") == null ? "" : map.get("MENA/fr"));
        temp = temp.replace("MENA/ar", map.get("MENA/ar") == null ? "" : map.get("MENA/ar"));
        temp = temp.replace("france", map.get("france") == null ? "" : map.get("france"));
        temp = temp.replace("USA/en", map.get("USA/en") == null ? "" : map.get("USA/en"));
        temp = temp.replace("USA/esp", map.get("USA/esp") == null ? "" : map.get("USA/esp"));
        temp = temp.replace("australia", map.get("australia") == null ? "" : map.get("australia"));
        temp = temp.replace("APAC/hong_kong", map.get("APAC/hong_kong") == null ? "" : map.get("APAC/hong_kong"));
        temp = temp.replace("APAC/indonesia/id", map.get("APAC/indonesia/id") == null ? "" : map.get("APAC/indonesia/id"));
        temp = temp.replace("APAC/indonesia/en", map.get("APAC/indonesia/en") == null ? "" : map.get("APAC/indonesia/en"));
        temp = temp.replace("APAC/thailand/th", map.get("APAC/thailand/th") == null ? "" : map.get("APAC/thailand/th"));
        temp = temp.replace("APAC/thailand/en", map.get("APAC/thailand/en") == null ? "" : map.get("APAC/thailand/en"));
        temp = temp.replace("APAC/philippines", map.get("APAC/philippines") == null ? "" : map.get("APAC/philippines"));
        temp = temp.replace("APAC/malaysia", map.get("APAC/malaysia") == null ? "" : map.get("APAC/malaysia"));
        temp = temp.replace("APAC/newzealand", map.get("APAC/newzealand") == null ? "" : map.get("APAC/newzealand"));
        // Only one leading slash is removed. If MENA/en is unmapped, "/MENA/en/news" becomes
        // "//news" and then "/news".
        if (temp != null && temp.startsWith("/")) {
            temp = temp.substring(1);
        }
        return temp;

    }

    /**
     * Reads a full article object. Every final field is assigned on each path through this
     * constructor, and the right-to-left wrapping runs last so that it sees the finished text
     * fields.
     */
    public Article(Context context, JSONObject jobj) {
        optaEventId = 0;
        seoPageUrl = jobj.optString(SEOPAGEURL);
        body = jobj.optString(Article.BODY);
        url = jobj.optString(URI);
        authorName = JSONUtil.manageString(jobj, AUTHOR_NAME);
        headline = jobj.optString(HEADLINE);
        shortHeadline = jobj.optString(SHORT_HEADLINE);
        id = jobj.optString(ID);
        // Any exception while looking up or parsing publishedAt leaves the current time in place.
        long date = System.currentTimeMillis();
        try {
            String dateString = JSONUtil.manageString(jobj, PUBLISHED_AT);
            date = AppHelper.getSmileDateFormat().parse(dateString).getTime();
        } catch (Exception e) {
            Log.e(Article.class.getSimpleName(), "Date parse error", e);
        }
        publishedTime = date;

        // The air date is parsed only when present and otherwise defaults to the current time,
        // independent of publishedTime.
        long dateAirdate = System.currentTimeMillis();
        if (JSONUtil.manageString(jobj, AIR_DATE) != null) {
            try {
                String dateString = JSONUtil.manageString(jobj, AIR_DATE);
                if (dateString != null) {
                    dateAirdate = AppHelper.getSmileDateFormat().parse(dateString).getTime();
                }
            } catch (Exception e) {
                Log.e(Article.class.getSimpleName(), "Air date parse error", e);
            }
        }
        airdate = dateAirdate;

        teaser = JSONUtil.manageString(jobj, TEASER);
        externalUrl = jobj.optString(EXTERNALURL);
        subHead = JSONUtil.manageString(jobj, SUB_HEAD);

        // Adding the default category before the taxonomy entries keeps it at index 0 whenever it
        // exists.
        JSONObject defaultCategoryJson = jobj.optJSONObject(DEFAULT_CATEGORY);
        if (defaultCategoryJson != null) {
            articleCategories.add(new ArticleCategory(defaultCategoryJson));
        }

        final JSONArray taxArray = jobj.optJSONArray(TAXONOMY);
        if (taxArray != null) {
            for (int i = 0; i < taxArray.length(); i++) {
                if (taxArray.isNull(i)) continue;
                final JSONObject taxObj = taxArray.optJSONObject(i);
                if (taxObj != null) {
                    articleCategories.add(new ArticleCategory(taxObj));
                }
            }
        }

        // When the thumbnail key is present, it and featured_media_id are used as read. Otherwise
        // the featured media's numeric @id and resized thumbnail are used, then the first media
        // entry's resized or plain thumbnail.
        String thumbnailUrl = JSONUtil.manageString(jobj, CR_IMAGE_THUMBNAIL);
        String fMediaId = JSONUtil.manageString(jobj, FEATURED_MEDIA_ID);
        String crMediaId = JSONUtil.manageString(jobj, CR_MEDIA_ID);
        final JSONArray mediaArray = jobj.optJSONArray(KEY_MEDIA);
        if (thumbnailUrl == null) {
            fMediaId = JSONUtil.manageString(jobj, KEY_FEATURED_MEDIA, "@id");
            fMediaId = AppHelper.getNumberFromString(fMediaId);

            thumbnailUrl = JSONUtil.manageString(jobj, KEY_FEATURED_MEDIA, "context", "thumbnail_resized_800");
            if (TextUtils.isEmpty(thumbnailUrl) && mediaArray != null && mediaArray.length() >= 1) {
                // This falls back to the first media entry, or its nested media when it has one,
                // and throws if that entry is not a JSON object.
                JSONObject mediaObj = mediaArray.optJSONObject(0).optJSONObject(KEY_MEDIA);
                if (mediaObj == null) {
                    mediaObj = mediaArray.optJSONObject(0);
                }
                thumbnailUrl = JSONUtil.manageString(mediaObj, "context", "thumbnail_resized_800");
                if (TextUtils.isEmpty(thumbnailUrl)) {
                    thumbnailUrl = JSONUtil.manageString(mediaObj, "context", "thumbnail_url");
                }
            }
        }
        featuredMediaId = fMediaId;
        imageThumbnail = thumbnailUrl;

        media = new ArrayList<>();
        contentType = ContentType.NEWS_TYPE;
        String dm_video_link = null;
        String customTarget = null;
        // The media scan runs only when cr_media_id is empty. Otherwise media stays empty, the
        // type stays NEWS_TYPE, and dmVideoId and the advertising target stay null.
        if (TextUtils.isEmpty(crMediaId) && mediaArray != null) {
            for (int i = 0; i < mediaArray.length(); i++) {
                final JSONObject entityObj = mediaArray.optJSONObject(i);
                // An entry may wrap its data in a nested media object. When it does, the Media and
                // the type, id and target fields come from the inner object.
                JSONObject mediaObj = entityObj.optJSONObject(KEY_MEDIA);
                final Media m;
                if (mediaObj == null) {
                    mediaObj = entityObj;
                    m = new Media(entityObj);
                } else {
                    m = new Media(mediaObj);
                }
                final String caption = JSONUtil.manageString(entityObj, "caption");
                // The entry's own caption fills a Media caption that is empty or holds the text
                // "null".
                if (!TextUtils.isEmpty(caption) && (TextUtils.isEmpty(m.caption) || m.caption.equals("null"))) {
                    m.caption = caption;
                }
                media.add(m);
                final int type = JSONUtil.manageInt(mediaObj, "type");
                // This id and the custom target are overwritten on each pass, so they end up from
                // the first video entry, or from the last entry when there is no video.
                crMediaId = AppHelper.getNumberFromString(JSONUtil.manageString(mediaObj, KEY_ID));
                customTarget = JSONUtil.manageString(mediaObj, "context", "advertising_custom_target");
                // The scan stops at the first video. For [photo, video, photo], media holds two
                // items, the type is VIDEO_TYPE and mediaId comes from the video.
                if (type == TYPE_VIDEO) {
                    contentType = ContentType.VIDEO_TYPE;
                    dm_video_link = getDmVideoId(JSONUtil.manageString(mediaObj, URI));

                    break;
                }
                // A photo sets PHOTO_TYPE, and a later entry of another type does not reset it. A
                // later video still overrides it.
                if (type == TYPE_PHOTO) {
                    contentType = ContentType.PHOTO_TYPE;
                }
            }
        }
        mediaId = crMediaId;
        dmVideoId = dm_video_link;
        advertisingCustomTarget = prepareAdvertisingCustomTarget(customTarget);
        websiteUrl = jobj.optString(WEBSITE_URL);
        optaCompetition = getOptaCompetition(jobj);
        taxonomyName = getTaxonomyName(jobj);
        taxonomyList = getTaxonomyList(jobj);
        taxonomy = getTaxonomy(jobj);
        // Only a videoClip value of 2 marks a full episode.
        isFullEpisode = JSONUtil.manageInt(jobj, VIDEO_CLIP) == 2;

        // The wrapped strings are what getters, toJson and writeToParcel see afterwards.
        if (LocaleHelper.isMenaArabic()) {
            headline = getArabicString(headline);
            shortHeadline = getArabicString(shortHeadline);
            teaser = getArabicString(teaser);
            subHead = getArabicString(subHead);
            body = getArabicString(body);
        }

    }

    /**
     * Two articles are equal when their id strings compare equal. Any non-Article or null argument
     * gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Article)) {
            return false;
        }
        return id.compareTo(((Article) obj).id) == 0;
    }

    /**
     * Formats once and caches the result. publishedTime is final, so the cached text cannot go
     * stale.
     */
    public String getDate() {
        if (TextUtils.isEmpty(mDate)) {
            mDate = format.format(publishedTime);
        }
        return mDate;
    }

    public String getFullDate() {
        if (TextUtils.isEmpty(mFullDate)) {
            mFullDate = estat_format.format(publishedTime);
        }
        return mFullDate;
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * Falls back to the full headline when the short one is null or empty.
     */
    public String getShortHeadline() {
        return !TextUtils.isEmpty(shortHeadline) ? shortHeadline : headline;
    }

    /**
     * Returns websiteUrl, not the uri held in url.
     */
    public String getUrl() {
        return websiteUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shortHeadline);
        dest.writeString(headline);
        dest.writeString(url);
        dest.writeString(id);
        dest.writeString(body);
        dest.writeString(seoPageUrl);
        dest.writeLong(publishedTime);
        dest.writeLong(airdate);
        dest.writeString(teaser);
        dest.writeString(externalUrl);
        // -1 stands for a null type; any other value is the enum ordinal.
        dest.writeInt(contentType == null ? -1 : contentType.ordinal());
        dest.writeString(imageThumbnail);
        dest.writeString(dmVideoId);
        dest.writeString(mediaId);
        dest.writeString(websiteUrl);
        dest.writeString(featuredMediaId);
        dest.writeInt(optaCompetition);
        dest.writeString(subHead);
        dest.writeString(authorName);
        dest.writeTypedList(media);
        dest.writeTypedList(articleCategories);
        dest.writeString(taxonomyName);
        dest.writeString(taxonomy);
        dest.writeTypedList(taxonomyList);
        dest.writeString(mDate);
        dest.writeString(mFullDate);
        dest.writeString(advertisingCustomTarget);
        dest.writeByte(isFullEpisode ? (byte) 1 : (byte) 0);
        dest.writeLong(optaEventId);
    }

    /**
     * Reads fields in writeToParcel's order. The lists are rebuilt through the CREATOR of each
     * element type.
     */
    protected Article(Parcel in) {
        shortHeadline = in.readString();
        headline = in.readString();
        url = in.readString();
        id = in.readString();
        body = in.readString();
        seoPageUrl = in.readString();
        publishedTime = in.readLong();
        airdate = in.readLong();
        teaser = in.readString();
        externalUrl = in.readString();
        int tmpContentType = in.readInt();
        // The ordinal indexes ContentType.values(), so reordering the enum constants changes which
        // type an ordinal maps to.
        contentType = tmpContentType == -1 ? null : ContentType.values()[tmpContentType];
        imageThumbnail = in.readString();
        dmVideoId = in.readString();
        mediaId = in.readString();
        websiteUrl = in.readString();
        featuredMediaId = in.readString();
        optaCompetition = in.readInt();
        subHead = in.readString();
        authorName = in.readString();
        media = in.createTypedArrayList(Media.CREATOR);
        articleCategories = in.createTypedArrayList(ArticleCategory.CREATOR);
        taxonomyName = in.readString();
        taxonomy = in.readString();
        taxonomyList = in.createTypedArrayList(ArticleTaxonomy.CREATOR);
        mDate = in.readString();
        mFullDate = in.readString();
        advertisingCustomTarget = in.readString();
        isFullEpisode = in.readByte() != 0;
        optaEventId = in.readLong();
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    /**
     * Writes a subset of fields under the keys the Context constructor reads, and always sets
     * is_vod to true. A JSONException returns null rather than a partial object.
     */
    public JSONObject toJson(Context context) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put(PUBLISHED_AT, publishedTime);
            jobj.put(AIR_DATE, airdate);
            jobj.put(HEADLINE, headline);
            jobj.put(SHORT_HEADLINE, shortHeadline);
            jobj.put(TEASER, teaser);
            jobj.put(Article.BODY, body);
            jobj.put(SEOPAGEURL, seoPageUrl);
            jobj.put(IS_VOD, true);
            jobj.put(CR_IMAGE_THUMBNAIL, imageThumbnail);
            jobj.put(CR_MEDIA_ID, mediaId);
            jobj.put(WEBSITE_URL, websiteUrl);
            jobj.put(SUB_HEAD, subHead);
        } catch (JSONException e) {
            Log.w("zzz", "can't create json from article");
            return null;
        }
        return jobj;
    }

    @Override
    public String toString() {
        try {
            return getShortHeadline() + " " + DateHelper.getLocalizedDateFormatter(MelsazaApplication.getInstance(), "MMM dd yyyy, HH:mm").format(publishedTime);
        } catch (Exception e) {
            return getShortHeadline();
        }
    }

    /**
     * Ordinals of these constants are written to parcels.
     */
    public enum ContentType {
        NEWS_TYPE,
        VIDEO_TYPE,
        PHOTO_TYPE
    }
}
