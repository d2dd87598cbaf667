/*
 * Builds the data for Smile content screens by chaining RxJava Singles from the Smile API manager.
 * Each public method fetches a first list, which is a cluster list or a layout of main blocks. It
 * then starts one request per cluster context or per block and merges the results with zipWith or
 * zip into a map. That map goes to a SmileContentListener on the Android main thread. Most
 * per-item requests fall back to an empty result on error, so one failed block does not fail the
 * whole screen, but a failure of the first request still reaches onError. The returned Disposable
 * lets the caller cancel the whole chain.
 */
package com.galvimex.beinmaster.api.smile;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.bo.menu.Taxonomy;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.ContentCluster;
import com.galvimex.beinmaster.bo.smile.MainBlock;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SmileContentManager {

    /**
     * Kept volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SmileContentManager instance;

    /**
     * Block type codes, compared with String.valueOf(MainBlock.type); the same strings are also
     * the keys of the maps handed to listeners, so callers look results up by these values.
     */
    private static final String PERSONAL_BLOCK = "16";
    private static final String LATEST_NEWS_BLOCK = "8";
    private static final String LATEST_PHOTOS_BLOCK = "7";
    private static final String LATEST_VIDEOS_BLOCK = "6";
    private static final String CLUSTERS_BLOCK = "5";
    private static final String CONTENT_CATEGORY = "10";

    /**
     * Double-checked locking: the unsynchronized read serves the common case, and the second read
     * inside the lock stops two threads from both creating an instance. Copying the field into a
     * local keeps the number of volatile reads down.
     */
    public static SmileContentManager getInstance() {
        SmileContentManager localInstance = instance;
        if (localInstance == null) {
            synchronized (SmileContentManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new SmileContentManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Fetches video clusters when isVideos is true and content clusters otherwise. It then loads
     * highlight info for every context of every cluster and adds the grouped videos from
     * getVideosSingle. The article list keeps cluster order, then context order inside each
     * cluster. For example, clusters with 2 and 3 contexts give 5 articles.
     */
    public Disposable getArticlesOrVideos(boolean isVideos, final SmileContentListener<Map<String, ArrayList<Article>>> consumer) {
        // Raw type, so the lambdas below need explicit Function and BiFunction casts.
        Single contextsClusters;
        if (isVideos) {
            contextsClusters = BeinApi.getSmileApiManager().getContentVideoClusters(PreferenceHelper.getSiteId());
        } else {
            contextsClusters = BeinApi.getSmileApiManager().getContentClusters(PreferenceHelper.getSiteId());
        }
        return (Disposable) contextsClusters
                .flatMap((Function<ArrayList<ContentCluster>, SingleSource>) contentClusters -> {
                    // The chain starts from an empty list, and each context nests one more zipWith
                    // around it. All highlight requests are subscribed together, and the combiners
                    // append in nesting order, not in completion order.
                    Single<ArrayList<Article>> articles = Single.just(new ArrayList<Article>());
                    // With a null cluster list, the chain stays at the seed and emits an empty
                    // list.
                    if (contentClusters != null) {
                        for (ContentCluster cluster : contentClusters) {
                            for (String context : cluster.contexts) {
                                // A failed highlight request becomes an Article built from an
                                // empty JSONObject, so the list still gets one entry per context
                                // instead of failing the whole request.
                                articles = articles.zipWith(BeinApi.getSmileApiManager().getHighlightInfo(context, PreferenceHelper.getSiteId())
                                                .onErrorResumeNext(Single.just(new Article(new JSONObject()))),
                                        (BiFunction<ArrayList<Article>, Article, ArrayList<Article>>) (rs1, rs2) -> {
                                            if (rs2 != null) {
                                                rs1.add(rs2);
                                            }
                                            return rs1;
                                        });
                            }
                        }
                    }
                    return articles;
                })
                // Cluster articles go under the null key, followed by the videos grouped by tag name
                .flatMap((Function<ArrayList<Article>, SingleSource>) articleList -> Single
                        .create((SingleEmitter<Map<String, ArrayList<Article>>> emitter) -> {
                            // A LinkedHashMap accepts the null key and keeps insertion order, so
                            // the cluster articles come first and the tag groups follow in the
                            // order given by getVideosSingle.
                            Map<String, ArrayList<Article>> map = new LinkedHashMap<>();
                            map.put(null, articleList);
                            emitter.onSuccess(map);
                        })
                        .zipWith(getVideosSingle(), (stringArrayListMap, stringArrayListLinkedHashMap) -> {
                            // putAll copies the tag groups in their own iteration order after the
                            // null-key entry.
                            stringArrayListMap.putAll(stringArrayListLinkedHashMap);
                            return stringArrayListMap;
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Map<String, ArrayList<Article>>>() {
                    // A null consumer is allowed, and the result is then dropped.
                    @Override
                    public void onSuccess(Map<String, ArrayList<Article>> articles) {
                        if (consumer != null) {
                            consumer.onSuccess(articles);
                        }
                    }

                    // Errors from the cluster request end up here; getVideosSingle and each
                    // highlight request already recover to empty values on their own.
                    @Override
                    public void onError(Throwable t) {
                        if (consumer != null) {
                            consumer.onError(t);
                        }
                    }
                });
    }

    /**
     * With a null parent, it loads the personal layout's main blocks. Otherwise it loads the
     * layout for the parent's taxonomy. A taxonomy starting with "taxonomy_" or "/taxonomies" is
     * reduced to its number with AppHelper.getNumberFromString and used directly. Any other value
     * is first resolved through getTaxonomyKey, which adds one extra request. The emitted map
     * always has the five keys clusters, videos, photos, news and content category.
     */
    public Disposable getNewHomeLayout(final NavMenuItem parent, final SmileContentListener<Map<String, ArrayList>> consumer) {

        Single singleLayout;

        if (parent == null) {
            singleLayout = BeinApi.getSmileApiManager().getPersonalLayout(PreferenceHelper.getSiteId())
                    .flatMap(taxonomy -> BeinApi.getSmileApiManager().getMainBlocksPersonal(taxonomy));
        } else {
            if (parent.getTaxonomy().startsWith("taxonomy_") || parent.getTaxonomy().startsWith("/taxonomies")) {
                singleLayout = BeinApi.getSmileApiManager().getLayoutWithTaxonomy(AppHelper.getNumberFromString(parent.getTaxonomy()));
            } else {
                singleLayout = BeinApi.getSmileApiManager().getTaxonomyKey(parent.getTaxonomy())
                        .flatMap(taxonomy -> BeinApi.getSmileApiManager().getLayoutWithTaxonomy(taxonomy));
            }
        }

        return (Disposable) singleLayout
                .flatMap((Function<ArrayList, SingleSource>) mainBlocks -> {

                    // Every key starts as an empty list, so the five-way zip below always has a
                    // source even when the layout has no block of that type.
                    final Map<String, Single<ArrayList>> observable = new HashMap<>();
                    observable.put(CLUSTERS_BLOCK, Single.just(new ArrayList()));
                    observable.put(LATEST_VIDEOS_BLOCK, Single.just(new ArrayList()));
                    observable.put(LATEST_PHOTOS_BLOCK, Single.just(new ArrayList()));
                    observable.put(LATEST_NEWS_BLOCK, Single.just(new ArrayList()));
                    observable.put(CONTENT_CATEGORY, Single.just(new ArrayList()));

                    if (mainBlocks != null) {
                        final List<MainBlock> categoryBlocks = new ArrayList<>();
                        for (int i = 0; i < mainBlocks.size(); i++) {
                            MainBlock mainBlock = (MainBlock) mainBlocks.get(i);
                            // Content-category blocks are collected so that they are all fetched
                            // together. Every other block goes in under its type string, so a
                            // later block of the same type replaces an earlier one. Unknown types
                            // are stored too, but the zip never reads them.
                            if (TextUtils.equals(String.valueOf(mainBlock.type), CONTENT_CATEGORY)) {
                                categoryBlocks.add(mainBlock);
                            } else {
                                observable.put(String.valueOf(mainBlock.type), getNewHomeBlocksData(mainBlock, parent));
                            }
                        }
                        // Set after the loop so that every category block is included. With no
                        // category blocks, getContentCategoryData emits an empty list.
                        observable.put(CONTENT_CATEGORY, getContentCategoryData(categoryBlocks));
                    }
                    // The zip waits for all five sources. Per-block errors were already turned
                    // into empty lists, so an error here comes from the layout request itself.
                    return Single.zip(
                            observable.get(CLUSTERS_BLOCK),
                            observable.get(LATEST_VIDEOS_BLOCK),
                            observable.get(LATEST_PHOTOS_BLOCK),
                            observable.get(LATEST_NEWS_BLOCK),
                            observable.get(CONTENT_CATEGORY),
                            (clusters, newsArticlesList, photosList, latestNewsList, contentCategoryList) -> {
                                // Results are keyed by block type; the second zipped value is the
                                // videos block's list despite its parameter name.
                                Map<String, ArrayList> mapLayout = new HashMap<>();
                                mapLayout.put(CLUSTERS_BLOCK, clusters);
                                mapLayout.put(LATEST_VIDEOS_BLOCK, newsArticlesList);
                                mapLayout.put(LATEST_PHOTOS_BLOCK, photosList);
                                mapLayout.put(LATEST_NEWS_BLOCK, latestNewsList);
                                mapLayout.put(CONTENT_CATEGORY, contentCategoryList);
                                return mapLayout;
                            });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Map<String, ArrayList>>() {
                    // Runs on the main thread because of observeOn; with a null consumer, the map
                    // is discarded.
                    @Override
                    public void onSuccess(Map<String, ArrayList> map) {
                        if (consumer != null) {
                            consumer.onSuccess(map);
                        }
                    }

                    // Receives failures of the layout or taxonomy lookup requests.
                    @Override
                    public void onError(Throwable t) {
                        if (consumer != null) {
                            consumer.onError(t);
                        }
                    }
                });
    }

    /**
     * Works like the null-parent path of getNewHomeLayout, with a sixth PERSONAL_BLOCK entry.
     * Blocks are filled by getPersonalBlocksData, which scopes photo, news and video requests to
     * personaliseTaxonomy and builds the personal news request from navItems.
     */
    public Disposable getPersonalLayout(final List<NavMenuComp> navItems, final String personaliseTaxonomy, final SmileContentListener<Map<String, ArrayList>> consumer) {
        return BeinApi.getSmileApiManager().getPersonalLayout(PreferenceHelper.getSiteId())
                .flatMap(taxonomy -> BeinApi.getSmileApiManager().getMainBlocksPersonal(taxonomy))
                .flatMap(mainBlocks -> {

                    // Six empty-list defaults keep the six-way zip below complete when the layout
                    // lacks any of these block types.
                    final Map<String, Single<ArrayList>> observable = new HashMap<>();
                    observable.put(CLUSTERS_BLOCK, Single.just(new ArrayList()));
                    observable.put(LATEST_VIDEOS_BLOCK, Single.just(new ArrayList()));
                    observable.put(LATEST_PHOTOS_BLOCK, Single.just(new ArrayList()));
                    observable.put(PERSONAL_BLOCK, Single.just(new ArrayList()));
                    observable.put(LATEST_NEWS_BLOCK, Single.just(new ArrayList()));
                    observable.put(CONTENT_CATEGORY, Single.just(new ArrayList()));

                    if (mainBlocks != null) {
                        final List<MainBlock> categoryBlocks = new ArrayList<>();
                        for (int i = 0; i < mainBlocks.size(); i++) {
                            final MainBlock mainBlock = mainBlocks.get(i);
                            if (TextUtils.equals(String.valueOf(mainBlock.type), CONTENT_CATEGORY)) {
                                categoryBlocks.add(mainBlock);
                            } else {
                                // As in getNewHomeLayout, a duplicate block type overwrites the
                                // earlier entry for that type.
                                observable.put(String.valueOf(mainBlock.type), getPersonalBlocksData(mainBlock.type, navItems, personaliseTaxonomy));
                            }
                        }
                        observable.put(CONTENT_CATEGORY, getContentCategoryData(categoryBlocks));
                    }
                    // The zip order (PERSONAL_BLOCK before news and photos) differs from the
                    // default order above, but the combiner matches each value to its key by
                    // position, so the map stays correct.
                    return Single.zip(
                            observable.get(CLUSTERS_BLOCK),
                            observable.get(LATEST_VIDEOS_BLOCK),
                            observable.get(PERSONAL_BLOCK),
                            observable.get(LATEST_NEWS_BLOCK),
                            observable.get(LATEST_PHOTOS_BLOCK),
                            observable.get(CONTENT_CATEGORY),
                            (clusters, newsArticlesList, articles, latestNewsList, photosList, contentCategoryList) -> {

                                Map<String, ArrayList> mapLayout = new HashMap<>();
                                mapLayout.put(CLUSTERS_BLOCK, clusters);
                                mapLayout.put(LATEST_VIDEOS_BLOCK, newsArticlesList);
                                mapLayout.put(PERSONAL_BLOCK, articles);
                                mapLayout.put(LATEST_NEWS_BLOCK, latestNewsList);
                                mapLayout.put(LATEST_PHOTOS_BLOCK, photosList);
                                mapLayout.put(CONTENT_CATEGORY, contentCategoryList);
                                return mapLayout;
                            });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Map<String, ArrayList>>() {
                    @Override
                    public void onSuccess(Map<String, ArrayList> map) {
                        if (consumer != null) {
                            consumer.onSuccess(map);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (consumer != null) {
                            consumer.onError(t);
                        }
                    }
                });
    }

    /**
     * Emits one Pair per category block, in block order, holding the block title and its fetched
     * content. AUTOMATIC blocks with at least one category id use getCategoriesContent, and
     * MANUAL_CONF blocks with a non-empty manual list use the manual request. Any other block, or
     * any failed request, gets an empty list. For example, blocks A (automatic), B (manual with an
     * empty list) and C (automatic) give [(A, items), (B, []), (C, items)].
     */
    private Single getContentCategoryData(List<MainBlock> categoryBlocks) {
        // Wrapping the list in Single.just(...).flatMap means the request chain is only built when
        // the result is subscribed.
        return Single.just(categoryBlocks).flatMap(blocks -> {
            Single single = Single.just(new ArrayList<>());
            for (MainBlock block : blocks) {
                Single singleArticle = Single.just(new ArrayList<>());
                if (block.getConfigType() == MainBlock.ConfigType.AUTOMATIC.getValue() && block.getCategoriesIdList().size() > 0) {
                    singleArticle = BeinApi.getSmileApiManager().getCategoriesContent(
                            block.getCategoriesIdList(), block.getMaxContent(),
                            block.getOffset()).onErrorResumeNext(Single.just(new ArrayList<>()));
                } else if (block.getConfigType() == MainBlock.ConfigType.MANUAL_CONF.getValue() && !block.getManualConfList().isEmpty()) {
                    singleArticle = BeinApi.getSmileApiManager()
                            .getCategoriesContentManualType(block.getManualConfList(), block.getMaxContent(), block.getOffset())
                            .onErrorResumeNext(Single.just(new ArrayList<>()));
                }
                // The trailing onErrorResumeNext covers the chain built so far. An error up to
                // this block replaces the collected pairs with an empty list, and later blocks
                // still append to it.
                single = single.zipWith(singleArticle, (BiFunction<List, List, List>) (rs1, rs2) -> {
                    rs1.add(new Pair(block.getTitle(), rs2));
                    return rs1;
                }).onErrorResumeNext(Single.just(new ArrayList<>()));
            }
            return single;
        });
    }

    /**
     * Maps one home block to its request. Photo, news and video blocks call getArticlesByType with
     * the fixed arguments 7 and 1 and the parent's taxonomy, or null when there is no parent.
     * Cluster blocks are scoped the same way. Any other type yields an empty list, and every
     * request falls back to an empty list on error.
     */
    private Single getNewHomeBlocksData(MainBlock mainBlock, NavMenuItem parent) {
        switch (String.valueOf(mainBlock.type)) {
            case LATEST_PHOTOS_BLOCK:
                return BeinApi.getSmileApiManager().getArticlesByType(
                                SmileApiManager.ArticleType.TYPE_PHOTOS,
                                7,
                                1,
                                PreferenceHelper.getSiteId(),
                                parent != null ? parent.getTaxonomy() : null)
                        .onErrorResumeNext(Single.just(new ArrayList<>()));
            case LATEST_NEWS_BLOCK:
                return BeinApi.getSmileApiManager().getArticlesByType(
                                SmileApiManager.ArticleType.TYPE_NEWS,
                                7,
                                1,
                                PreferenceHelper.getSiteId(),
                                parent != null ? parent.getTaxonomy() : null)
                        .onErrorResumeNext(Single.just(new ArrayList<>()));
            case LATEST_VIDEOS_BLOCK:
                return BeinApi.getSmileApiManager().getArticlesByType(
                                SmileApiManager.ArticleType.TYPE_VIDEOS,
                                7,
                                1,
                                PreferenceHelper.getSiteId(),
                                parent != null ? parent.getTaxonomy() : null)
                        .onErrorResumeNext(Single.just(new ArrayList<>()));
            case CLUSTERS_BLOCK:
                return BeinApi.getSmileApiManager().getContentClustersWithTaxonomy(
                                PreferenceHelper.getSiteId(),
                                parent != null ? parent.getTaxonomy() : null)
                        .onErrorResumeNext(Single.just(new ArrayList<>()));
            default:
                return Single.just(new ArrayList<>());
        }
    }

    /**
     * Does the same as getNewHomeBlocksData, with two differences. Photo, news and video requests
     * use personaliseTaxonomy, and cluster requests are never scoped to a taxonomy. The
     * PERSONAL_BLOCK case builds a personalised news request from the menu competitions and teams.
     */
    private Single getPersonalBlocksData(int blockType, List<NavMenuComp> navItems, String personaliseTaxonomy) {
        switch (String.valueOf(blockType)) {
            case LATEST_PHOTOS_BLOCK:
                return BeinApi.getSmileApiManager().getArticlesByType(
                                SmileApiManager.ArticleType.TYPE_PHOTOS,
                                7,
                                1,
                                PreferenceHelper.getSiteId(),
                                personaliseTaxonomy)
                        .onErrorResumeNext(Single.just(new ArrayList<>()));
            case LATEST_NEWS_BLOCK:
                return BeinApi.getSmileApiManager().getArticlesByType(
                                SmileApiManager.ArticleType.TYPE_NEWS,
                                7,
                                1,
                                PreferenceHelper.getSiteId(),
                                personaliseTaxonomy)
                        .onErrorResumeNext(Single.just(new ArrayList<>()));
            case LATEST_VIDEOS_BLOCK:
                return BeinApi.getSmileApiManager().getArticlesByType(
                                SmileApiManager.ArticleType.TYPE_VIDEOS,
                                7,
                                1,
                                PreferenceHelper.getSiteId(),
                                personaliseTaxonomy)
                        .onErrorResumeNext(Single.just(new ArrayList<>()));
            case CLUSTERS_BLOCK:
                return BeinApi.getSmileApiManager()
                        .getContentClustersWithTaxonomy(PreferenceHelper.getSiteId(), null)
                        .onErrorResumeNext(Single.just(new ArrayList<>()));
            case PERSONAL_BLOCK:
                // Competition ids come from each top-level item and from each of its children, but
                // team ids come only from the children. navItems must be non-null here, as the
                // loop iterates it directly. For example, one item with two children of three
                // teams each gives 3 competition ids and 6 team ids.
                List compIds = new ArrayList<>();
                List teamIds = new ArrayList<>();

                for (NavMenuComp parentComps : navItems) {
                    compIds.add(AppHelper.getNumberFromString(parentComps.getTaxonomy()));
                    for (NavMenuComp child : parentComps.children) {
                        compIds.add(AppHelper.getNumberFromString(child.getTaxonomy()));
                        for (NavMenuTeam team : child.getTeams()) {
                            teamIds.add(AppHelper.getNumberFromString(team.getTaxonomy()));
                        }
                    }
                }
                // The collected ids are passed as arrays together with the fixed arguments 10 and
                // 1, and an error falls back to an empty list.
                return BeinApi.getSmileApiManager()
                        .getPersonalisationNews(compIds.toArray(), teamIds.toArray(), 10, 1, PreferenceHelper.getSiteId())
                        .onErrorResumeNext(Single.just(new ArrayList<>()));
            default:
                return Single.just(new ArrayList<>());
        }
    }

    /**
     * Fetches the video tags and then the videos for each tag. The result maps tag name to videos
     * in tag order. Each per-tag request and the whole chain recover to empty values on error, so
     * this Single always succeeds, at worst with an empty map.
     */
    private Single<LinkedHashMap<String, ArrayList<Article>>> getVideosSingle() {
        return BeinApi.getSmileApiManager().getVideosTags(PreferenceHelper.getSiteId())
                .flatMap(taxonomies -> {
                    // Seeded with an empty map; each tag adds one nested zipWith, so all tag
                    // requests run together and entries are added in tag order.
                    Single<LinkedHashMap<String, ArrayList<Article>>> single = Single.just(new LinkedHashMap<String, ArrayList<Article>>());
                    if (taxonomies != null) {
                        for (final Taxonomy taxonomy : taxonomies) {
                            final Single<ArrayList<Article>> videoObservable = BeinApi.getSmileApiManager()
                                    .getVideosByTaxonomy(PreferenceHelper.getSiteId(), taxonomy.id)
                                    .onErrorResumeNext(Single.just(new ArrayList<Article>()));
                            single = single.zipWith(videoObservable,
                                    (BiFunction<LinkedHashMap<String, ArrayList<Article>>, ArrayList<Article>, LinkedHashMap<String, ArrayList<Article>>>) (rs1, rs2) -> {
                                        // Tags with no videos, including ones whose request
                                        // failed, are left out. A repeated tag name overwrites the
                                        // earlier list but keeps its original position in the
                                        // LinkedHashMap.
                                        if (rs1 != null && !rs2.isEmpty()) {
                                            rs1.put(taxonomy.name, rs2);
                                        }
                                        return rs1;
                                    });
                        }
                    }

                    return single;
                })
                .onErrorResumeNext(Single.just(new LinkedHashMap<String, ArrayList<Article>>()));
    }

    /**
     * Callback for the public methods. Both methods are called on the Android main thread, and
     * exactly one of them runs for each request that is not disposed.
     */
    public interface SmileContentListener<T> {

        void onSuccess(T result);

        void onError(Throwable throwable);
    }

}
