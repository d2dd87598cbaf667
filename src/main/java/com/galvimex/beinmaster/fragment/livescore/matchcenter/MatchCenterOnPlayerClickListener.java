/*
 * Callback that hands a selected MatchPlayer to its handler.
 */
package com.galvimex.beinmaster.fragment.livescore.matchcenter;

import com.galvimex.beinmaster.bo.opta.f9.MatchPlayer;

public interface MatchCenterOnPlayerClickListener {
    public void OnPlayerClickListener(MatchPlayer player);
}
