package com.galvimex.andbeinsports_v2.news;

import android.content.Context;

import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.smile.Article;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The content API data the news tests use, read from the stand-in server's files
 * (stubs/data/api.zalvara.com) and turned into the app's models by the app's own parsers.
 */
final class NewsData {

    private NewsData() {
    }

    static JSONObject json(String name) throws Exception {
        File dir = new File("../stubs/data/api.zalvara.com");
        if (!dir.isDirectory()) {
            dir = new File("stubs/data/api.zalvara.com");
        }
        return new JSONObject(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    static JSONObject member(String name, int index) throws Exception {
        return json(name).getJSONArray("hydra:member").getJSONObject(index);
    }

    static Article article(Context context, String list, int index) throws Exception {
        return new Article(context, member(list, index));
    }

    /** The Premier League entry of the menu (a competition under Football), as the side menu holds it. */
    static NavMenuComp premierLeague(Context context) throws Exception {
        return new NavMenuComp(context, member("menus__parent=%2Fmenus%2F201.json", 0));
    }

    static String shortHeadline(String list, int index) throws Exception {
        return member(list, index).getString("shortHeadline");
    }

    static int count(String list) throws Exception {
        JSONArray members = json(list).getJSONArray("hydra:member");
        return members.length();
    }
}
