/*
 * Static helpers for the news tests. They fetch the server's live answers over HTTP and read its
 * data files from disk, then build the app's Article and NavMenuComp models from them. Every call
 * fetches or reads again and shares no state.
 */
package com.galvimex.andbeinsports_v2.news;

import android.content.Context;

import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.smile.Article;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The content API data the news tests use: the stand-in server's answers to the queries the app
 * sends (the server must run) and its files (stubs/data/api.zalvara.com), turned into the app's
 * models by the app's own parsers.
 */
final class NewsData {

    /**
     * The private constructor keeps this holder of static helpers from being instantiated.
     */
    private NewsData() {
    }

    /**
     * The path is tried relative to a module directory first and then relative to the project
     * root, so the data is found from either working directory. A missing file makes readAllBytes
     * throw.
     */
    static JSONObject json(String name) throws Exception {
        File dir = new File("../stubs/data/api.zalvara.com");
        if (!dir.isDirectory()) {
            dir = new File("stubs/data/api.zalvara.com");
        }
        return new JSONObject(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    /** The page of contents the server answers to this query. */
    static JSONArray contents(String query) throws Exception {
        // try-with-resources closes the stream. The page's items sit under hydra:member, and a
        // missing key makes getJSONArray throw.
        try (InputStream in = new URL("https://api.zalvara.com/contents?" + query).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("hydra:member");
        }
    }

    static JSONObject member(String query, int index) throws Exception {
        // Each call fetches the page anew, so callers get their own JSONObject and may change it,
        // as the unknown-id test does with put.
        return contents(query).getJSONObject(index);
    }

    static Article article(Context context, String query, int index) throws Exception {
        return new Article(context, member(query, index));
    }

    /** The Premier League entry of the menu (a competition under Football), as the side menu holds it. */
    static NavMenuComp premierLeague(Context context) throws Exception {
        return new NavMenuComp(context, json("menus__parent=%2Fmenus%2F201.json").getJSONArray("hydra:member").getJSONObject(0));
    }

    static String shortHeadline(String query, int index) throws Exception {
        return member(query, index).getString("shortHeadline");
    }

    /**
     * This is the length of the one page answered for the query, not a total across pages.
     */
    static int count(String query) throws Exception {
        return contents(query).length();
    }
}
