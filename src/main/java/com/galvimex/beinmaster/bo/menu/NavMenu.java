/*
 * Assembles the navigation menu: a Builder collects an optional super pin, pinned items and sport
 * items, and build() enriches them against the app's init sports and leagues. Sports are mapped
 * first (sport, ribbon id, league pipeline and ribbon ids, parent links), then each pinned item,
 * then the super pin. One path of the super pin mapping reads the already-mapped sport children.
 * setSports reruns the same sport mapping on a replacement list.
 */
package com.galvimex.beinmaster.bo.menu;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.init.League;
import com.galvimex.beinmaster.bo.init.Sports;

import java.util.ArrayList;
import java.util.List;

public class NavMenu implements Parcelable {

	public NavMenuComp superPin;
	public ArrayList<NavMenuComp> pinned;
	public ArrayList<NavMenuComp> sports;

	private NavMenu() {
		sports = new ArrayList<NavMenuComp>();
		pinned = new ArrayList<NavMenuComp>();
	}

	/**
	 * A fresh Builder supplies the context-based mapping; its own empty menu goes unused, and the
	 * passed items are edited in place.
	 */
	public void setSports(Context context, ArrayList<NavMenuComp> sports) {
		this.sports = sports;

		NavMenu.Builder b = new NavMenu.Builder(context);
		NavMenu.Builder.mapSportList(b, sports);
	}

	public static class Builder {
		private Context mContext;

		public Builder(@NonNull Context context) {
			mContext = context;
		}

		/**
		 * Each Builder owns one NavMenu, so repeated build() calls return the same instance and
		 * rerun the mapping on it.
		 */
		private NavMenu menu = new NavMenu();

		public Builder addSuperPin(NavMenuComp item) {
			menu.superPin = item;
			return this;
		}

		public Builder addPinned(ArrayList<NavMenuComp> items) {
			menu.pinned.addAll(items);
			return this;
		}

		public Builder addSports(ArrayList<NavMenuComp> items) {
			menu.sports.addAll(items);
			return this;
		}

		public NavMenu build() {

			map();
			return menu;
		}

		/**
		 * Order matters: the fallback path of mapSuperPin copies ribbon and sport from menu.sports
		 * children, which must already be mapped.
		 */
		private void map() {
			mapSports(menu.sports);

			for (NavMenuComp pinned : menu.pinned) {
				mapSport(pinned);
			}
			mapSuperPin(menu.superPin);
		}

		/**
		 * Resolves the sport from the taxonomy optaslug, or from the title when that is absent;
		 * with no match, sport and ribbon id stay as they were, and mapLeagues finds no sport
		 * unless one was set earlier.
		 */
		public void mapSport(NavMenuComp item) {

			AppSettings.SPORTS sports;
			if (item.taxonomy != null && !TextUtils.isEmpty(item.taxonomy.optaslug)) {
				sports = AppSettings.SPORTS.getSportByString(mContext, item.taxonomy.optaslug);
			} else {
				sports = AppSettings.SPORTS.getSportByString(mContext, item.title);
			}

			if (sports != null) {
				item.setSports(sports);
				item.setRibbonId(AppSettings.getAllLeagueBySport(sports).getRibbonId());
			}

			mapLeagues(item);
		}

		/**
		 * Two paths: with a competition id, the league is looked up in the init data; without one,
		 * values are copied from a sport child whose taxonomy id equals the super pin's.
		 */
		private void mapSuperPin(NavMenuComp superPin) {
			if (superPin == null) {
				return;
			}
			if (superPin.taxonomy != null) {
				if (superPin.taxonomy.getOptaCompetitionId() != null) {
					int optaId;
					// A non-numeric competition id ends the mapping and leaves the super pin
					// unchanged.
					try {
						optaId = Integer.valueOf(superPin.taxonomy.getOptaCompetitionId());
					} catch (Exception e) {
						return;
					}
					List<Sports> sports = ((MelsazaApplication) mContext.getApplicationContext()).getInit().sports;
					// the last sport matching the super pin wins
					Sports sport1 = null;
					// Matching needs the super pin to carry a sport already; when it has none,
					// nothing matches and the pin is left unchanged.
					for (Sports sport : sports) {
						if (superPin.taxonomy.getOptaCompetitionId() != null) {
							if (superPin.getSports() != null && superPin.getSports().equalsName(sport.sport)) {
								sport1 = sport;
							}
						}

					}
					if (sport1 != null) {
						for (League league : sport1.leagues) {
							if (optaId == league.id) {
								AppSettings.SPORTS sportItem = AppSettings.SPORTS.getSportByString(mContext, sport1.sport);
								superPin.setRibbonId(AppSettings.getRibbonIdByOptaId(mContext, sportItem, league.id));
                                if (superPin.getRibbonId() != 0) {
                                    superPin.setCup(AppSettings.getLeagueFromRibbonId(superPin.getRibbonId()).isCup());
                                }
								superPin.setSports(sportItem);
								// Stops at the first league whose id equals the parsed competition
								// id.
								return;
							}
						}
					}
				} else {
					// There is no break, so when several children share the taxonomy id, the last
					// one's values remain on the super pin.
					for (NavMenuComp item : menu.sports) {
						for (NavMenuComp navMenuComp : item.children) {
							if (navMenuComp.taxonomy != null && navMenuComp.taxonomy.id.equals(superPin.taxonomy.id)) {
								superPin.setRibbonId(navMenuComp.getRibbonId());
								superPin.setSports(navMenuComp.getSports());
								// Replaces the super pin's competition list with a single entry
								// taken from the matched child.
								List<OptaCompetition> competitions = new ArrayList<>();
								OptaCompetition competition = new OptaCompetition(navMenuComp.taxonomy.getOptaCompetitionId());
								competitions.add(competition);
								superPin.taxonomy.setOptaCompetition(competitions);
								superPin.setCup(navMenuComp.isCup());
								try {
									superPin.setOptaId(Integer.valueOf(navMenuComp.taxonomy.getOptaCompetitionId()));
								} catch (Exception e) {
									// non-numeric competition id: keep the current opta id
								}
							}
						}
					}
				}
			}
		}

		/**
		 * Picks the last init sport whose name matches the item's sport; without one, the children
		 * are left untouched.
		 */
		private void mapLeagues(NavMenuComp item) {
			List<Sports> allSports = MelsazaApplication.getInstance().getInit().sports;
			Sports sports = null;
			for (Sports sport : allSports) {
				if (item.getSports() != null && item.getSports().equalsName(sport.sport)) {
					sports = sport;
                }
            }
            if (sports != null) {
                // Football's children are first filtered through checkLeagues, which replaces the
                // children list.
                if (item.label.equals("Football")) {
                    item.children = checkLeagues(item);
                }
                // Each child gets the parent's sport even when no league matches; a matching
                // league also sets the pipeline and ribbon ids, and the cup flag when the ribbon
                // id is non-zero.
                for (NavMenuComp navMenuComp : item.children) {
                    for (League league : sports.leagues){
                        if (navMenuComp.getOptaId() == league.id) {
                            navMenuComp.setPipelineId(league.pipelineId);
                            navMenuComp.setRibbonId(AppSettings.getRibbonIdByOptaId(mContext, item.getSports(), navMenuComp.getOptaId()));
                            if (navMenuComp.getRibbonId() != 0) {
                                navMenuComp.setCup(AppSettings.getLeagueFromRibbonId(navMenuComp.getRibbonId()).isCup());
                            }
                            break;
                        }
                    }
                    navMenuComp.setSports(item.getSports());
                }
            }
        }

		private ArrayList<NavMenuComp> checkLeagues(NavMenuComp item) {
			ArrayList<NavMenuComp> fixedLeagues = new ArrayList<>();
			for (NavMenuComp child  : item.children) {
				// Drops only the child with exactly this id and keeps the rest in their order.
				if (!child.id.equals("/menus/1529")) {
					fixedLeagues.add(child);
                }
            }
            return fixedLeagues;
        }

		/**
		 * Besides mapping each sport, links every child to its sport and every team to its child,
		 * so getTeams must not return null here.
		 */
		private void mapSports(ArrayList<NavMenuComp> sports) {
			for (NavMenuComp item: sports) {
				mapSport(item);

				for (NavMenuComp child: item.children) {
					child.setParentItem(item);
					for (NavMenuTeam team: child.getTeams()) {
						team.setParentItem(child);
					}
				}
			}
		}

		static void mapSportList(Builder builder, ArrayList<NavMenuComp> sports){
			builder.mapSports(sports);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the sports list is parcelled; superPin and pinned are not written.
		dest.writeTypedList(this.sports);
	}

	protected NavMenu(Parcel in) {
		this.sports = in.createTypedArrayList(NavMenuComp.CREATOR);
	}

	public static final Parcelable.Creator<NavMenu> CREATOR = new Parcelable.Creator<NavMenu>() {
		@Override
		public NavMenu createFromParcel(Parcel source) {
			return new NavMenu(source);
		}

		@Override
		public NavMenu[] newArray(int size) {
			return new NavMenu[size];
		}
	};
}
