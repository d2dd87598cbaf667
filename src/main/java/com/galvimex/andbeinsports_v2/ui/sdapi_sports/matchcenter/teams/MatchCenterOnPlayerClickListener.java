/*
 * Single-method callback that hands a PlayerEntity to whichever object implements it.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.teams;

import com.galvimex.andbeinsports_v2.arch.entity.stats.PlayerEntity;

public interface MatchCenterOnPlayerClickListener {

    void OnPlayerClickListener(PlayerEntity param);

}
