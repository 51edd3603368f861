/*
 * Keeps a user's schedules in memory, starting from the first of the current month, and loads
 * older pages only when they are asked for. Requests for a day, a month or upcoming items are
 * answered from getSchedulesFromTheFirstOfCurrentMonth, which returns the cached list or, when the
 * cache is empty, fills it from the service once the call succeeds. Past pages are prepended to
 * that same list, and currentPage and pageCount track how far paging has gone. invalidate resets
 * all three fields, so the next call fetches from the service again.
 */
package com.melrara.android.schedule

import com.melrara.android.extensions.isSameDay
import com.melrara.android.extensions.isSameDayOrAfter
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.service.ApiManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.time.YearMonth
import org.joda.time.DateTime

object SchedulesRepository {

    private const val SCHEDULES_PAGE_SIZE = 1000
    /**
     * Computed once, when the object is first initialized, and not recomputed on later calls.
     */
    private val startOfCurrentMonth = DateTime().withDayOfMonth(1).withTimeAtStartOfDay()

    internal var schedules: MutableList<UserSchedule>? = null
    internal var currentPage: Int = 0
    /**
     * Int.MAX_VALUE stands for a page count not yet known, so the currentPage < pageCount check
     * lets the first past-page load through.
     */
    internal var pageCount: Int = Int.MAX_VALUE

    val futureSchedulesCount get() = schedules?.count { it.isInTheFuture() }

    fun getSchedulesForDay(showFutureEvents: Boolean, day: DateTime): Single<List<UserSchedule>> {
        // A day exactly at the month's start is not "after" it, so that day takes the
        // past-schedules path.
        return if (day.isAfter(startOfCurrentMonth)) {
            SchedulesRepository.getSchedulesFromTheFirstOfCurrentMonth()
        } else {
            getPastSchedulesForDay(day)
        }
                .flatMapObservable { Observable.fromIterable(it) }
                .filter {
                    // For example, with day on the 10th, true keeps items starting on the 10th or
                    // later, while false keeps only the 10th.
                    if (showFutureEvents) {
                        it.startDateTime.isSameDayOrAfter(day)
                    } else {
                        it.startDateTime.isSameDay(day)
                    }
                }
                .toList()
    }

    fun invalidate() {
        schedules = null
        currentPage = 0
        pageCount = Int.MAX_VALUE
    }

    fun getFutureSchedules(): Single<List<UserSchedule>> {
        val observable = schedules?.let { Single.just(it) }
                ?: getSchedulesFromTheFirstOfCurrentMonth()
        return observable
                .flatMapObservable { Observable.fromIterable(it) }
                .filter { it.startDateTime.isAfterNow }
                .toList()
    }

    private fun getSchedulesFromTheFirstOfCurrentMonth(): Single<List<UserSchedule>> {
        // On a cache hit the caller gets a copy, so outside changes to the cache do not alter a
        // list already returned.
        return schedules?.let { Single.just(it.toList()) }
                ?: ApiManager.userSchedulesService
                        .getSchedules(startOfCurrentMonth.millis, SCHEDULES_PAGE_SIZE)
                        .flatMapObservable { Observable.fromIterable(it.results.filterNotNull()) }
                        .filter { it.scheduled?.name != null }
                        .toSortedList()
                        .doOnSuccess { newSchedules ->
                            schedules = newSchedules
                        }
    }

    fun addFutureSchedule(userSchedule: UserSchedule) {
        // Does nothing while nothing is cached; the item then arrives with the next fetch from the
        // service.
        schedules?.add(userSchedule)
    }

    fun removeFutureSchedule(userSchedule: UserSchedule) {
        schedules?.remove(userSchedule)
    }

    private fun getPastSchedulesForDay(date: DateTime): Single<List<UserSchedule>> {
        // After either branch, the result is read back from the shared cache, so a newly loaded
        // page comes back merged with the cached items, or as an empty list if nothing is cached.
        return getSchedulesFromTheFirstOfCurrentMonth()
                .flatMap { futureSchedules ->
                    if (date.isBefore(futureSchedules.firstOrNull()?.startDateTime)
                            && currentPage < pageCount) {
                        // Loads at most one older page per call, and only while the requested date
                        // is before the earliest cached item.
                        loadMorePastSchedules()
                    } else {
                        Single.just(futureSchedules)
                    }
                }
                .flatMap { schedules?.let { Single.just(it) } ?: Single.just(listOf()) }
    }

    private fun loadMorePastSchedules(): Single<List<UserSchedule>> {
        // Incremented before the request, so the next page is asked for; the response then
        // overwrites it with the page the server reports.
        currentPage++
        return ApiManager.userSchedulesService.getPastSchedules(DateTime().minusYears(1).millis, null, currentPage, SCHEDULES_PAGE_SIZE)
                .flatMapObservable { response ->
                    currentPage = response.page
                    pageCount = response.totalPages
                    Observable.fromIterable(response.results.filterNotNull()) }
                .filter { it.scheduled?.name != null }
                .toList()
                .doOnSuccess { pastSchedules ->
                    // Prepend only the schedules that are not cached yet
                    val schedulesToAdd = pastSchedules.filter { schedules?.contains(it) != true }
                    // Inserting at index 0 puts the older items ahead of the current ones; if the
                    // cache is null, nothing is stored.
                    schedules?.addAll(0, schedulesToAdd)
                }
    }

    fun getSchedulesFromStartOfMonth(month: YearMonth): Single<List<UserSchedule>> {
        val monthDateTime = DateTime()
                .withYear(month.year)
                .withMonthOfYear(month.monthValue)
                .withDayOfMonth(1)
                .withTimeAtStartOfDay()

        // The month is reduced to its first day at midnight, then routed the same way as a single
        // day.
        return if (monthDateTime.isAfter(startOfCurrentMonth)) {
            getSchedulesFromTheFirstOfCurrentMonth()
        } else {
            getPastSchedulesForDay(monthDateTime)
        }
    }
}
