/*
 * Wraps a lazily built Retrofit service in methods that each send one request and turn the raw
 * string body into domain objects through a SmileRxParser function, returning an RxJava Single.
 * The service is built on first use and kept in a static field, so all instances share one HTTP
 * client, response cache and base URL. Because the call adapter is created with the IO scheduler,
 * every returned Single subscribes on that scheduler without the caller adding one. Most methods
 * are a single call plus a map. getContentClustersWithTaxonomy is the multi-step flow: it resolves
 * a cluster list from one of three sources, then sends one highlight request per cluster context
 * and groups the answers per cluster.
 */
package com.galvimex.beinmaster.api.smile;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.about.AboutSmile;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.bo.menu.Taxonomy;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.ContentCluster;
import com.galvimex.beinmaster.bo.smile.MainBlock;
import com.galvimex.beinmaster.bo.smile.MediaInfo;
import com.galvimex.beinmaster.bo.smile.Site;
import com.galvimex.beinmaster.bo.smile.VideoStream;
import com.galvimex.beinmaster.entity.DropdownElement;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class SmileApiManager {

    private static final boolean IS_INTEGRATION = false;
    /**
     * Shared by every SmileApiManager instance; it stays null until the first getApiService call
     * builds it.
     */
    private static SmileService mSmileService;

    /**
     * Builds the service once and returns the same object afterwards, so the base URL is read only
     * on that first call. The scalars converter means each interface method yields the body as a
     * plain String; each public method below does its own parsing in map.
     */
    private SmileService getApiService() {
        if (mSmileService == null) {
            // Uses the cache from BeinApi, so responses are cached in the same place as BeinApi's
            // client, with a 20 second connect timeout and a 37 second read timeout.
            final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                    .cache(BeinApi.getClientCache())
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(37, TimeUnit.SECONDS);
            mSmileService = new Retrofit.Builder()
                    .baseUrl(getSmileBaseUrl(MelsazaApplication.getInstance()))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .client(okHttpClientBuilder.build())
                    .build()
                    .create(SmileService.class);
        }
        return mSmileService;
    }

    /**
     * Returns the built-in default only when no context is available; otherwise the string
     * resource decides the host.
     */
    private static String getSmileBaseUrl(Context context) {
        String url = "https://api.broadcaster.example/";
        if (context != null) {
            url = context.getString(R.string.smile_base_url);
        }
        return url;
    }

    public Single<AboutSmile> getAboutData(@NonNull String siteId) {
        return getApiService().getAboutData(siteId).map(SmileRxParser.PARSE_ABOUT_DATA);
    }

    public Single<ArrayList<Article>> getArticlesByType(ArticleType type, int startIndex, int endIndex, String locale, String optaId) {
        // The extra query value is "1" only when an opta id is given and null otherwise, so the
        // two always travel together.
        final String optaFeedsQuery = optaId != null ? "1" : null;
        // The locale fills two separate parameters of the endpoint; the ArticleType is sent as its
        // wire value ("1", "2" or "3").
        return getApiService().GetArticlesByType(type.getValue(), startIndex, endIndex, locale, locale, optaId, optaFeedsQuery)
                .map(SmileRxParser.parseArticlesByType(MelsazaApplication.getInstance()));
    }

    public Single<List<Article>> getCategoriesContent(List<String> ids, int startIndex, int itemsBlock) {
        return getApiService().getCategoriesContent(ids, startIndex, itemsBlock)
                .map(SmileRxParser.parseContentCategory(MelsazaApplication.getInstance()));
    }

    public Single<List<Article>> getCategoriesContentManualType(List<String> ids, int startIndex, int itemsBlock) {
        return getApiService().getCategoriesContentManualType(ids, startIndex, itemsBlock)
                .map(SmileRxParser.parseContentCategory(MelsazaApplication.getInstance()));
    }

    public Single<ArrayList<Article>> getClipsMedia(String opta_id, String type) {
        return getApiService().getClipsMedia(opta_id, type).map(SmileRxParser.parseMediaArticle());
    }

    public Single<ArrayList<ContentCluster>> getContentClusters(@NonNull String clusterIds) {
        // The same id string fills two parameters of the endpoint.
        return getApiService().GetContentClusters(clusterIds, clusterIds).map(SmileRxParser.PARSE_CONTENT_CLUSTERS);
    }

    public Single<ArrayList<ContentCluster>> getContentClustersPersonal(@NonNull String clusterIds) {
        return getApiService().GetContentClustersPersonalBlock(clusterIds).map(SmileRxParser.PARSE_CONTENT_CLUSTERS);
    }

    /**
     * Chooses where clusters come from. With no taxonomy id it asks for the personal clusters of
     * clusterIds. With a taxonomy id, clusterIds is ignored and the stored site id is sent in its
     * place. An id with neither taxonomy prefix is first mapped through getTaxonomyKey, which adds
     * one extra request before the clusters are fetched. A prefixed id has its number taken out
     * locally instead.
     */
    public Single<ArrayList<Pair<ContentCluster, ArrayList<Article>>>> getContentClustersWithTaxonomy(@NonNull String clusterIds,
                                                                                                       @Nullable String taxonomyClusterId) {
        Single<ArrayList<ContentCluster>> contentClusters;
        if (taxonomyClusterId != null) {
            if (!taxonomyClusterId.startsWith("taxonomy_") && !taxonomyClusterId.startsWith("/taxonomies")) {
                contentClusters = BeinApi.getSmileApiManager().getTaxonomyKey(taxonomyClusterId)
                        .flatMap(id -> getContentWithCategoryClusters(PreferenceHelper.getSiteId(), id));
            } else {
                final String taxonomyId = AppHelper.getNumberFromString(taxonomyClusterId);
                contentClusters = getContentWithCategoryClusters(PreferenceHelper.getSiteId(), taxonomyId);
            }
        } else {
            contentClusters = getContentClustersPersonal(clusterIds);
        }
        // Folds the clusters into (cluster, articles) pairs. The chain starts from a Single that
        // emits an empty list, and each cluster context adds one highlight request through
        // zipWith. The result therefore emits once after every request has finished. Null or empty
        // clusters give an empty list, and a cluster with no contexts gets no pair. For example,
        // cluster A with contexts c1 and c2 and cluster B with c3 make three requests and give
        // [(A,[a1,a2]),(B,[a3])].
        return contentClusters.flatMap(clusters -> {
            Single<ArrayList<Pair<ContentCluster, ArrayList<Article>>>> finalRes =
                    Single.create(emitter -> emitter.onSuccess(new ArrayList<>()));

            if (clusters != null) {
                for (ContentCluster cluster : clusters) {
                    // Each context string is sent as the opta id argument of getHighlightInfo,
                    // together with the stored site id.
                    for (String context : cluster.contexts) {
                        // A failed highlight request yields an empty article so the whole chain still completes
                        finalRes = finalRes.zipWith(BeinApi
                                        .getSmileApiManager()
                                        .getHighlightInfo(context, PreferenceHelper.getSiteId())
                                        .onErrorResumeNext(Single.just(new Article(new JSONObject()))),
                                (collect, value) -> {
                                    // The accumulator is one list mutated by every step. It is
                                    // searched for an existing pair of this cluster so that later
                                    // contexts add to it instead of creating a second entry.
                                    // Clusters that compare equal share one pair, and pairs keep
                                    // the order in which their clusters first appeared.
                                    for (Pair<ContentCluster, ArrayList<Article>> clusterArticles : collect) {
                                        if (clusterArticles.first != null && clusterArticles.first.equals(cluster)) {
                                            clusterArticles.second.add(value);
                                            return collect;
                                        }
                                    }
                                    // Reached for the first context of a cluster. It creates the
                                    // pair with a one-article list, and the following contexts
                                    // append to that list.
                                    ArrayList<Article> articles = new ArrayList<>();
                                    articles.add(value);
                                    collect.add(new Pair<>(cluster, articles));
                                    return collect;
                                });
                    }
                }
            }

            return finalRes;
        });
    }

    public Single<ArrayList<ContentCluster>> getContentVideoClusters(@NonNull String clusterIds) {
        return getApiService().GetContentVideoClusters(clusterIds, clusterIds).map(SmileRxParser.PARSE_CONTENT_CLUSTERS);
    }

    /**
     * Both arguments are required: the first fills two endpoint parameters and the second is sent
     * as the category filter.
     */
    public Single<ArrayList<ContentCluster>> getContentWithCategoryClusters(@NonNull String clusterIds, @NonNull String category) {
        return getApiService().GetContentWithCategoryClusters(clusterIds, clusterIds, category).map(SmileRxParser.PARSE_CONTENT_CLUSTERS);
    }

    /**
     * Needs non-null category and tag because both are tested with isEmpty. Both set uses the
     * combined endpoint, and only a category uses the category endpoint. Every other case,
     * including both empty, falls to the tag endpoint, so empty category and tag send an empty
     * tag.
     */
    public Single<ArrayList<Article>> getFilteredVideos(String locale, String category, String tag) {
        Single<String> api;
        if (!category.isEmpty() && !tag.isEmpty()) {
            api = getApiService().getFilteredVideos(locale, locale, category, tag);
        } else {
            if (!category.isEmpty()) {
                api = getApiService().getFilteredVideosByCategory(locale, locale, category);
            } else {
                api = getApiService().getFilteredVideosByTag(locale, locale, tag);
            }
        }
        return api.map(SmileRxParser.PARSE_FILTERED_VIDEOS(MelsazaApplication.getInstance()));
    }

    /**
     * The site id fills two parameters. Failures are not caught here; the caller in
     * getContentClustersWithTaxonomy adds its own fallback.
     */
    public Single<Article> getHighlightInfo(String optaId, String siteId) {
        return getApiService().GetSmileHighlightInfo(optaId, siteId, siteId)
                .map(SmileRxParser.parseHighlightInfo(MelsazaApplication.getInstance()));
    }

    public Single<ArrayList<Article>> getHighlightsMedia(String optaId, String version) {
        return getApiService().getHighlightsMedia(optaId, version).map(SmileRxParser.parseMediaArticle());
    }

    public Single<ArrayList<MainBlock>> getLayoutWithTaxonomy(String siteId) {
        // Requests the layout of the given site and parses it into main blocks, using the layout
        // parser and not the personal one.
        return getApiService().GetLayout(siteId).map(SmileRxParser.PARSE_MAIN_BLOCKS_FROM_LAYOUTS);
    }

    public Single<ArrayList<MainBlock>> getMainBlocksPersonal(String personalisationId) {
        // Sends only the last path segment, so "a/b/7" becomes "7". split drops trailing empty
        // strings, so "a/b/" gives "b". An input made only of slashes, such as "/", splits to an
        // empty array and falls back to "0".
        final String[] split = personalisationId.split("/");
        final String id = split.length > 0 ? split[split.length - 1] : "0";
        return getApiService().GetMainBlocksPersonalisation(id).map(SmileRxParser.PARSE_PERSONAL_MAIN_BLOCKS);
    }

    public Single<VideoStream> getMediaStream(String version) {
        // Any error, from the request or from parsing, is replaced by an empty VideoStream, so
        // subscribers never get onError from this call.
        return getApiService().getMediaStream(version).map(SmileRxParser.PARSE_MEDIA_STREAM).onErrorResumeNext(Single.just(new VideoStream()));
    }

    public Single<String> getMediaUtl(String opta_id, String type) {
        return getApiService().getMediaUrl(opta_id, type).map(SmileRxParser.PARSE_MEDIA_URL);
    }

    /**
     * Picks an endpoint per menu kind. HEADER and the default branch send the same request with 0
     * and 0, and PINBAR uses 3 and 1 on the same endpoint. SPORT and LEAGUES also send the search
     * text and switch to separate endpoints when AppHelper.isFrance() is true. Every branch uses
     * the same parser, so all results have one shape.
     */
    public Single<Pair<ArrayList<NavMenuComp>, Boolean>> getNavigationDrawerMenuItems(String siteId, int layoutId, String search, RequestManagerHelper.RequestTypeMenuItem requestType) {
        Single<Pair<ArrayList<NavMenuComp>, Boolean>> api;
        switch (requestType) {
            case HEADER:
                api = getApiService().GetNavigationDrawerMenu(siteId, layoutId, 0, 0).map(SmileRxParser.parseNavigationDrawerMenu(MelsazaApplication.getInstance()));
                break;
            case SPORT:
                if (AppHelper.isFrance()) {
                    api = getApiService().GetNavigationDrawerMenuSportsFrance(siteId, layoutId, 0, search).map(SmileRxParser.parseNavigationDrawerMenu(MelsazaApplication.getInstance()));
                } else {
                    api = getApiService().GetNavigationDrawerMenuSports(siteId, layoutId, 0, search).map(SmileRxParser.parseNavigationDrawerMenu(MelsazaApplication.getInstance()));
                }
                break;
            case LEAGUES:
                if (AppHelper.isFrance()) {
                    api = getApiService().GetNavigationDrawerMenuLeaguesFrance(siteId, layoutId, search).map(SmileRxParser.parseNavigationDrawerMenu(MelsazaApplication.getInstance()));
                } else {
                    api = getApiService().GetNavigationDrawerMenuLeagues(siteId, layoutId, search).map(SmileRxParser.parseNavigationDrawerMenu(MelsazaApplication.getInstance()));
                }
                break;
            case PINBAR:
                api = getApiService().GetNavigationDrawerMenu(siteId, layoutId, 3, 1).map(SmileRxParser.parseNavigationDrawerMenu(MelsazaApplication.getInstance()));
                break;
            default:
                api = getApiService().GetNavigationDrawerMenu(siteId, layoutId, 0, 0).map(SmileRxParser.parseNavigationDrawerMenu(MelsazaApplication.getInstance()));
                break;
        }
        return api;
    }

    public Single<ArrayList<Article>> getOptaEventsMedia(String opta_id, long id, String type) {
        // The numeric id is sent with a "g" prefix, so 12345 becomes "g12345".
        return getApiService().getOptaEventsMedia(opta_id, "g" + id, type).map(SmileRxParser.parseMediaArticle());
    }

    public Single<String> getPersonalLayout(String site_id) {
        return getApiService().GetLayoutPersonalisation(site_id).map(SmileRxParser.PARSE_PERSONAL_LAYOUT);
    }

    /**
     * The relation and profile arrays are passed through unchanged. The body is parsed with the
     * same parser as getArticlesByType.
     */
    public Single<ArrayList<Article>> getPersonalisationNews(Object[] relations, Object[] profiles, int startIndex, int endIndex, String locale) {
        return getApiService().GetMobilePersonalisationBlock(startIndex, endIndex, locale, relations, profiles)
                .map(SmileRxParser.parseArticlesByType(MelsazaApplication.getInstance()));
    }

    public Single<ArrayList<DropdownElement>> getPlaylists(Context context, String locale) {
        // A null context falls back to the application instance, so the parser always gets a
        // context. getSports does the same.
        return getApiService().getPlaylists(locale)
                .map(SmileRxParser.PARSE_PLAYLISTS_DROPDOWN(context == null ? MelsazaApplication.getInstance() : context));
    }

    public Single<ArrayList<Article>> getRelatedNewsByTaxonomy(String locale, String taxonomyId, int size) {
        return getApiService().getRelatedNewsByTaxonomy(locale, locale, size, taxonomyId)
                .map(SmileRxParser.parseVideosByTaxonomy(MelsazaApplication.getInstance()));
    }

    public Single<ArrayList<Article>> getRelatedVideosByTaxonomy(String locale, String taxonomyId, int size) {
        return getApiService().getRelatedVideosByTaxonomy(locale, locale, size, taxonomyId)
                .map(SmileRxParser.parseVideosByTaxonomy(MelsazaApplication.getInstance()));
    }

    public Single<ArrayList<Taxonomy>> getReplayVideosTags(String site_id) {
        return getApiService().getReplayVideosTags(site_id).map(SmileRxParser.PARSE_TAXONOMIES);
    }

    public Single<Site> getSite() {
        return getApiService().getSite().map(SmileRxParser.parseSiteId(MelsazaApplication.getInstance()));
    }

    public Single<MediaInfo> getSmileMediaInfo(String fixtureId) {
        // Removes at most one leading slash, so "/123" becomes "123" while "//123" keeps one
        // slash.
        if (fixtureId.startsWith("/")) {
            fixtureId = fixtureId.substring(1);
        }
        return getApiService().getSmileMediaInfo(fixtureId).map(SmileRxParser.PARSE_MEDIA_INFO);
    }

    public Single<ArrayList<DropdownElement>> getSports(Context context, String locale) {
        return getApiService().getSports(locale)
                .map(SmileRxParser.PARSE_SPORTS_DROPDOWN(context == null ? MelsazaApplication.getInstance() : context));
    }

    public Single<NavMenuComp> getSuperPin(String siteId) {
        return getApiService().GetSuperPin(siteId).map(SmileRxParser.parseSuperPin(MelsazaApplication.getInstance()));
    }

    public Single<Taxonomy> getTaxonomy(@NonNull String layoutId, @Nullable String locale) {
        // A null locale is passed on as it is, and the third argument is always "1".
        return getApiService().getTaxonomy(layoutId, locale, "1").map(SmileRxParser.PARSE_SMILE_TAXONOMY);
    }

    public Single<String> getTaxonomyByOptaId(String site_id, String opta_id) {
        return getApiService().GetTaxonomyByOptaId(site_id, opta_id).map(SmileRxParser.PARSE_TAXONOMY_ID);
    }

    public Single<String> getTaxonomyKey(@NonNull String perform_id) {
        // Used in getContentClustersWithTaxonomy to turn an id without a taxonomy prefix into the
        // key that getContentWithCategoryClusters needs.
        return getApiService().GetTaxonomyPerformMappingKey(perform_id).map(SmileRxParser.PARSE_TAXONOMY_KEY);
    }

    public Single<ArrayList<Article>> getTeamArticlesByType(int startIndex, int endIndex, String optaTeam1Id, List<String> optaTeam2Id, String version) {
        Single<String> api;
        // The list must be non-null. An empty list selects the overload without a second team, and
        // a non-empty list sends all its ids. In both cases the first team id fills two
        // parameters.
        if (optaTeam2Id.isEmpty()) {
            api = getApiService().getTeamArticlesByType(startIndex, endIndex, optaTeam1Id, optaTeam1Id, version);
        } else {
            api = getApiService().getTeamArticlesByType(startIndex, endIndex, optaTeam1Id, optaTeam1Id, optaTeam2Id, version);
        }
        return api.map(SmileRxParser.parseArticlesByType(MelsazaApplication.getInstance()));
    }

    public Single<ArrayList<NavMenuTeam>> getTeams(String siteId, String league, String optaId) {
        return getApiService().getTeams(siteId, league, optaId).map(SmileRxParser.PARSE_MENU_TEAMS);
    }

    public Single<ArrayList<Article>> getVideosByTaxonomy(String locale, String taxonomyId) {
        return getApiService().GetVideosByTaxonomy(locale, locale, taxonomyId)
                .map(SmileRxParser.parseVideosByTaxonomy(MelsazaApplication.getInstance()));
    }

    public Single<ArrayList<Article>> getVideosByTaxonomyAndCompetition(String locale, String taxonomyId, String competitionId, int size) {
        return getApiService().GetVideosByTaxonomyAndCompetition(locale, locale, size, taxonomyId, competitionId)
                .map(SmileRxParser.parseVideosByTaxonomy(MelsazaApplication.getInstance()));
    }

    public Single<ArrayList<Taxonomy>> getVideosTags(String siteId) {
        return getApiService().GetVideosTags(siteId).map(SmileRxParser.PARSE_TAXONOMIES);
    }

    /**
     * Same request as the two-argument version plus a size limit; both use the same parser.
     */
    public Single<ArrayList<Article>> getVideosByTaxonomy(String locale, String taxonomyId, int size) {
        return getApiService().GetVideosByTaxonomy(locale, locale, size, taxonomyId)
                .map(SmileRxParser.parseVideosByTaxonomy(MelsazaApplication.getInstance()));
    }

    /**
     * Same branching as the overload above, with the article type's wire value sent first.
     */
    public Single<ArrayList<Article>> getTeamArticlesByType(ArticleType type, int startIndex, int endIndex, String optaTeam1Id, List<String> optaTeam2Id, String version) {
        Single<String> api;
        if (optaTeam2Id.isEmpty()) {
            api = getApiService().getTeamArticlesByType(type.getValue(), startIndex, endIndex, optaTeam1Id, optaTeam1Id, version);
        } else {
            api = getApiService().getTeamArticlesByType(type.getValue(), startIndex, endIndex, optaTeam1Id, optaTeam1Id, optaTeam2Id, version);
        }
        return api.map(SmileRxParser.parseArticlesByType(MelsazaApplication.getInstance()));
    }

    /**
     * Each constant carries the string sent to the API as the article type, read through getValue.
     */
    public enum ArticleType {
        TYPE_NEWS("1"),
        TYPE_PHOTOS("2"),
        TYPE_VIDEOS("3");

        private String value;

        ArticleType(String type) {
            value = type;
        }

        public String getValue() {
            return value;
        }
    }

    public enum WorkerType {
        SMILE_GET_VIDEOS,
        SMILE_GET_PHOTOS
    }
}
