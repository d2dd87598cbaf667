/*
 * Fetches a match's commentary, statistics and history from optaService and maps each raw response
 * into an entity through the mapper chains built in the fields. It then combines them into one
 * MatchCenterEntity. Every fetch swaps a failure for an empty or all-null entity, so a broken
 * endpoint leaves gaps instead of failing the combined result. getMatchCenterDataWithHistory zips
 * all three sources once, while getMatchCenterData polls only commentary and stats every 30
 * seconds and leaves history null.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter

import com.google.gson.Gson
import com.galvimex.andbeinsports_v2.arch.entity.commentary.CommentaryEntity
import com.galvimex.andbeinsports_v2.arch.entity.commentary.MessageEntity
import com.galvimex.andbeinsports_v2.arch.entity.history.HistoryEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.MatchStatsEntity
import com.galvimex.andbeinsports_v2.arch.mapper.commentary.CommentaryMapper
import com.galvimex.andbeinsports_v2.arch.mapper.commentary.MessageMapper
import com.galvimex.andbeinsports_v2.arch.mapper.commentary.TeamMapper
import com.galvimex.andbeinsports_v2.arch.mapper.header.HeaderMapper
import com.galvimex.andbeinsports_v2.arch.mapper.history.FormMapper
import com.galvimex.andbeinsports_v2.arch.mapper.history.HistoryGoalMapper
import com.galvimex.andbeinsports_v2.arch.mapper.history.HistoryMapper
import com.galvimex.andbeinsports_v2.arch.mapper.history.HistoryMatchMapper
import com.galvimex.andbeinsports_v2.arch.mapper.history.PrevMeetingsMapper
import com.galvimex.andbeinsports_v2.arch.mapper.stats.CardMapper
import com.galvimex.andbeinsports_v2.arch.mapper.stats.GoalMapper
import com.galvimex.andbeinsports_v2.arch.mapper.stats.HighlightMapper
import com.galvimex.andbeinsports_v2.arch.mapper.stats.KitMapper
import com.galvimex.andbeinsports_v2.arch.mapper.stats.LineUpMapper
import com.galvimex.andbeinsports_v2.arch.mapper.stats.MatchMapper
import com.galvimex.andbeinsports_v2.arch.mapper.stats.MatchStatsMapper
import com.galvimex.andbeinsports_v2.arch.mapper.stats.PlayerMapper
import com.galvimex.andbeinsports_v2.arch.mapper.stats.StatMapper
import com.galvimex.andbeinsports_v2.arch.mapper.stats.SubstituteMapper
import com.galvimex.andbeinsports_v2.arch.model.commentary.MessageModel
import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity.EventEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity.MatchCenterEntity
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity.TeamEntity
import com.galvimex.beinmaster.helpers.locale.LocaleHelper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import java.util.concurrent.TimeUnit

class MatchCenterRepository(private val optaService: OptaSDApiService, private val gson: Gson) {

    /**
     * Turns the raw commentary response into a CommentaryEntity, with MessageMapper handling each
     * message.
     */
    private val commentaryMapper =
        CommentaryMapper(MessageMapper())
    /**
     * The stats response goes through one nested mapper chain covering match, goals, cards,
     * substitutes and lineups. It is built once per repository and reused on every poll.
     */
    private val matchStatsMapper =
        MatchStatsMapper(
            MatchMapper(TeamMapper()),
            GoalMapper(),
            CardMapper(),
            SubstituteMapper(),
            LineUpMapper(PlayerMapper(HighlightMapper()), StatMapper(), KitMapper())
        )
    /**
     * FormMapper and PrevMeetingsMapper share this instance, so form matches and previous meetings
     * are mapped the same way.
     */
    private val historyMatchMapper = HistoryMatchMapper(HistoryGoalMapper())
    private val historyMapper =
        HistoryMapper(FormMapper(historyMatchMapper), PrevMeetingsMapper(historyMatchMapper))

    /**
     * Builds the header from the already-mapped MatchStatsEntity, not from a raw response.
     */
    private val headerMapper = HeaderMapper()

    /**
     * Keeps only the ten message types treated as key events (goals, cards, substitutions,
     * corners, offsides, penalties) in their original order; an empty input gives an empty list.
     */
    private fun getMainEvents(eventsList: List<MessageEntity>): List<MessageEntity> {
        return eventsList.filter {
            it.type == MessageModel.MessageType.SUBSTITUTION ||
                    it.type == MessageModel.MessageType.RED_CARD ||
                    it.type == MessageModel.MessageType.YELLOW_CARD ||
                    it.type == MessageModel.MessageType.SECOND_YELLOW_RED_CARD ||
                    it.type == MessageModel.MessageType.GOAL ||
                    it.type == MessageModel.MessageType.OWN_GOAL ||
                    it.type == MessageModel.MessageType.CORNER ||
                    it.type == MessageModel.MessageType.OFFSIDE ||
                    it.type == MessageModel.MessageType.PENALTY ||
                    it.type == MessageModel.MessageType.PENALTY_GOAL
        }
    }

    /**
     * Fetches commentary in the language from LocaleHelper and maps it. Any error, from the call
     * or from mapping, becomes a CommentaryEntity with no messages, so this Single never emits an
     * error.
     */
    fun getAllEvents(matchId: String): Single<CommentaryEntity> {
        return optaService
            .getMatchCommentary(
                "outletauthkey",
                matchId,
                LocaleHelper.getSdApiLanguage()
            )
            .map({ commentaryMapper.mapFrom(it) })
            .onErrorResumeNext(Single.just(CommentaryEntity(emptyList())))
    }

    /**
     * Follows the same pattern as getAllEvents: on any error the result is a HistoryEntity with
     * all three parts null, so consumers must handle each part being absent.
     */
    fun getHistory(matchId: String): Single<HistoryEntity> {
        return optaService.getMatchHistory(
            "outletauthkey",
            matchId,
            LocaleHelper.getSdApiLanguage()
        ).map({ historyMapper.mapFrom(it) })
            .onErrorResumeNext(Single.just(HistoryEntity(null, null, null)))
    }

    /**
     * Waits for all three fetches and emits once. Each source already replaces its own errors, so
     * only an exception in the combining function can make this Single fail.
     */
    fun getMatchCenterDataWithHistory(matchId: String): Single<MatchCenterEntity> {
        return Single.zip(
            getAllEvents(matchId),
            getStats(matchId),
            getHistory(matchId),
            Function3 { commentaryEntity: CommentaryEntity, statsEntity: MatchStatsEntity, historyEntity: HistoryEntity ->
                val teamsLineups =
                    statsEntity.lineUps?.getOrNull(0)?.players?.map {
                        // Players of the first lineup are keyed by playerId, with a null id turned
                        // into the empty string. toMap keeps the last player for a repeated key,
                        // so two players without ids collapse into one entry.
                        it.playerId.orEmpty() to it
                    }?.toMap() ?: emptyMap()

                // The second lineup entry is taken as the opponent; with fewer than two entries
                // getOrNull returns null and the map is empty.
                val opponentLineups =
                    statsEntity.lineUps?.getOrNull(1)?.players?.map {
                        it.playerId.orEmpty() to it
                    }?.toMap() ?: emptyMap()
                // The same commentary feeds two EventEntity values: the full message list and the
                // key-event subset from getMainEvents, each carrying both player maps.
                MatchCenterEntity(
                    headerMapper.mapFrom(statsEntity),
                    EventEntity(commentaryEntity.message.toList(), teamsLineups, opponentLineups),
                    EventEntity(
                        getMainEvents(commentaryEntity.message).toList(),
                        teamsLineups,
                        opponentLineups
                    ),
                    statsEntity,
                    historyEntity,
                    TeamEntity(
                        statsEntity.lineUps ?: emptyList(),
                        teamsLineups,
                        opponentLineups,
                        statsEntity.substitutes
                    )
                )
            }
        )
    }

    /**
     * Polls every 30 seconds, with the first tick at once, until the subscriber disposes.
     * switchMap drops a request still running when the next tick arrives, so an older snapshot
     * never follows a newer one. Each tick fetches commentary and stats only, and history is
     * passed as null.
     */
    fun getMatchCenterData(matchId: String): Observable<MatchCenterEntity> =
        Observable.interval(0L, 30L, TimeUnit.SECONDS)
            .switchMap {
                // Because of the fallbacks in getAllEvents and getStats, a failed fetch on one
                // tick yields an empty or all-null snapshot rather than ending the polling stream.
                Single.zip(
                    getAllEvents(matchId),
                    getStats(matchId),
                    BiFunction<CommentaryEntity, MatchStatsEntity, MatchCenterEntity> { commentaryEntity: CommentaryEntity, statsEntity: MatchStatsEntity ->
                        val teamsLineups = statsEntity.lineUps
                            ?.getOrNull(0)
                            ?.players
                            ?.map { it.playerId.orEmpty() to it }
                            ?.toMap() ?: emptyMap()

                        val opponentLineups = statsEntity.lineUps
                            ?.getOrNull(1)
                            ?.players
                            ?.map { it.playerId.orEmpty() to it }
                            ?.toMap() ?: emptyMap()
                        MatchCenterEntity(
                            headerMapper.mapFrom(statsEntity),
                            EventEntity(
                                commentaryEntity.message.toList(),
                                teamsLineups,
                                opponentLineups
                            ),
                            EventEntity(
                                getMainEvents(commentaryEntity.message).toList(),
                                teamsLineups,
                                opponentLineups
                            ),
                            statsEntity,
                            null,
                            TeamEntity(
                                statsEntity.lineUps ?: emptyList(),
                                teamsLineups,
                                opponentLineups,
                                statsEntity.substitutes
                            )
                        )
                    }
                ).toObservable()

            }

    /**
     * Fetches and maps match statistics. On any error it returns a MatchStatsEntity with all
     * thirteen fields null, which the combiners turn into empty player maps and an empty lineup
     * list.
     */
    fun getStats(matchId: String): Single<MatchStatsEntity> {
        return optaService.getMatchStats(
            "outletauthkey",
            matchId,
            LocaleHelper.getSdApiLanguage()
        ).map({ matchStatsMapper.mapFrom(it) })
            .onErrorResumeNext(
                Single.just(
                    MatchStatsEntity(
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                )
            )
    }
}
