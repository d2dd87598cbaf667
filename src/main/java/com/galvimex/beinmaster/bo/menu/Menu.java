/*
 * Holds a main list, a secondary list and a featured item, and can be passed in a Parcel.
 * Instances are built only through Builder, which collects items and, in build, fills in content
 * types, ribbon ids and selection states from the application's init sports and leagues, and
 * fetches missing child taxonomies. Items in both lists get the title-based sport mapping and
 * their children's taxonomies first. The featured item is handled last, since without an opta
 * competition id it copies its settings from a matching child in the main list.
 */
package com.galvimex.beinmaster.bo.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.init.League;
import com.galvimex.beinmaster.bo.init.Sports;
import com.galvimex.beinmaster.data.worker.smile.GetTaxonomyDataWorker;

import java.util.ArrayList;
import java.util.List;

public class Menu implements Parcelable {
    public ArrayList<MenuItem> items;
    public ArrayList<MenuItem> secondaryItems;

    public MenuItem featuredItem;

    /**
     * Private, so instances come only from Builder or from a Parcel; both lists start empty rather
     * than null.
     */
    private Menu() {
        items = new ArrayList<>();
        secondaryItems = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order items, secondaryItems, featuredItem must match the reads in the Parcel
        // constructor.
        dest.writeTypedList(items);
        dest.writeTypedList(secondaryItems);
        dest.writeParcelable(featuredItem, flags);
    }

    protected Menu(Parcel in) {
        items = in.createTypedArrayList(MenuItem.CREATOR);
        secondaryItems = in.createTypedArrayList(MenuItem.CREATOR);
        featuredItem = in.readParcelable(MenuItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel source) {
            return new Menu(source);
        }
        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };

    public static class Builder {
        /**
         * The Builder owns a single Menu; build processes and returns that same instance, so
         * calling build again reprocesses the same lists.
         */
        private Menu menu = new Menu();
        private Context mContext;

        public Builder(@NonNull Context context) {
            mContext = context;
        }

        public Builder addItems(ArrayList<MenuItem> items) {
            // addAll appends, so repeated calls accumulate items; a null list throws.
            menu.items.addAll(items);
            return this;
        }

        public Builder addSecondaryItems(ArrayList<MenuItem> items) {
            menu.secondaryItems.addAll(items);
            return this;
        }

        public Builder setFeaturedItem(MenuItem item) {
            menu.featuredItem = item;
            return this;
        }

        /**
         * Precondition: a featured item must have been set and the application's init data loaded,
         * because processing reads both.
         */
        public Menu build() {
            processItems();
            return menu;
        }

        private void processItems() {
            // Each item first gets its sport and child ribbons, then its children without a
            // taxonomy are fetched; child ribbon matching uses getTaxonomyId, not the fetched
            // taxonomy.
            for (MenuItem menuItem : menu.items) {
                applyTitleRibbon(menuItem);
                fetchMissingTaxonomies(menuItem);
            }

            for (MenuItem menuItem : menu.secondaryItems) {
                applyTitleRibbon(menuItem);
                fetchMissingTaxonomies(menuItem);
            }

            // Runs after both lists, so the main-list children it may copy from already have their
            // ribbon ids and content types.
            applyLeagueRibbon(menu.featuredItem);
        }

        private void applyLeagueRibbon(MenuItem menuItem) {
            if (menuItem.taxonomy != null) {
                if (menuItem.taxonomy.getOptaCompetitionId() != null) {
                    int optaId = -1;
                    try {
                        // A non-numeric id leaves the featured item unchanged. Example: id "8"
                        // with sport "Football" matches an init sport "football"
                        // case-insensitively, then a league with id 8, and the ribbon id comes
                        // from that sport and league.
                        optaId = Integer.valueOf(menuItem.taxonomy.getOptaCompetitionId());
                    } catch (Exception e) {
                        return;
                    }

                    Sports mathedSport = null;
                    // The loop does not stop on a match, so if several sports match, the last one
                    // is used.
                    for (Sports sports : ((MelsazaApplication)mContext.getApplicationContext()).getInit().sports) {
                        if (sports.sport.toLowerCase().equals(menuItem.taxonomy.getOptaCompetitionSport().toLowerCase())) {
                            mathedSport = sports;
                        }
                    }

                    if (mathedSport == null) {
                        return;
                    }

                    League mathedLeague = null;

                    for (League league : mathedSport.leagues) {
                        if (optaId == league.id) {
                            mathedLeague = league;
                            break;
                        }
                    }

                    if (mathedLeague == null) {
                        return;
                    }

                    AppSettings.SPORTS contentType = AppSettings.SPORTS.getSportByString(mContext, mathedSport.sport);

                    menuItem.setRibbonId(AppSettings.getRibbonIdByOptaId(mContext, contentType, mathedLeague.id));
                    // A ribbon id of 0 means no ribbon was found, so the selection state is only
                    // read for a non-zero id.
                    if (menuItem.getRibbonId() != 0) {
                        menuItem.setSelected(AppSettings.getLeagueFromRibbonId(menuItem.getRibbonId()).isSelected());
                    }

                    menuItem.setContentType(contentType);
                } else {
                    // no opta id: copy the settings of the matching child item of the main menu
                    for (MenuItem item : menu.items) {
                        // There is no break, so when several children share the featured taxonomy
                        // id the last one's settings win; a non-numeric opta id leaves the
                        // taxonomy id as it was.
                        for (MenuItem child : item.children) {
                            if (child.taxonomy != null && child.taxonomy.id.equals(menuItem.taxonomy.id)) {
                                menuItem.setRibbonId(child.getRibbonId());
                                menuItem.setContentType(child.getContentType());
                                List<OptaCompetition> optaCompetitions = new ArrayList<>();
                                optaCompetitions.add(new OptaCompetition(child.taxonomy.getOptaCompetitionId()));
                                menuItem.taxonomy.setOptaCompetition(optaCompetitions);
                                menuItem.setSelected(child.isSelected());
                                try {
                                    menuItem.setTaxonomyId(Integer.valueOf(child.taxonomy.getOptaCompetitionId()));
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        }

        private void applyTitleRibbon(MenuItem menuItem) {
            // A title that maps to a sport sets the content type and that sport's all-leagues
            // ribbon; otherwise the item keeps any content type it already has for
            // applySportsRibbons.
            final AppSettings.SPORTS contentType = AppSettings.SPORTS.getSportByString(mContext, menuItem.title);
            if (contentType != null) {
                menuItem.setContentType(contentType);
                menuItem.setRibbonId(AppSettings.getAllLeagueBySport(contentType).getRibbonId());
            }
            applySportsRibbons(menuItem);
        }

        private void applySportsRibbons(MenuItem menuItem) {
            Sports matchedSports = null;
            for (Sports sports : ((MelsazaApplication)mContext.getApplicationContext()).getInit().sports) {
                if (menuItem.getContentType() != null && menuItem.getContentType().equalsName(sports.sport)) {
                    matchedSports = sports;
                }
            }

            if (matchedSports != null) {
                // Children whose taxonomy id equals a league id get that league's ribbon and
                // selection state; every child, matched or not, takes the parent's content type.
                for (MenuItem item : menuItem.children) {
                    for (League league : matchedSports.leagues) {
                        if (item.getTaxonomyId() == league.id) {
                            item.setRibbonId(AppSettings.getRibbonIdByOptaId(mContext, menuItem.getContentType(), item.getTaxonomyId()));
                            if (item.getRibbonId() != 0) {
                                item.setSelected(AppSettings.getLeagueFromRibbonId(item.getRibbonId()).isSelected());
                            }
                            break;
                        }
                    }
                    item.setContentType(menuItem.getContentType());
                }
            }
        }

        private void fetchMissingTaxonomies(MenuItem menuItem) {
            for (MenuItem item : menuItem.children) {
                if (item.taxonomy == null) {
                    fetchTaxonomy(item);
                }
            }
        }

        private void fetchTaxonomy(MenuItem item) {
            Bundle params = new Bundle();
            params.putParcelable("league", item);
            GetTaxonomyDataWorker getTaxonomyDataWorker = new GetTaxonomyDataWorker(mContext);
            // start returns its results directly, so build waits for each lookup; the item is
            // passed under "league", and a null "result" leaves that child without a taxonomy.
            Bundle results = getTaxonomyDataWorker.start(params);
            Taxonomy taxonomy = results.getParcelable("result");
            if (taxonomy != null) {
                item.taxonomy = taxonomy;
            }
        }
    }
}
