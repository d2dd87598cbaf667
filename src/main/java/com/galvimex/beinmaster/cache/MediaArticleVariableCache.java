/*
 * Cache entry of type MEDIA_ARTICLE that holds an article list, a current position in it and a map
 * of category strings. Each constructor fills only some of these, and the fields it skips keep
 * their defaults.
 */
package com.galvimex.beinmaster.cache;

import com.galvimex.beinmaster.api.sso.models.MediaArticle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MediaArticleVariableCache implements CacheItem {
    private List<MediaArticle> listArticles;
    private int                currentArticlePos;
    private Map<String, String> categoriesMap;

    public MediaArticleVariableCache(List<MediaArticle> listArticles) {
        this.listArticles = listArticles;
    }

    @Override
    public CacheItemType getCacheItemType() {
        return CacheItemType.MEDIA_ARTICLE;
    }

    public Map<String, String> getCategoriesMap() {
        return categoriesMap;
    }

    /**
     * Returns the stored position, which is 0 unless a constructor taking currentArticlePos set
     * it.
     */
    public int getCurrentArticleId() {
        return currentArticlePos;
    }

    public List<MediaArticle> getListArticles() {
        return listArticles;
    }

    /**
     * Only the map is set here, so getListArticles returns null for this entry.
     */
    public MediaArticleVariableCache(Map<String, String> categoriesMap) {
        this.categoriesMap = categoriesMap;
    }

    /**
     * Starts with an empty list, while the map stays null and the position stays 0.
     */
    public MediaArticleVariableCache() {
        listArticles = new ArrayList<>();
    }

    public MediaArticleVariableCache(List<MediaArticle> listArticles, int currentArticlePos) {
        this.listArticles = listArticles;
        this.currentArticlePos = currentArticlePos;
    }

    public MediaArticleVariableCache(List<MediaArticle> listArticles, int currentArticlePos, Map<String, String> categoriesMap) {
        this.listArticles = listArticles;
        this.currentArticlePos = currentArticlePos;
        this.categoriesMap = categoriesMap;
    }
}
