/*
 * Loads live-score matches for a type, region and optional date from the pipeline API, and maps
 * each one into an LSMMatchEntity.
 */
package com.galvimex.andbeinsports_v2.ui.lsm

import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchEntity
import com.galvimex.andbeinsports_v2.arch.mapper.lsm.OptaMatchMapper
import com.galvimex.beinmaster.api.BeinApi
import com.galvimex.beinmaster.api.pipline.PiplineApiManager
import io.reactivex.Single

class LSMRepositoryImpl : LSMRepository {

    private val mapper = OptaMatchMapper()

    override fun retrieveLiveScoreMatches(
        type: PiplineApiManager.MatchesType,
        region: String,
        date: String?
    ): Single<ArrayList<LSMMatchEntity>> =
        BeinApi.getPiplineApiManager().getLiveScoreMatches(type, region, date)
            .map { matches ->
                return@map arrayListOf<LSMMatchEntity>().apply {
                    // Keeps the response order; an empty response gives an empty list, and an
                    // exception from the mapper becomes an error of the Single.
                    addAll(matches.map { mapper.mapFrom(it) })
                }
            }

}
