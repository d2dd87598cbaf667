/*
 * Shared loader for the replay video lists. getVideoReplays reads the site id and asks the API for
 * the site's replay tags. It then zips one video request per tag onto a starting empty map, so the
 * map fills in tag order, and delivers the result on the main thread. The running subscription is
 * kept so releaseDisposable can cancel it.
 */
package com.galvimex.andbeinsports_v2.manager;

import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.menu.Taxonomy;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Loads the replay videos of the site: its replay tags, then each tag's videos, as tag name to
 * videos in the order the tags come. A tag whose videos fail or are empty is left out. One load
 * runs at a time; a new one releases the previous.
 */
public class MediaContentManager {

    private static MediaContentManager instance;

    private Disposable mDisposable;

    public interface LoadReplayVideoListener {
        void failed(String message);

        void success(LinkedHashMap<String, ArrayList<Article>> list);
    }

    public static synchronized MediaContentManager getInstance() {
        if (instance == null) {
            instance = new MediaContentManager();
        }
        return instance;
    }

    public void getVideoReplays(final LoadReplayVideoListener listener) {
        releaseDisposable();
        final String siteId = PreferenceHelper.getSiteId();
        mDisposable = BeinApi.getSmileApiManager().getReplayVideosTags(siteId)
                .flatMap(tags -> {
                    // Starting from an empty map means a site with zero tags still succeeds, with
                    // an empty map.
                    Single<LinkedHashMap<String, ArrayList<Article>>> single = Single.just(new LinkedHashMap<>());
                    for (final Taxonomy tag : tags) {
                        single = single.zipWith(BeinApi.getSmileApiManager().getVideosByTaxonomy(siteId, tag.id)
                                        .onErrorResumeNext(Single.just(new ArrayList<>())),
                                (map, videos) -> {
                                    if (!videos.isEmpty()) {
                                        // If two tags share a name, the later tag's videos replace
                                        // the earlier ones but keep the first tag's position.
                                        map.put(tag.name, videos);
                                    }
                                    return map;
                                });
                    }
                    return single;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::success, error -> listener.failed(String.valueOf(error.getMessage())));
    }

    public void releaseDisposable() {
        AppHelper.releaseDisposable(mDisposable);
    }
}
