/*
 * Loads live-score matches through the repository and turns them into a list sorted by date, with
 * a Date header ahead of each new day. The outcome is published as LSMCommand values on
 * commandData, which the UI reads through subscribeCommand. Each getMatches call first emits
 * Progress and cancels any request still pending, then ends with either Matches or NoData.
 * onCleared disposes the last request.
 */
package com.galvimex.andbeinsports_v2.ui.lsm

import androidx.lifecycle.ViewModel

import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.SingleLiveEvent
import com.galvimex.beinmaster.api.pipline.PiplineApiManager

import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver

import java.util.Calendar
import java.util.Date

import io.reactivex.android.schedulers.AndroidSchedulers

class LSMViewModel(private val apiRepository: LSMSdApiRepository) :
    ViewModel() {

    /**
     * Holds only the latest request, so a newer getMatches call or onCleared can cancel it.
     */
    private var disposableResults: Disposable? = null

    private val commandData = SingleLiveEvent<LSMCommand>()

    /**
     * Uses the day number within the year (1 to 366) in the default time zone. Two matches
     * therefore share a header whenever that number is equal, regardless of year.
     */
    private fun getDateOfYear(date: Long): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = date
        return cal.get(Calendar.DAY_OF_YEAR)
    }

    fun getMatches(
        type: PiplineApiManager.MatchesType,
        region: String,
        tab: String?
    ) {
        commandData.value = LSMCommand.Progress
        disposableResults?.dispose()
        disposableResults =
            apiRepository.retrieveLiveScoreMatches(type, region, tab)
                .observeOn(AndroidSchedulers.mainThread())
                .map { data ->
                    val sortedData = data.sortedBy { it.matchDate }
                    // A Date header is inserted before the first match of each day
                    val result = ArrayList<Any>()
                    // Because the list is sorted first, each day's matches are contiguous. For
                    // example, matches on days 10, 10 and 11 yield [Date, m1, m2, Date, m3].
                    val daysOfYears = HashSet<Int>()
                    sortedData.forEach { match ->
                        val dayOfYear = getDateOfYear(match.matchDate)
                        if (!daysOfYears.contains(dayOfYear)) {
                            result.add(Date(match.matchDate))
                            daysOfYears.add(dayOfYear)
                        }
                        result.add(match)
                    }
                    result
                }.subscribeWith(object : DisposableSingleObserver<List<Any>>() {
                    override fun onError(throwable: Throwable) {
                        // Any failure, whether from the request, parsing or mapping, is reported
                        // as NoData, and the throwable is not passed on.
                        commandData.value = LSMCommand.NoData
                    }

                    override fun onSuccess(data: List<Any>) {
                        commandData.value = LSMCommand.Matches(data)
                    }
                })
    }

    override fun onCleared() {
        super.onCleared()
        disposableResults?.dispose()
    }

    fun subscribeCommand() = commandData

    sealed class LSMCommand {
        object Progress : LSMCommand()
        class Error(val errorMessage: String) : LSMCommand()
        object NoData : LSMCommand()
        class Matches(val matches: List<Any>) : LSMCommand()
    }
}
