/*
 * Declares GET endpoints of a content API for Retrofit to implement. Each one returns an RxJava
 * Single that emits the response body as a raw String, so callers parse the JSON themselves. Fixed
 * filters such as status, channel, type and sort order are written into each path's query string,
 * and Retrofit appends the method's @Query arguments after them. Paths start with a slash, so they
 * resolve from the host root of the configured base URL. A null @Query argument is left out of the
 * request, which is what makes a filter optional here.
 */
package com.galvimex.beinmaster.api.smile;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SmileService {
    /**
     * Fixed filters keep status 5 and channel 2, newest first. Passing null for categoryId or
     * categoryChildren drops that filter: for example type "1", 10 items and page 2 with no
     * category sends only type, itemsPerPage, page, site and siteView.
     */
    @GET("/contents?status=5&channels=2&order[publishedAt]=desc")
    Single<String> GetArticlesByType(@Query("type") String type, @Query("itemsPerPage") int itemsPerPage, @Query("page") int page, @Query("site") String site, @Query("siteView") String siteView, @Query("category[id][]") String categoryId, @Query("category[children]") String categoryChildren);

    /**
     * Returns clusters of type 1 in sorting order. The personal-block variant below hits the same
     * query but sends no siteView.
     */
    @GET("/contentclusters?type=1&status=1&order[sorting]=asc")
    Single<String> GetContentClusters(@Query("site") String site, @Query("siteView") String siteView);

    @GET("/contentclusters?type=1&status=1&order[sorting]=asc")
    Single<String> GetContentClustersPersonalBlock(@Query("site") String site);

    /**
     * Same cluster endpoint, with type 3 instead of 1. The taxonomy variant below uses type 2 and
     * adds a taxonomy filter.
     */
    @GET("/contentclusters?type=3&status=1&order[sorting]=asc")
    Single<String> GetContentVideoClusters(@Query("site") String site, @Query("siteView") String siteView);

    @GET("/contentclusters?type=2&status=1&order[sorting]=asc")
    Single<String> GetContentWithCategoryClusters(@Query("site") String site, @Query("siteView") String siteView, @Query("taxonomy") String taxonomy);

    @GET("/layouts")
    Single<String> GetLayout(@Query("taxonomy") String taxonomy);

    /**
     * Retrofit URL-encodes path values, so a site value containing a slash becomes one encoded
     * segment rather than extra path levels.
     */
    @GET("/sites/{site}")
    Single<String> GetLayoutPersonalisation(@Path("site") String site);

    @GET("/layouts/{id}")
    Single<String> GetMainBlocksPersonalisation(@Path("id") String id);

    /**
     * Each array element becomes its own repeated parameter through toString, so categoryIds {4,
     * 7} sends categories[id][]=4&categories[id][]=7. This method uses the plural categories and
     * tags keys, unlike GetArticlesByType.
     */
    @GET("/contents?status=5&channels=2&order[publishedAt]=desc")
    Single<String> GetMobilePersonalisationBlock(@Query("itemsPerPage") int itemsPerPage, @Query("page") int page, @Query("site") String site, @Query("categories[id][]") Object[] categoryIds, @Query("tags[id][]") Object[] tagIds);

    @GET("/menus?order[title]=asc&itemsPerPage=50d&status=1")
    Single<String> GetNavigationDrawerMenu(@Query("site") String site, @Query("page") int page, @Query("placement") int placement, @Query("lvl") int lvl);

    /**
     * Adds the taxonomy.sport=1 filter to the base menu query. The France variant below is
     * otherwise identical but sends no sport filter.
     */
    @GET("/menus?order[title]=asc&itemsPerPage=50d&status=1&taxonomy.sport=1")
    Single<String> GetNavigationDrawerMenuLeagues(@Query("site") String site, @Query("page") int page, @Query("parent") String parent);

    @GET("/menus?order[title]=asc&itemsPerPage=50d&status=1")
    Single<String> GetNavigationDrawerMenuLeaguesFrance(@Query("site") String site, @Query("page") int page, @Query("parent") String parent);

    /**
     * Sorts by lft rather than title, with placement and parent narrowing the menu level. The
     * France variant again drops the sport filter.
     */
    @GET("/menus?order[lft]=asc&itemsPerPage=50d&status=1&taxonomy.sport=1")
    Single<String> GetNavigationDrawerMenuSports(@Query("site") String site, @Query("page") int page, @Query("placement") int placement, @Query("parent") String parent);

    @GET("/menus?order[lft]=asc&itemsPerPage=50d&status=1")
    Single<String> GetNavigationDrawerMenuSportsFrance(@Query("site") String site, @Query("page") int page, @Query("placement") int placement, @Query("parent") String parent);

    @GET("/contents/{content_id}")
    Single<String> GetSmileHighlightInfo(@Path("content_id") String contentId, @Query("site") String site, @Query("siteView") String siteView);

    @GET("/superpins/{site}")
    Single<String> GetSuperPin(@Path("site") String site);

    @GET("/teams")
    Single<String> GetTaxonomyByOptaId(@Query("site") String site, @Query("optaId") String optaId);

    @GET("/taxonomies")
    Single<String> GetTaxonomyPerformMappingKey(@Query("performMappingKey") String performMappingKey);

    /**
     * The caller chooses the page size here. The overload below sends the same query with
     * itemsPerPage fixed at 5 in the path.
     */
    @GET("/contents?type=3&order[publishedAt]=desc")
    Single<String> GetVideosByTaxonomy(@Query("site") String site, @Query("siteView") String siteView, @Query("itemsPerPage") int itemsPerPage, @Query("taxonomy[]") String taxonomy);

    @GET("/contents?itemsPerPage=5&type=3&order[publishedAt]=desc")
    Single<String> GetVideosByTaxonomy(@Query("site") String site, @Query("siteView") String siteView, @Query("taxonomy[]") String taxonomy);

    @GET("/contents?type=3&order[publishedAt]=desc")
    Single<String> GetVideosByTaxonomyAndCompetition(@Query("site") String site, @Query("siteView") String siteView, @Query("itemsPerPage") int itemsPerPage, @Query("category[id]") String categoryId, @Query("taxonomy[]") String taxonomy);

    @GET("/dropdowns?reference=video_central_tag")
    Single<String> GetVideosTags(@Query("site") String site);

    /**
     * There is no fixed path: the argument is the whole request URL, and it is resolved against
     * the base URL only if it is relative.
     */
    @GET
    Single<String> getAboutData(@Url String url);

    /**
     * Pages by offset instead of page number. Each list entry is sent as its own categories[id][]
     * value, and an empty list sends none, so the result is then not filtered by category.
     */
    @GET("/contents?&order[publishedAt]=desc")
    Single<String> getCategoriesContent(@Query("categories[id][]") List<String> categoryIds, @Query("itemsPerPage") int itemsPerPage, @Query("offset") int offset);

    /**
     * Fetches specific contents by id, each repeated as an ids[] value, with the same offset
     * paging.
     */
    @GET("/contents?&order[publishedAt]=desc")
    Single<String> getCategoriesContentManualType(@Query("ids[]") List<String> ids, @Query("itemsPerPage") int itemsPerPage, @Query("offset") int offset);

    /**
     * The path already carries dm_tag[]=clip, and the tag argument adds a second dm_tag[] value
     * rather than replacing it. A null tag sends only clip.
     */
    @GET("/media?order[createdAt]=desc&type=2&dm_tag[]=clip")
    Single<String> getClipsMedia(@Query("site") String site, @Query("dm_tag[]") String tag);

    @GET("/contentclusters?type=1&status=1&order[publishedAt]=desc")
    Single<String> getContentClustersWithTaxonomy(@Query("site") String site, @Query("taxonomy") String taxonomy);

    @GET("/contents?type=3&status=5&order[publishedAt]=desc&orphan.category=0")
    Single<String> getFilteredVideos(@Query("site") String site, @Query("siteView") String siteView, @Query("categories[id][0]") String categoryId, @Query("tags[id][0]") String tagId);

    @GET("/contents?type=3&status=5&order[publishedAt]=desc&orphan.category=0")
    Single<String> getFilteredVideosByCategory(@Query("site") String site, @Query("siteView") String siteView, @Query("categories[id][0]") String categoryId);

    @GET("/contents?type=3&status=5&order[publishedAt]=desc&orphan.category=0")
    Single<String> getFilteredVideosByTag(@Query("site") String site, @Query("siteView") String siteView, @Query("tags[id][0]") String tagId);

    @GET("/media?order[createdAt]=desc&type=2&dm_tag[]=highlight")
    Single<String> getHighlightsMedia(@Query("site") String site, @Query("dm_tag[]") String tag);

    @GET("/media/{mediaId}/stream-source-url")
    Single<String> getMediaStream(@Path("mediaId") String mediaId);

    @GET("/media/{mediaId}/thumbor/{size}")
    Single<String> getMediaUrl(@Path("mediaId") String mediaId, @Path("size") String size);

    /**
     * The two dm_tag[] arguments are sent as two values of the same key, in argument order.
     */
    @GET("/media?order[createdAt]=desc&type=2")
    Single<String> getOptaEventsMedia(@Query("site") String site, @Query("dm_tag[]") String firstTag, @Query("dm_tag[]") String secondTag);

    /**
     * Same request as GetVideosTags.
     */
    @GET("/dropdowns?reference=video_central_tag")
    Single<String> getPlaylists(@Query("site") String site);

    /**
     * Always fetches the first page of type 1 items. The videos variant below asks for type 3.
     */
    @GET("/contents?type=1&status=5&channels=2&page=1&order[publishedAt]=desc")
    Single<String> getRelatedNewsByTaxonomy(@Query("site") String site, @Query("siteView") String siteView, @Query("itemsPerPage") int itemsPerPage, @Query("category[id][]") String categoryId);

    @GET("/contents?type=3&status=5&channels=2&page=1&order[publishedAt]=desc")
    Single<String> getRelatedVideosByTaxonomy(@Query("site") String site, @Query("siteView") String siteView, @Query("itemsPerPage") int itemsPerPage, @Query("category[id][]") String categoryId);

    @GET("/dropdowns?reference=replay_show")
    Single<String> getReplayVideosTags(@Query("site") String site);

    @GET("/sites")
    Single<String> getSite();

    /**
     * The uri is URL-encoded into a single path segment, so it has to be the bare media
     * identifier, not a nested path.
     */
    @GET("/media/{uri}")
    Single<String> getSmileMediaInfo(@Path("uri") String uri);

    @GET("/dropdowns?reference=video_central_category")
    Single<String> getSports(@Query("site") String site);

    @GET("/taxonomies")
    Single<String> getTaxonomy(@Query("slug") String slug, @Query("site") String site, @Query("type") String type);

    /**
     * Four overloads share this query. They differ only in whether a content type is sent and
     * whether a category id list is added, each entry as a repeated category[id][] value,
     * alongside the single tag filter.
     */
    @GET("/contents?status=5&channels=2&order[publishedAt]=desc")
    Single<String> getTeamArticlesByType(@Query("itemsPerPage") int itemsPerPage, @Query("page") int page, @Query("site") String site, @Query("siteView") String siteView, @Query("tag[id][]") String tagId);

    @GET("/contents?status=5&channels=2&order[publishedAt]=desc")
    Single<String> getTeamArticlesByType(@Query("itemsPerPage") int itemsPerPage, @Query("page") int page, @Query("site") String site, @Query("siteView") String siteView, @Query("category[id][]") List<String> categoryIds, @Query("tag[id][]") String tagId);

    @GET("/contents?status=5&channels=2&order[publishedAt]=desc")
    Single<String> getTeamArticlesByType(@Query("type") String type, @Query("itemsPerPage") int itemsPerPage, @Query("page") int page, @Query("site") String site, @Query("siteView") String siteView, @Query("tag[id][]") String tagId);

    @GET("/contents?status=5&channels=2&order[publishedAt]=desc")
    Single<String> getTeamArticlesByType(@Query("type") String type, @Query("itemsPerPage") int itemsPerPage, @Query("page") int page, @Query("site") String site, @Query("siteView") String siteView, @Query("category[id][]") List<String> categoryIds, @Query("tag[id][]") String tagId);

    /**
     * The page number is passed as a String, so null omits the page parameter.
     */
    @GET("/team_competition_references?order[title]=asc&itemsPerPage=30d&status=1")
    Single<String> getTeams(@Query("site") String site, @Query("taxonomy") String taxonomy, @Query("page") String page);
}
