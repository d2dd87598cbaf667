/*
 * Turns JSON response strings from the Smile content API into the app's business objects, each
 * wrapped as an RxJava Function that a stream can apply to a raw response body. Most parsers read
 * the top-level "hydra:member" array and build one object per entry. Those that take a Context are
 * factory methods, so the objects they build can read app resources and site settings. The parsers
 * share no state beyond the constant keys and log tag, so they can be applied in any order. On a
 * JSONException they log it and return a fallback (an empty list or string, a partly filled list,
 * or an object built from an empty JSONObject) instead of passing the error down the stream.
 */
package com.galvimex.beinmaster.api.smile;

import io.reactivex.functions.Function;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.utils.JSONUtil;
import com.galvimex.beinmaster.bo.about.AboutSmile;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.bo.menu.Taxonomy;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.ContentCluster;
import com.galvimex.beinmaster.bo.smile.MainBlock;
import com.galvimex.beinmaster.bo.smile.MediaInfo;
import com.galvimex.beinmaster.bo.smile.Site;
import com.galvimex.beinmaster.bo.smile.SiteContainer;
import com.galvimex.beinmaster.bo.smile.VideoStream;
import com.galvimex.beinmaster.entity.DropdownElement;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser class for RxSmile calls
 */

public class SmileRxParser {

	private static final String TAG = SmileRxParser.class.getSimpleName();

	/**
	 * Public key of the entry id field; PARSE_TAXONOMY_KEY reads it from the first hydra member.
	 */
	public static final String KEY_ID = "@id";

	private static final String LAYOUT = "layout";
	
	private static final String MAIN_BLOCKS = "mainBlocks";

	/**
	 * Key of the array in which most paged responses carry their entries; nearly every parser
	 * below starts from it.
	 */
	private static final String HYDRA_MEMBER = "hydra:member";

	private static final String PAGE = "page";

	private static final String DROPDOWN_ENTRIES = "dropdownEntries";

	private static final String TAXONOMY = "taxonomy";

	/**
	 * Navigation entries whose title equals this exact text are left out of the drawer menu.
	 */
	private static final String YOUR_ZONE = "Your Zone";

	private static final String URL = "url";

	/**
	 * Key whose non-empty value tells parseNavigationDrawerMenu that a further page exists.
	 */
	private static final String NEXT_PAGE = "hydra:nextPage";

	/**
	 * Used only as the initial capacity of the list in parseVideosByTaxonomy; it does not limit
	 * how many articles are returned.
	 */
	private static final int ITEMS_COUNT = 5;

	/**
	 * Builds one Article per hydra member; entries that are not JSON objects are skipped because
	 * optJSONObject returns null for them. If parsing fails, the list built so far is returned
	 * rather than a fresh one.
	 */
	public static final Function<String, List<Article>> parseContentCategory(
			final Context context) {
		return new Function<String, List<Article>>() {
			@Override
			public List<Article> apply(final String jsonResponse) {
				final List<Article> articles = new ArrayList<>();
				try {
					final JSONObject jsonObj = new JSONObject(jsonResponse);
					final JSONArray jArticles = jsonObj
							.optJSONArray(HYDRA_MEMBER);
					if (jArticles != null) {
						for (int i = 0; i < jArticles.length(); i++) {
							final JSONObject object = jArticles.optJSONObject(i);
							if (object != null) {
								articles.add(new Article(context, object));
							}
						}
					}
				} catch (JSONException e) {
					Log.e(TAG, "parseHighlightInfo: Json parse error", e);
				}
				return articles;
			}
		};
	}

	/**
	 * Builds one Article per hydra member, passing the result of optJSONObject straight to
	 * Article, so a non-object entry reaches the constructor as null. A JSONException discards
	 * partial work and yields a new empty list.
	 */
	public static final Function<String, ArrayList<Article>> parseArticlesByType(
			final Context context) {
		return new Function<String, ArrayList<Article>>() {
			@Override
			public ArrayList<Article> apply(final String jsonResponse) {
				final ArrayList<Article> articles = new ArrayList<>();
				try {
					final JSONObject jsonObj = new JSONObject(jsonResponse);
					final JSONArray jArticles = jsonObj
							.optJSONArray(HYDRA_MEMBER);
					if (jArticles != null) {
						for (int i = 0; i < jArticles.length(); i++) {
							articles.add(new Article(context, jArticles
									.optJSONObject(i)));
						}
					}
					return articles;
				} catch (JSONException e) {
					Log.e(TAG, "parseArticlesByType: Json parse error", e);
				}
				return new ArrayList<>(0);
			}
		};
	}

	/**
	 * Treats the whole response as one media object; unparseable text still yields a MediaInfo,
	 * built from an empty JSONObject.
	 */
	public static final Function<String, MediaInfo> PARSE_MEDIA_INFO = new Function<String, MediaInfo>() {
		@Override
		public MediaInfo apply(final String jsonResponse) {
			try {
				final JSONObject object = new JSONObject(jsonResponse);
				return new MediaInfo(object);
			} catch (JSONException e) {
				Log.e(TAG, "PARSE_MEDIA_INFO: Json parse error", e);
			}
			return new MediaInfo(new JSONObject());
		}
	};

	/**
	 * The whole response is one stream object; on invalid JSON the no-argument VideoStream
	 * constructor supplies the fallback.
	 */
	public static final Function<String, VideoStream> PARSE_MEDIA_STREAM = new Function<String, VideoStream>() {
		@Override
		public VideoStream apply(final String jsonResponse) {
			try {
				final JSONObject object = new JSONObject(jsonResponse);
				return new VideoStream(object);
			} catch (JSONException e) {
				Log.e(TAG, "PARSE_MEDIA_STREAM: Json parse error", e);
			}
			return new VideoStream();
		}
	};

	/**
	 * Reads the top-level "url" field through JSONUtil.manageString; invalid JSON yields an empty
	 * string.
	 */
	public static final Function<String, String> PARSE_MEDIA_URL = new Function<String, String>() {
		@Override
		public String apply(final String jsonResponse) {
			try {
				final JSONObject object = new JSONObject(jsonResponse);
				return JSONUtil.manageString(object, URL);
			} catch (JSONException e) {
				Log.e(TAG, "PARSE_MEDIA_URL: Json parse error", e);
			}
			return new String();
		}
	};

	/**
	 * Uses getJSONObject, so the first entry that is not an object throws and ends the loop, and
	 * the articles before it are kept. For example, members [object, 5, object] give a list of one
	 * article.
	 */
	public static final Function<String, ArrayList<Article>> PARSE_FILTERED_VIDEOS(
			final Context context) {
		return new Function<String, ArrayList<Article>>() {
			@Override
			public ArrayList<Article> apply(final String jsonResponse)
					throws Exception {
				final ArrayList<Article> articles = new ArrayList<>();
				try {
					final JSONObject jsonObject = new JSONObject(jsonResponse);
					final JSONArray jArticles = jsonObject
							.optJSONArray(HYDRA_MEMBER);
					if (jArticles != null) {
						for (int i = 0; i < jArticles.length(); i++) {
							final JSONObject object = jArticles
									.getJSONObject(i);
							articles.add(new Article(context, object));
						}
					}
				} catch (JSONException e) {
					Log.e(TAG, "PARSE_FILTERED_VIDEOS: Json parse error", e);
				}
				return articles;
			}
		};
	}

	/**
	 * The result always starts with a localized "all playlists" entry at index 0, followed by the
	 * taxonomy objects from the dropdownEntries of the first hydra member. An empty hydra array
	 * makes getJSONObject(0) throw, so only the default entry comes back. An entry lacking a
	 * "taxonomy" object stops the loop but keeps the entries already added.
	 */
	public static final Function<String, ArrayList<DropdownElement>> PARSE_PLAYLISTS_DROPDOWN(
			final Context context) {
		return new Function<String, ArrayList<DropdownElement>>() {
			@Override
			public ArrayList<DropdownElement> apply(final String jsonResponse)
					throws Exception {
				final ArrayList<DropdownElement> result = new ArrayList<>();
				final DropdownElement allSports = new DropdownElement();
				allSports.setName(context.getResources().getString(
						R.string.menu_videos_all_playlists));
				result.add(allSports);
				try {
					final JSONObject jsonObject = new JSONObject(jsonResponse);
					final JSONArray elements = jsonObject
							.optJSONArray(HYDRA_MEMBER);
					// Only a JSONException is caught here; a missing "hydra:member" array leaves
					// just the default entry.
					final JSONArray dropdownEntriesArray = elements == null ? null : elements
							.getJSONObject(0).optJSONArray(DROPDOWN_ENTRIES);
					if (dropdownEntriesArray != null) {
						for (int i = 0; i < dropdownEntriesArray.length(); i++) {
							result.add(new DropdownElement(
									dropdownEntriesArray.getJSONObject(i)
											.getJSONObject(TAXONOMY)));
						}
					}
				} catch (JSONException e) {
					Log.e(TAG, "PARSE_PLAYLISTS_DROPDOWN: Json parse error", e);
				}
				return result;
			}
		};
	}

	/**
	 * Same shape and error handling as PARSE_PLAYLISTS_DROPDOWN, but the leading default entry
	 * carries the localized "all sports" label.
	 */
	public static Function<String, ArrayList<DropdownElement>> PARSE_SPORTS_DROPDOWN(
			final Context context) {
		return new Function<String, ArrayList<DropdownElement>>() {
			@Override
			public ArrayList<DropdownElement> apply(final String jsonResponse)
					throws Exception {
				final ArrayList<DropdownElement> result = new ArrayList<>();
				final DropdownElement allSports = new DropdownElement();
				allSports.setName(context.getResources().getString(
						R.string.menu_videos_all_sports));
				result.add(allSports);
				try {
					final JSONObject jsonObject = new JSONObject(jsonResponse);
					final JSONArray elements = jsonObject
							.optJSONArray(HYDRA_MEMBER);
					final JSONArray dropdownEntriesArray = elements == null ? null : elements
							.getJSONObject(0).optJSONArray(DROPDOWN_ENTRIES);
					if (dropdownEntriesArray != null) {
						for (int i = 0; i < dropdownEntriesArray.length(); i++) {
							result.add(new DropdownElement(
									dropdownEntriesArray.getJSONObject(i)
											.getJSONObject(TAXONOMY)));
						}
					}
				} catch (JSONException e) {
					Log.e(TAG, "PARSE_SPORTS_DROPDOWN: Json parse error", e);
				}
				return result;
			}
		};
	}
	
	/**
	 * Same parsing as parseArticlesByType: non-object entries reach Article as null, and a parse
	 * error gives a new empty list.
	 */
	public static final Function<String, ArrayList<Article>> parseVideosByTaxonomy(
			final Context context) {
		return new Function<String, ArrayList<Article>>() {
			@Override
			public ArrayList<Article> apply(final String jsonResponse) {
				final ArrayList<Article> articles = new ArrayList<>(ITEMS_COUNT);
				try {
					final JSONObject jsonObj = new JSONObject(jsonResponse);
					final JSONArray jArticles = jsonObj
							.optJSONArray(HYDRA_MEMBER);
					if (jArticles != null) {
						for (int i = 0; i < jArticles.length(); i++) {
							articles.add(new Article(context, jArticles
									.optJSONObject(i)));
						}
					}
					return articles;
				} catch (JSONException e) {
					Log.e(TAG, "parseVideosByTaxonomy: Json parse error", e);
				}
				return new ArrayList<>(0);
			}
		};
	}

	/**
	 * Returns the single taxonomy that sorts last under Taxonomy's own ordering: the list is
	 * sorted ascending, then reversed, and the head is taken. For example, members that sort as
	 * [a, b, c] become [c, b, a] and c is returned. No members, or invalid JSON, yield a Taxonomy
	 * built from an empty JSONObject.
	 */
	public static final Function<String, Taxonomy> PARSE_SMILE_TAXONOMY = new Function<String, Taxonomy>() {
		@Override
		public Taxonomy apply(final String jsonResponse) {
			Taxonomy menuItem = null;
			try {
				final JSONObject jsonObject = new JSONObject(jsonResponse);
				final JSONArray menuList = jsonObject
						.optJSONArray(HYDRA_MEMBER);
				final ArrayList<Taxonomy> menuItems = new ArrayList<>();
				if (menuList != null && menuList.length() != 0) {
					for (int i = 0; i < menuList.length(); i++) {
						menuItems.add(new Taxonomy(menuList.optJSONObject(i)));
					}
					if (menuItems.size() != 0) {
						Collections.sort(menuItems);
						Collections.reverse(menuItems);
						menuItem = menuItems.get(0);
					}
				}
				return (menuItem != null) ? menuItem : new Taxonomy(
						new JSONObject());
			} catch (JSONException e) {
				Log.e(TAG, "PARSE_SMILE_TAXONOMY Json parse error", e);
			}
			return new Taxonomy(new JSONObject());
		}
	};
	
	/**
	 * Only the first hydra member is read; its dropdownEntries each contribute the nested
	 * "taxonomy" object, and entries without one are skipped. A parse error returns an empty list.
	 */
	public static final Function<String, ArrayList<Taxonomy>> PARSE_TAXONOMIES = new Function<String, ArrayList<Taxonomy>>() {
		@Override
		public ArrayList<Taxonomy> apply(String jsonResponse) {
			ArrayList<Taxonomy> taxonomies = new ArrayList<Taxonomy>();
			try {
				JSONObject jsonObject = new JSONObject(jsonResponse);
				final JSONArray element = jsonObject
						.optJSONArray(HYDRA_MEMBER);
				if ( element != null && element.length() > 0) {
					JSONObject data = element.optJSONObject(0);
					if(data != null){
						JSONArray array = data.optJSONArray(DROPDOWN_ENTRIES);
						if(array != null){
							for(int i = 0; i < array.length(); i++){
								JSONObject dataChild = array.optJSONObject(i);
								JSONObject taxonomyData = dataChild.optJSONObject(TAXONOMY);
								if(taxonomyData != null){
									taxonomies.add(new Taxonomy(taxonomyData));
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				Log.e(TAG, "PARSE_TAXONOMIES Json parse error", e);
				return new ArrayList<>(0);
			}
			return taxonomies;
		}
	};
	
	/**
	 * One ContentCluster per hydra member, then sorted by ContentCluster's natural order when
	 * there are at least two; sorting is the only reordering, so equal clusters keep response
	 * order.
	 */
	public static final Function<String, ArrayList<ContentCluster>> PARSE_CONTENT_CLUSTERS = new Function<String, ArrayList<ContentCluster>>() {
		@Override
		public ArrayList<ContentCluster> apply(final String jsonResponse) {
			final ArrayList<ContentCluster> clusters = new ArrayList<>();
			try {
				final JSONObject jsonObject = new JSONObject(jsonResponse);
				final JSONArray collections = jsonObject.optJSONArray(HYDRA_MEMBER);
				if (collections != null) {
					for (int i = 0; i < collections.length(); i++) {
						final JSONObject object = collections.optJSONObject(i);
						clusters.add(new ContentCluster(object));
					}
					// The size check skips the sort for zero or one cluster, which it could not
					// reorder anyway.
					if (!clusters.isEmpty() && clusters.size() > 1) {
						Collections.sort(clusters);
					}
				}
			} catch (JSONException e) {
				Log.e(TAG, "PARSE_CONTENT_CLUSTERS: Json parse error", e);
				return new ArrayList<>(0);
			}
			return clusters;
		}
	};
	
	/**
	 * Reads the top-level "layout" string; invalid JSON gives an empty string.
	 */
	public static final Function<String, String> PARSE_PERSONAL_LAYOUT = new Function<String, String>() {
		@Override
		public String apply(final String jsonResponse) {
			try {
				final JSONObject jsonObject = new JSONObject(jsonResponse);
				return JSONUtil.manageString(jsonObject, LAYOUT);
			} catch (JSONException e) {
				Log.e(TAG, "PARSE_PERSONAL_LAYOUT: Json parse error", e);
				return new String();
			}
		}
	};
	
	/**
	 * Reads "mainBlocks" directly from the top-level object, unlike
	 * PARSE_MAIN_BLOCKS_FROM_LAYOUTS, which looks inside the first hydra member. Blocks are sorted
	 * by MainBlock's natural order. A missing or empty array, or invalid JSON, gives an empty
	 * list.
	 */
	public static final Function<String, ArrayList<MainBlock>> PARSE_PERSONAL_MAIN_BLOCKS = new Function<String, ArrayList<MainBlock>>() {
		@Override
		public ArrayList<MainBlock> apply(final String jsonResponse) {
			try {
				final JSONObject object = new JSONObject(jsonResponse);
				final ArrayList<MainBlock> mainBlocks = new ArrayList<>();
				final JSONArray jMainBlocks = object.optJSONArray(MAIN_BLOCKS);
				if (jMainBlocks != null && jMainBlocks.length() > 0) {
					for (int i = 0; i < jMainBlocks.length(); i++) {
						mainBlocks.add(new MainBlock(jMainBlocks.optJSONObject(i)));
					}
					if (!mainBlocks.isEmpty() && mainBlocks.size() > 1) {
						Collections.sort(mainBlocks);
					}
					return mainBlocks;
				}
			} catch (JSONException e) {
				Log.e(TAG, "PARSE_PERSONAL_MAIN_BLOCKS: Json parse error", e);
				return new ArrayList<>();
			}
			return new ArrayList<>();
		}
	};
	
	
	/**
	 * Takes the first hydra member as the layout and parses its "mainBlocks" the same way as
	 * PARSE_PERSONAL_MAIN_BLOCKS. An absent array, or a first element that is not an object,
	 * returns an empty list before any block is built.
	 */
	public static final Function<String, ArrayList<MainBlock>> PARSE_MAIN_BLOCKS_FROM_LAYOUTS = new Function<String, ArrayList<MainBlock>>() {
		@Override
		public ArrayList<MainBlock> apply(final String jsonResponse) {
			try {
				JSONObject object = new JSONObject(jsonResponse);
				JSONArray array = object.optJSONArray(HYDRA_MEMBER);
				object = array != null ? array.optJSONObject(0) : null;
				if (object == null) {
					return new ArrayList<>();
				}
				final ArrayList<MainBlock> mainBlocks = new ArrayList<>();
				final JSONArray jMainBlocks = object.optJSONArray(MAIN_BLOCKS);
				if (jMainBlocks != null && jMainBlocks.length() > 0) {
					for (int i = 0; i < jMainBlocks.length(); i++) {
						mainBlocks.add(new MainBlock(jMainBlocks.optJSONObject(i)));
					}
					if (!mainBlocks.isEmpty() && mainBlocks.size() > 1) {
						Collections.sort(mainBlocks);
					}
					return mainBlocks;
				}
			} catch (JSONException e) {
				Log.e(TAG, "PARSE_PERSONAL_MAIN_BLOCKS: Json parse error", e);
				return new ArrayList<>();
			}
			return new ArrayList<>();
		}
	};


	public static final Function<String, String> PARSE_TAXONOMY_KEY = new Function<String, String>() {
		@Override
		public String apply(final String jsonResponse) {
			try {
				final JSONObject jsonObject = new JSONObject(jsonResponse);
				final JSONArray array = jsonObject.optJSONArray(HYDRA_MEMBER);
				if (array != null && array.length() > 0) {
					return AppHelper.getNumberFromString(JSONUtil.manageString(array.optJSONObject(0), KEY_ID));
				}
			} catch (JSONException e) {
				Log.e(TAG, "PARSE_TAXONOMY_KEY: Json parse error", e);
				return new String();
			}
			return new String();
		}
	};
	
	/**
	 * The response shape depends on the region. For Thailand the data sits under "page"; elsewhere
	 * it is the first hydra member, and an empty AboutSmile is returned when that array is absent,
	 * as on a parse error.
	 */
	public static final Function<String, AboutSmile> PARSE_ABOUT_DATA = new Function<String, AboutSmile>() {
		// A present but empty hydra array makes getJSONObject(0) throw, which also lands in the
		// empty AboutSmile fallback.
		@Override
		public AboutSmile apply(final String jsonResponse) {
			try {
				final JSONObject jsonObject = new JSONObject(jsonResponse);
				if (AppHelper.isThailand()) {
					return new AboutSmile(jsonObject.optJSONObject(PAGE));
				}else {
					JSONArray array = jsonObject.optJSONArray(HYDRA_MEMBER);
					return array != null ? new AboutSmile(array.getJSONObject(0)) : new AboutSmile(new JSONObject());
				}
			} catch (JSONException e) {
				Log.e(TAG, "PARSE_ABOUT_DATA: Json parse error", e);
				return new AboutSmile(new JSONObject());
			}
		}
	};

	/**
	 * The whole response is one article object; invalid JSON still returns an Article, built from
	 * an empty JSONObject.
	 */
	public static final Function<String, Article> parseHighlightInfo(final Context context) {
		return new Function<String, Article>() {
			@Override
			public Article apply(final String jsonResponse) {
				try {
					final JSONObject object = new JSONObject(jsonResponse);
					return new Article(context, object);
				} catch (JSONException e) {
					Log.e(TAG, "parseHighlightInfo: Json parse error", e);
				}
				return new Article(context, new JSONObject());
			}
		};
	}

	/**
	 * Wraps the response in a SiteContainer, which picks the current site using the Context;
	 * invalid JSON yields a Site built from an empty JSONObject.
	 */
	public static final Function<String, Site> parseSiteId(final Context context) {
		return new Function<String, Site>() {
			@Override
			public Site apply(final String jsonResponse) {
				try {
					final JSONObject jsonObj = new JSONObject(jsonResponse);
					final SiteContainer container = new SiteContainer(jsonObj);
					return container.getCurrentSite(context);
				} catch (JSONException e) {
					Log.e(TAG, "parseSiteId: Json parse error", e);
				}
				return new Site(new JSONObject());
			}
		};
	}

	/**
	 * Like parseArticlesByType, but needs no Context: each entry goes to the one-argument Article
	 * constructor.
	 */
	public static final Function<String, ArrayList<Article>> parseMediaArticle() {
		return new Function<String, ArrayList<Article>>() {
			@Override
			public ArrayList<Article> apply(final String jsonResponse) {
				final ArrayList<Article> articles = new ArrayList<>();
				try {
					final JSONObject jsonObj = new JSONObject(jsonResponse);
					final JSONArray jArticles = jsonObj
							.optJSONArray(HYDRA_MEMBER);
					if (jArticles != null) {
						for (int i = 0; i < jArticles.length(); i++) {
							articles.add(new Article(jArticles
									.optJSONObject(i)));
						}
					}
					return articles;
				} catch (JSONException e) {
					Log.e(TAG, "parseArticlesByType: Json parse error", e);
				}
				return new ArrayList<>(0);
			}
		};
	}
	
	/**
	 * Returns the visible drawer items paired with a flag telling whether another page of menu
	 * items exists. Entries are kept in response order. The initial capacity of 50 is not a limit.
	 */
	public static final Function<String, Pair<ArrayList<NavMenuComp>, Boolean>> parseNavigationDrawerMenu(
			final Context context) {
		return new Function<String, Pair<ArrayList<NavMenuComp>, Boolean>>() {
			@Override
			public Pair<ArrayList<NavMenuComp>, Boolean> apply(final String jsonResponse) {
				final ArrayList<NavMenuComp> menuItems = new ArrayList<>(50);
				try {
					final JSONObject jsonObject = new JSONObject(jsonResponse);
					final JSONArray navMenu = jsonObject
							.optJSONArray(HYDRA_MEMBER);
					if (navMenu != null) {
						for (int i = 0; i < navMenu.length(); i++) {
							final JSONObject object = navMenu.optJSONObject(i);
							// A missing "status" counts as 2, so entries without a status are
							// skipped along with those whose status is 2.
							final int status = object.optInt("status", 2);
							if (status != 2) {
								final NavMenuComp menuItem = new NavMenuComp(
										context, object);
								if (!menuItem.title.equals(YOUR_ZONE)) {
									menuItems.add(menuItem);
								}
							}
						}
					}
					// optString returns an empty string for an absent key, so the flag is false
					// when "hydra:nextPage" is missing or blank.
					final boolean next = !TextUtils.isEmpty(jsonObject
							.optString(NEXT_PAGE));
					return new Pair<>(menuItems, next);
				} catch (Exception e) {
					Log.e(TAG, "Error while parsing menu items", e);
				}
				return new Pair<>(new ArrayList<NavMenuComp>(), false);
			}
		};
	}

	/**
	 * The whole response is one menu entry; invalid JSON gives a NavMenuComp built from an empty
	 * JSONObject.
	 */
	public static final Function<String, NavMenuComp> parseSuperPin(
			final Context context) {
		return new Function<String, NavMenuComp>() {
			@Override
			public NavMenuComp apply(final String jsonResponse) {
				try {
					final JSONObject jsonObject = new JSONObject(jsonResponse);
					return new NavMenuComp(context, jsonObject);
				} catch (JSONException e1) {
					Log.e(TAG, "parseSuperPin: Json parse error", e1);
				}
				return new NavMenuComp(context, new JSONObject());
			}
		};
	}
	
	/**
	 * One NavMenuTeam per hydra member. getJSONObject stops at the first non-object entry and
	 * keeps the teams parsed before it.
	 */
	public static final Function<String, ArrayList<NavMenuTeam>> PARSE_MENU_TEAMS = new Function<String, ArrayList<NavMenuTeam>>() {
		
		@Override
		public ArrayList<NavMenuTeam> apply(final String jsonResponse) {
			final ArrayList<NavMenuTeam> result = new ArrayList<>();
			try {
				final JSONObject jObject = new JSONObject(jsonResponse);
				final JSONArray member = jObject.optJSONArray(HYDRA_MEMBER);
				if (member != null) {
					for (int i = 0; i < member.length(); i++) {
						final JSONObject object = member.getJSONObject(i);
						result.add(new NavMenuTeam(object));
					}
				}
			} catch (final JSONException e) {
				Log.e(TAG, "PARSE_MENU_TEAMS: Json parse error", e);
			}
			return result;
		}
	};
	
	/**
	 * Returns the first "taxonomy" value among the hydra members that is neither empty nor the
	 * text "null", scanning in response order. For example, members [{taxonomy: null}, {taxonomy:
	 * "12"}] give "12". No match, or invalid JSON, returns an empty string.
	 */
	public static final Function<String, String> PARSE_TAXONOMY_ID = new Function<String, String>() {
		
		@Override
		public String apply(final String jsonResponse) {
			try {
				final JSONObject jObject = new JSONObject(jsonResponse);
				final JSONArray array = jObject.optJSONArray(HYDRA_MEMBER);
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						final JSONObject object = array.optJSONObject(i);
						if (object != null) {
							final String taxonomyId = object.optString("taxonomy");
							// optString turns a JSON null into the text "null", so that text is
							// treated as missing too.
							if (!TextUtils.isEmpty(taxonomyId) && !taxonomyId.equals("null")) {
								return taxonomyId;
							}
						}
					}
				}
			} catch (final JSONException e) {
				Log.e(TAG, "PARSE_TAXONOMY_ID Json parse error", e);
			}
			return "";
		}
	};
}
