/*
 * Holds one team's parsed MatchPlayer entries and completes them after parsing.
 * setPlayersFromParent first gives each entry the name of the F9Player with the same id. It then
 * places every starter on a normalized pitch grid built from the formation string. It must be
 * called after both lists exist, and it does nothing if either list is null.
 */
package com.galvimex.models.opta.f9;

import android.text.TextUtils;

import com.galvimex.utils.FormationHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PlayerLineUp implements Serializable {

    @ElementList(entry = "MatchPlayer", inline = true, required = false)
    private List<MatchPlayer> matchPlayers;
    private List<F9Manager> managers;

    public List<F9Manager> getManagers() {
        return managers;
    }

    /**
     * Returns a new list on each call, empty when nothing was parsed, so callers can change it
     * without touching the parsed list.
     */
    public List<MatchPlayer> getPlayers() {
        final List<MatchPlayer> players = new ArrayList<>();
        if (matchPlayers != null) {
            players.addAll(matchPlayers);
        }
        return players;
    }

    public void setManagers(final List<F9Manager> managers) {
        this.managers = managers;
    }

    public void setPlayersFromParent(final List<F9Player> players, final String formation) {
        if (matchPlayers != null && players != null) {
            for (final MatchPlayer player : matchPlayers) {
                for (final F9Player f9Player : players) {
                    if (player.getId().equals(f9Player.getId())) {
                        player.commitFromParent(f9Player.getPersonName());
                        // The first F9Player with a matching id supplies the name.
                        break;
                    }
                }
            }
            // Formation "442" gives lines {1,4,4,2}. An empty formation gives no lines, so count
            // is 0 and no positions are set.
            final int[] field = initField(formation);
            final int count = field.length;
            for (final MatchPlayer player : matchPlayers) {
                // Substitutes keep their default 0,0. A one-line field is skipped because x
                // divides by count minus one.
                if (count > 1 && !player.isSubstitute()) {
                    float[] xy = getPlayerPosition(formation, player.getFormationPlace(), field, count);
                    player.setFieldPositionX(xy[0]);
                    player.setFieldPositionY(xy[1]);
                }
            }
        }
    }

    // x: relative index of the player's line, y: relative place of the player within that line
    private float[] getPlayerPosition(String formation, int formationPlace, int[] fieldSorted, int linesCount) {
        int lineNumbers = FormationHelper.getPositionOnField(formation, formationPlace);
        float[] xy = new float[2];
        int sum = 0;
        for (int i = 0; i < linesCount; i++) {
            sum += fieldSorted[i];
            if (lineNumbers < sum) {
                xy[0] = (float) i / (float) (linesCount - 1);
                xy[1] = ((float) fieldSorted[i] - (float) (sum - lineNumbers) + 0.5f) / (float) fieldSorted[i];
                break;
            }
        }
        return xy;
    }

    private int[] initField(final String formation) {
        if (!TextUtils.isEmpty(formation)) {
            // Slot 0 is a one-player line placed ahead of the formation digits, so count is one
            // more than the formation length.
            final int count = formation.length() + 1;
            final int[] field = new int[count];
            field[0] = 1;
            for (int i = 1; i < count; i++) {
                int numberLines;
                try {
                    numberLines = Integer.valueOf(Character.toString(formation.charAt(i - 1)));
                } catch (Exception e) {
                    // A non-digit character, such as each dash in "4-4-2", becomes a line of size
                    // 0. The running sum skips it, but it still counts toward the x spacing.
                    numberLines = 0;
                }
                field[i] = numberLines;
            }
            return field;
        } else {
            return new int[]{};
        }
    }

}
