/*
 * Declares how the matches of one type and region, optionally narrowed by an sdId, are fetched as
 * one asynchronous list.
 */
package com.galvimex.andbeinsports_v2.ui.lsm

import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchEntity
import com.galvimex.beinmaster.api.pipline.PiplineApiManager
import io.reactivex.Single

interface LSMRepository {

    fun retrieveLiveScoreMatches(type: PiplineApiManager.MatchesType, region: String, sdId: String?): Single<ArrayList<LSMMatchEntity>>

}
