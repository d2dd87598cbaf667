/*
 * Models one side's TeamData: bookings, goals, stats, substitutions and lineup. At parse time,
 * commit groups each kind of event by player id and attaches each group to the lineup player with
 * that id. Later, F9MatchData calls updateOpponentTeamData to set own goals, and calls the
 * FromParent setters to pass in the squad roster, the officials and the formation. The list
 * getters return empty lists instead of null when elements are missing.
 */
package com.galvimex.models.opta.f9;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvimex.models.opta.Stat;
import com.galvimex.models.opta.TeamData;
import com.galvimex.utils.CollectionUtils;
import com.galvimex.utils.KeySelector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class F9TeamData extends TeamData {
    @ElementList(entry = "Booking", inline = true, required = false)
    private List<Booking> bookings;

    @ElementList(entry = "Goal", inline = true, required = false)
    private List<F9Goal> goals;

    @ElementList(entry = "Stat", inline = true, required = false)
    private List<Stat> stats;

    @ElementList(entry = "Substitution", inline = true, required = false)
    private List<F9Substitution> substitution;

    @Element(name = "PlayerLineUp", required = false)
    private PlayerLineUp playerLineUp;

    @Override
    @SuppressWarnings("unchecked")
    @Commit
    protected void commit() {
        // The parent's post-parse work runs before any events are attached.
        super.commit();

        final List<MatchPlayer> players = getPlayers();
        // With no lineup players there is nothing to attach events to, so all grouping is skipped.
        if (players.isEmpty()) return;

        if (bookings != null) {
            // Groups bookings by their processed PlayerRef, so a player with two cards gets both.
            // Players with no entry are not touched.
            final Map multiMap = CollectionUtils.toMultiMap(bookings, new KeySelector<Booking, String>() {
                @Override
                public String getKey(Booking booking) {
                    return booking.getPlayerId();
                }
            });
            for (final MatchPlayer player : players) {
                if (multiMap.containsKey(player.getId())) {
                    player.setBookings((Collection) multiMap.get(player.getId()));
                }
            }
        }

        if (goals != null) {
            // Goals are grouped by scorer id in the same way; a scorer id with no matching lineup
            // player is simply dropped.
            final Map multiMap = CollectionUtils.toMultiMap(goals, new KeySelector<F9Goal, String>() {
                @Override
                public String getKey(F9Goal goal) {
                    return goal.getPlayerId();
                }
            });
            for (final MatchPlayer player : players) {
                if (multiMap.containsKey(player.getId())) {
                    player.setGoals((Collection) multiMap.get(player.getId()));
                }
            }
        }

        if (substitution != null) {
            // Substitutions are first keyed by the player coming on. Example: sub A (on p2, off
            // p1) and sub B (on p3, off p2) end up as p1 with [A], p2 with [A, B] and p3 with [B].
            final Map multiMap = CollectionUtils.toMultiMap(substitution, new KeySelector<F9Substitution, String>() {
                @Override
                public String getKey(F9Substitution substitution) {
                    return substitution.getPlayerOnId();
                }
            });
            // Merges the SubOff groups into the SubOn groups, so a player who appears as both on
            // and off keeps both the "on" and the "off" entries.
            final Map offMap = CollectionUtils.toMultiMap(substitution, new KeySelector<F9Substitution, String>() {
                @Override
                public String getKey(F9Substitution substitution) {
                    return substitution.getPlayerOffId();
                }
            });
            for (final Object key : offMap.keySet()) {
                if (multiMap.containsKey(key)) {
                    // The on-group is copied into a new list before the off-group is appended, so
                    // the collection returned by toMultiMap is never changed in place.
                    final List merged = new ArrayList((Collection) multiMap.get(key));
                    merged.addAll((Collection) offMap.get(key));
                    multiMap.put(key, merged);
                } else {
                    multiMap.put(key, offMap.get(key));
                }
            }
            for (final MatchPlayer player : players) {
                if (multiMap.containsKey(player.getId())) {
                    player.setSubstitutions((Collection) multiMap.get(player.getId()));
                }
            }
        }
    }

    @NonNull
    public List<Booking> getBookings() {
        return bookings != null ? bookings : Collections.<Booking>emptyList();
    }

    @NonNull
    public List<F9Goal> getGoals() {
        return goals != null ? goals : Collections.<F9Goal>emptyList();
    }

    @NonNull
    public List<F9Manager> getManagers() {
        // The lineup's officials arrive through setManagersFromParent.
        return playerLineUp != null ? playerLineUp.getManagers() : Collections.<F9Manager>emptyList();
    }

    @Nullable
    public MatchPlayer getPlayerById(String id) {
        // Linear scan with an exact id match; returns null when no lineup player has that id.
        for (MatchPlayer player : getPlayers()) {
            if (TextUtils.equals(id, player.getId())) {
                return player;
            }
        }
        return null;
    }

    @NonNull
    public List<MatchPlayer> getPlayers() {
        return playerLineUp != null ? playerLineUp.getPlayers() : Collections.<MatchPlayer>emptyList();
    }

    /**
     * Types are compared ignoring case, and the first match wins; the result is null when there
     * are no stats or no match. When the requested type is exactly "formation_used" and the value
     * is "343d", the stored Stat is rewritten to "31213", so this read and every later read see
     * the new value.
     */
    public Stat getStatByName(String type) {
        if (stats != null) {
            for (Stat stat : stats) {
                if (stat.getType().equalsIgnoreCase(type)) {
                    if ("formation_used".equals(type) && "343d".equals(stat.getValue())) {
                        stat.setValue("31213");
                    }
                    return stat;
                }
            }
        }
        return null;
    }

    @NonNull
    public List<Stat> getStats() {
        return stats != null ? stats : Collections.<Stat>emptyList();
    }

    @NonNull
    public List<F9Substitution> getSubstitutions() {
        return substitution != null ? substitution : Collections.<F9Substitution>emptyList();
    }

    /**
     * Does nothing when the team data has no lineup.
     */
    public void setManagersFromParent(List<F9Manager> managers) {
        if (playerLineUp != null) {
            playerLineUp.setManagers(managers);
        }
    }

    public void setPlayersFromParent(List<F9Player> players) {
        // Reading through getStatByName means the formation rewrite happens before the lineup sees
        // the value; null is passed when the stat is missing.
        final Stat formationUsed = getStatByName("formation_used");
        String formation = formationUsed != null ? formationUsed.getValue() : null;

        if (playerLineUp != null) {
            playerLineUp.setPlayersFromParent(players, formation);
        }
    }

    @SuppressWarnings("unchecked")
    public void updateOpponentTeamData(F9TeamData opponentTeamData) {
        // Groups every goal in the opponent's list by scorer id, and any of this side's players
        // found among those scorers gets that group as own goals. Example: if an opponent goal
        // names this side's p5, then p5 gets [that goal].
        Map multiMap = CollectionUtils.toMultiMap(opponentTeamData.getGoals(), new KeySelector<F9Goal, String>() {
            @Override
            public String getKey(F9Goal goal) {
                return goal.getPlayerId();
            }
        });

        final List<MatchPlayer> players = getPlayers();
        for (MatchPlayer player : players) {
            if (multiMap.containsKey(player.getId())) {
                player.setOwnGoals((Collection) multiMap.get(player.getId()));
            }
        }
    }
}
