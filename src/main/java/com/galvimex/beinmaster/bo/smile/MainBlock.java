/*
 * Parses one main-block JSON object into identity fields (id, type, sort, site, context strings)
 * and layout settings taken from a nested context object, then carries them across Android
 * parcels. Derived values such as maxContent and offset are computed only in the JSON constructor.
 * The Parcel constructor restores them in the order writeToParcel writes them. Blocks compare by
 * their sort value and are equal when their ids match, so a sorted list follows ascending sort.
 */
package com.galvimex.beinmaster.bo.smile;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Model represent Main Block Item.
 */
public class MainBlock implements Comparable<MainBlock>, Parcelable {

    public static final String ID = "@id";

    // Main Block properties

    public static final String TYPE = "type";
    public static final String SORT = "sort";
    public static final String SITE = "site";
    public static final String CONTEXT = "context";

    // Context Item
    public static final String REPETITION = "repetition";
    public static final String OFFSET = "offset";
    public static final String LAYOUT_TYPE = "layoutType";
    public static final String MAX_CONTENT = "maxContent";
    public static final String CONFIG_TYPE = "configType";
    public static final String CATEGORIES = "categories";
    public static final String CATEGORY_ID = "id";
    public static final String MANUAL_CONF = "manualConf";
    public static final String LINK = "link";
    public static final String TITLE = "title";


    /**
     * Android calls this to rebuild blocks from a parcel, through the protected Parcel
     * constructor, and to size arrays of them.
     */
    public static final Creator<MainBlock> CREATOR = new Creator<MainBlock>() {
        @Override
        public MainBlock createFromParcel(Parcel in) {
            return new MainBlock(in);
        }

        @Override
        public MainBlock[] newArray(int size) {
            return new MainBlock[size];
        }
    };

    public final String id;

    public final int type;
    public final int sort;
    public final String site;
    /**
     * Filled only when the context key holds a JSON array; when it holds an object instead, this
     * list stays empty.
     */
    public final ArrayList<String> contexts;

    /**
     * Defaults to 1 and is replaced only by a positive context offset, so an offset of 0, a
     * negative one or a missing one keeps 1.
     */
    private int offset = 1;
    private int configType;
    /**
     * The per-layout content count, multiplied by the context repetition when that is positive.
     */
    private int maxContent;
    private String title;
    /**
     * Collects ids from both the categories array and the tags array of the context object.
     */
    private List<String> categoriesIdList;
    private List<String> manualConfList;

    public MainBlock(JSONObject jsonObject) {
        categoriesIdList = new ArrayList<>();
        manualConfList = new ArrayList<>();
        contexts = new ArrayList<>();

        id = JSONUtil.manageString(jsonObject, ID);
        type = JSONUtil.manageInt(jsonObject, TYPE);
        sort = JSONUtil.manageInt(jsonObject, SORT);
        site = JSONUtil.manageString(jsonObject, SITE);

        // The same CONTEXT key is read here as an array and again below as an object. org.json
        // returns null for the type the key does not hold, so for a given block only one of the
        // two branches contributes.
        final JSONArray contextsJson = jsonObject.optJSONArray(CONTEXT);
        if (contextsJson != null) {
            for (int i = 0; i < contextsJson.length(); i++) {
                final String context = contextsJson.optString(i);
                if (context != null) {
                    contexts.add(context);
                }
            }
        }

        JSONObject contextItem = jsonObject.optJSONObject(CONTEXT);

        if (contextItem != null) {
            // Context Repetition
            final int repitition = contextItem.optInt(REPETITION);

            // Context Offset
            final int offset = contextItem.optInt(OFFSET);
            if (offset > 0) {
                this.offset = offset;
            }

            // Context Layout Content
            final JSONObject layoutItem = contextItem.optJSONObject(LAYOUT_TYPE);
            if (layoutItem != null) {
                maxContent = layoutItem.optInt(MAX_CONTENT);
                // Example: maxContent 4 with repetition 3 gives 12, and repetition 0 keeps 4.
                // Without a layoutType object, maxContent stays 0 whatever the repetition.
                if (repitition > 0) {
                    this.maxContent = repitition * maxContent;
                }
            }

            // Context Config Type
            final JSONObject configItem = contextItem.optJSONObject(CONFIG_TYPE);
            if (configItem != null) {
                // The value is read from an inner key of the same name, that is
                // context.configType.configType.
                configType = configItem.optInt(CONFIG_TYPE);
            }

            // Context Categories
            final JSONArray categories = contextItem.optJSONArray(CATEGORIES);
            if (categories != null) {
                for (int i = 0; i < categories.length(); i++) {
                    // Ids are appended in array order, category ids before tag ids. Duplicates
                    // across the two arrays are kept.
                    categoriesIdList.add(categories.optJSONObject(i).optString(CATEGORY_ID));
                }

            }

            final JSONArray tags = contextItem.optJSONArray("tags");
            if (tags != null) {
                for (int i = 0; i < tags.length(); i++) {
                    categoriesIdList.add(tags.optJSONObject(i).optString(CATEGORY_ID));
                }
            }

            // Context Manual Config
            final JSONArray manualConfigList = contextItem.optJSONArray(MANUAL_CONF);

            if (manualConfigList != null) {
                for (int i = 0; i < manualConfigList.length(); i++) {
                    // Each entry is stored as a string in array order.
                    manualConfList.add(manualConfigList.optString(i));
                }
            }
        }

        // Link Part
        JSONObject linkItem = jsonObject.optJSONObject(LINK);

        if (linkItem != null) {
            // Context Title
            title = linkItem.optString(TITLE);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MainBlock) {
            // Equality looks only at id, so two blocks with different sort or settings but the
            // same id are equal.
            return id.equals(((MainBlock) o).id);
        }
        return false;
    }

    public List<String> getCategoriesIdList() {
        return categoriesIdList;
    }

    public int getConfigType() {
        return configType;
    }

    public List<String> getManualConfList() {
        return manualConfList;
    }

    public int getMaxContent() {
        return maxContent;
    }

    public int getOffset() {
        return offset;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All fields, including offset, configType, maxContent, title and both id lists, survive
     * parcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field.
        // Swapping two writes of the same kind would silently swap their values.
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeInt(sort);
        dest.writeString(site);
        dest.writeStringList(contexts);
        dest.writeInt(offset);
        dest.writeInt(configType);
        dest.writeInt(maxContent);
        dest.writeString(title);
        dest.writeStringList(categoriesIdList);
        dest.writeStringList(manualConfList);
    }

    @Override
    public int compareTo(MainBlock another) {
        // The result is negative when this block sorts first. Example: sort 2 against sort 5 gives
        // -3, so the block with sort 2 comes first.
        return sort - another.sort;
    }

    protected MainBlock(Parcel in) {
        // The lists are created before the reads because readStringList fills an existing list
        // rather than returning one.
        categoriesIdList = new ArrayList<>();
        manualConfList = new ArrayList<>();
        id = in.readString();
        type = in.readInt();
        sort = in.readInt();
        site = in.readString();
        contexts = new ArrayList<>(0);
        in.readStringList(contexts);
        offset = in.readInt();
        configType = in.readInt();
        maxContent = in.readInt();
        title = in.readString();
        in.readStringList(categoriesIdList);
        in.readStringList(manualConfList);
    }

    public enum ConfigType {
        /**
         * Each constant carries the integer returned by getValue: 1 for MANUAL_CONF and 2 for
         * AUTOMATIC.
         */
        MANUAL_CONF(1), AUTOMATIC(2);

        private int value;

        private ConfigType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
