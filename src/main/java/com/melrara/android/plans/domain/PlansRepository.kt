/*
 * Wraps the plans backend, plus club and class lookups, so callers get Result values instead of
 * exceptions, mapping remote models to domain models where a mapper is applied. Most suspend
 * methods make one service call inside try/catch and return either the response or the caught
 * error, sometimes wrapped in an Exception carrying a user-facing message and the original as
 * cause. Activity pickers are built from one lazily loaded activity list, filtered per context on
 * each call. Every task edit goes through editPlanTask with an EditPlanTaskRequest that sets only
 * the fields for that change, and new tasks go through createPlanTask.
 */
package com.melrara.android.plans.domain

import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.auth.domain.Exception24GOServer
import com.melrara.android.dashboard.data.DashboardScreenData
import com.melrara.android.extensions.printDateText
import com.melrara.android.extensions.toCoroutine
import com.melrara.android.extensions.getErrorMessage
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.filter.ClassNameFilter
import com.melrara.android.plans.data.JoinPlanQuestions
import com.melrara.android.plans.data.PlanActivity
import com.melrara.android.plans.data.PlansService
import com.melrara.android.plans.data.TrainerCodeValidationResponse
import com.melrara.android.plans.data.UserPlanRemote
import com.melrara.android.plans.data.userplan.PlanScheduleRemote
import com.melrara.android.plans.data.userplan.UserPlanTask
import com.melrara.android.plans.data.userplan.request.EditPlanTaskRequest
import com.melrara.android.plans.data.userplan.request.EditUserPlanRequest
import com.melrara.android.plans.data.userplan.request.NewPlanTaskRequest
import com.melrara.android.plans.data.userplan.request.PlanPreviewRequest
import com.melrara.android.plans.data.userplan.request.QuitPlanFeedbackRequest
import com.melrara.android.service.ApiManager
import com.melrara.android.service.ClassesService
import com.melrara.android.service.ClubsService
import org.joda.time.DateTime

/**
 * Only plansService has to be passed in; the preferences and the clubs and classes services
 * default to the shared PreferencesManager and ApiManager instances unless others are supplied.
 */
class PlansRepository(
  private val plansService: PlansService,
  private val preferencesManager: PreferencesManager = PreferencesManager,
  private val clubsService: ClubsService = ApiManager.clubsService,
  private val classesService: ClassesService = ApiManager.classesService
) {
  /**
   * Loaded on first access by any of the activity methods below and reused afterwards; Kotlin's
   * default lazy is synchronized, and if loadPlanActivities throws, the next access tries again.
   */
  private val planActivities: List<PlanActivity> by lazy {
    loadPlanActivities()
  }

  suspend fun getDashboardUIComponentData(): Result<DashboardScreenData> {
    return try {
      Result.success(plansService.plansDashboard())
    } catch (ex: Exception) {
      Result.failure(ex)
    }
  }

  suspend fun getPlanDetails(planId: Long): Result<Plan> {
    return try {
      val remote = plansService.getPlan(planId)
      Result.success(remote.toPlanDomain())
    } catch (ex: Exception) {
      Result.failure(ex)
    }
  }

  suspend fun getMyPlan(): Result<UserPlan> {
    return try {
      val plans = plansService.getMyUserPlan()
      // Only the first result counts as the current plan; an empty result list becomes a failure
      // rather than a null success.
      val userPlanRemote = plans.results.firstOrNull()
      if (userPlanRemote != null) {
        val userPlan = userPlanRemote.toUserPlanDomain()
        Result.success(userPlan)
      } else {
        val exception = Exception("User currently not enrolled in a plan")
        Result.failure(exception)
      }
    } catch (ex: Exception) {
      Result.failure(ex)
    }
  }

  suspend fun getUserPlanDetails(userPlanId: Long): Result<UserPlan> {
    return try {
      val remote = plansService.getUserPlan(userPlanId)
      Result.success(remote.toUserPlanDomain())
    } catch (ex: Exception) {
      Result.failure(ex)
    }
  }

  suspend fun finishPlan(userPlanId: Long): Result<UserPlanRemote> {
    return try {
      val request = EditUserPlanRequest(isCompleted = true)
      val plan = plansService.editPlan(userPlanId, request)
      Result.success(plan)
    } catch (ex: Exception) {
      // The service error is kept as the cause, so callers can show this message and still inspect
      // the original.
      val exception = Exception("There was an error finishing the plan. Please try again later.", ex)
      Result.failure(exception)
    }
  }

  suspend fun quitPlan(userPlanId: Long): Result<Unit> {
    return try {
      plansService.quitPlan(userPlanId)
      Result.success(Unit)
    } catch (ex: Exception) {
      val exception = Exception("There was an error quiting the plan. Please try again later.", ex)
      Result.failure(exception)
    }
  }

  suspend fun quitPlanFeedback(userPlanId: Long, request: QuitPlanFeedbackRequest): Result<Unit> {
    return try {
      plansService.quitPlanWithFeedback(userPlanId, request)
      Result.success(Unit)
    } catch (ex: Throwable) {
      val exception = Exception("There was an error sending the plan feedback. Please try again later.", ex)
      Result.failure(exception)
    }
  }

  suspend fun getFilteredPlans(
    page: Int,
    perPage: Int,
    planCollectionId: Long? = null,
    filterId: String? = null,
    term: String? = null
  ): Result<List<FilteredPlan>> {
    return try {
      // With a collection id, term and filterId are ignored and collection entries are mapped with
      // toUserPlanDomain; otherwise the searchable list is mapped with toPlanDomain. Null entries
      // are dropped in both branches. Note that the two service calls take page and perPage in
      // opposite orders.
      val tempPlans = if (planCollectionId != null) {
        plansService.getPlanCollection(planCollectionId, perPage, page).results.mapNotNull { it?.toUserPlanDomain() }
      } else {
        plansService.getPlans(page, perPage, term, filterId).results.mapNotNull { it?.toPlanDomain() }
      }
      Result.success(tempPlans)
    } catch (ex: Exception) {
      Result.failure(ex)
    }
  }

  suspend fun getPlanSchedule(planId: Long): Result<PlanScheduleRemote> {
    return try {
      // The preview always starts today, formatted by printDateText with '-' as the separator.
      val startDate = DateTime.now().printDateText('-')
      val request = PlanPreviewRequest(planId = planId, startDate = startDate)
      val planSchedule = plansService.getSampleWeekPlan(request)
      Result.success(planSchedule)
    } catch (ex: Exception) {
      Result.failure(ex)
    }
  }

  suspend fun replacePlanTask(planTaskId: Long): Result<UserPlanTask> {
    return try {
      // Only replace is set, so the server picks the replacement task; the two methods below
      // differ only in the flag they send.
      val request = EditPlanTaskRequest(
        replace = true
      )
      val planTask = plansService.editPlanTask(planTaskId, request)
      Result.success(planTask)
    } catch (ex: Exception) {
      Result.failure(ex)
    }
  }

  suspend fun replacePlanTaskWithNonClass(planTaskId: Long): Result<UserPlanTask> {
    return try {
      val request = EditPlanTaskRequest(
        isGxClass = false
      )
      val planTask = plansService.editPlanTask(planTaskId, request)
      Result.success(planTask)
    } catch (ex: Exception) {
      Result.failure(ex)
    }
  }

  suspend fun markAsCompleted(planTaskId: Long): Result<UserPlanTask> {
    return try {
      val markAsCompletedRequest = EditPlanTaskRequest(
        isCompleted = true
      )
      val planTask = plansService.editPlanTask(planTaskId, markAsCompletedRequest)
      Result.success(planTask)
    } catch (ex: Exception) {
      val errorMessage = "There was an error completing the workout. Please try again later."
      Result.failure(Exception(errorMessage, ex))
    }
  }

  suspend fun getClassesForTag(id: Long): Result<List<ClassNameFilter>> {
    return try {
      val classes = plansService.getClassesForTag(id)
      Result.success(classes.results.filterNotNull())
    } catch (ex: Exception) {
      Result.failure(ex)
    }
  }

  suspend fun getJoinPlanScreens(planId: Long): Result<JoinPlanQuestions> {
    return try {
      val planQuestions = plansService.getPlanQuestions(planId).toDomainPlanQuestions()
      Result.success(planQuestions)
    } catch (ex: Exception) {
      Result.failure(ex)
    }
  }

  suspend fun joinPlan(joinPlanRequest: Map<String, Any>): Result<UserPlanRemote> {
    return try {
      val joinPlan = plansService.joinPlan(joinPlanRequest)
      Result.success(joinPlan)
    } catch (ex: Throwable) {
      // Only the extracted message is kept: the failure is an Exception24GOServer built from it,
      // without the original throwable attached.
      val message = ex.getErrorMessage()
      Result.failure(Exception24GOServer(message))
    }
  }

  suspend fun getClubs(isLocationPermissionEnabled: Boolean): Result<List<ClubItem>> {
    return try {
      // Without location permission, no request is made and the result is an empty success,
      // returned from inside the try.
      if (!isLocationPermissionEnabled) {
        return Result.success(emptyList())
      }
      // Requests only the first page of 20 clubs around the stored coordinates; toCoroutine turns
      // the service call into a suspending one.
      val callClubs = clubsService.getClubsFilters(
        page = 1,
        perPage = 20,
        lat = preferencesManager.getLatitude(),
        lng = preferencesManager.getLongitude()
      ).toCoroutine()
      // Null club entries are skipped before mapping to ClubItem.
      Result.success(callClubs.results.mapNotNull { it?.toClubItem() })
    } catch (ex: Exception) {
      Result.failure(ex)
    }
  }

  fun getActivitiesForAtClub(hasClassAccess: Boolean): List<ActivityItem> {
    return planActivities.mapNotNull { activity ->
      val activityItem = activity.toActivityItem()
      // Users without class access never see the group class option; the check runs on the mapped
      // item's key.
      if (!hasClassAccess && activityItem.key == "gx_class") {
        return@mapNotNull null
      }
      return@mapNotNull activityItem
    }
  }

  fun getActivitiesForAtHome(): List<ActivityItem> {
    return planActivities.mapNotNull {
      // Compared with true so that a null isClubOnly counts as usable at home.
      if (it.isClubOnly == true) {
        null
      } else {
        it.toActivityItem()
      }
    }
  }

  suspend fun getClasses(startDateMillis: Long, clubId: Long): Result<List<GroupClass>> {
    // The query window is 24 hours: 86400000 ms is 24 × 60 × 60 × 1000, so a start of 1,000 gives
    // a stop of 86,401,000. Only the first 20 classes in that window are returned.
    return try {
      val classes =
        classesService.getGroupClassesByClub(
          perPage = 20,
          page = 1,
          startInt = startDateMillis,
          // one day later
          stopInt = startDateMillis + 86400000,
          clubId = clubId
        )
      Result.success(classes.results.filterNotNull())
    } catch (ex: Exception) {
      Result.failure(ex)
    }
  }

  suspend fun validateTrainerCode(trainerCode: String): Result<TrainerCodeValidationResponse> {
    return try {
      // The backend expects the code under the share_code key.
      val body = mapOf("share_code" to trainerCode)
      val response = plansService.validateTrainerCode(body)
      Result.success(response)
    } catch (ex: Throwable) {
      Result.failure(ex)
    }
  }

  fun getAlternativesActivitiesForAtHome(): List<ActivityItem> {
    val atHomeActivities = getActivitiesForAtHome()
    // Keeps only daily_challenge from the at-home list, then puts the workout item first and the
    // rest day item last; for example, [daily_challenge] becomes [Workout, daily_challenge,
    // RestDay]. If there is no daily_challenge, the list is just those two items.
    return atHomeActivities.filter { it.key == "daily_challenge" }
      .toMutableList()
      .apply {
        add(0, WorkoutActivityItem)
        add(RestDayActivityItem)
      }
      .toList()
  }

  fun getAlternativesActivitiesForAtClub(hasClassAccess: Boolean): List<ActivityItem> {
    return planActivities
      .filter {
        // Activities that have an editingTheme are left out. The class-access check here reads
        // value, not the mapped key used in getActivitiesForAtClub.
        it.editingTheme == null && (hasClassAccess || it.value != "gx_class")
      }
      .map { it.toActivityItem() }
      .toMutableList()
      .apply {
        add(0, WorkoutActivityItem)
        add(RestDayActivityItem)
      }
      .toList()
  }

  suspend fun getClassesCategories(): List<ActivityCategoryItem> {
    // This method has no try/catch, so a failed request throws to the caller instead of returning
    // a Result.
    return classesService.getGxClassCategories()
      .tags
      .map { tagItem ->
        ActivityCategoryItem(tagItem.id, tagItem.name)
      }
  }

  suspend fun saveRestDay(taskId: Long): Result<UserPlanTask> {
    return try {
      // Rest days use their own endpoint rather than an EditPlanTaskRequest.
      val task = plansService.replaceWithRestDay(taskId)
      Result.success(task)
    } catch (ex: Throwable) {
      Result.failure(ex)
    }
  }

  suspend fun replacePlanTaskWithClassTag(
    taskId: Long,
    classCategory: ActivityCategoryItem
  ): Result<UserPlanTask> {
    return try {
      // A class-category task is stored as type "Tag", with the category key as its task id.
      val request = EditPlanTaskRequest(
        isGxClass = true,
        taskType = "Tag",
        taskId = classCategory.key
      )
      val task = plansService.editPlanTask(taskId, request)
      Result.success(task)
    } catch (ex: Throwable) {
      Result.failure(ex)
    }
  }

  suspend fun createPlanTaskWithClassTag(
    userPlanId: Long,
    taskDate: String,
    classCategory: ActivityCategoryItem
  ): Result<UserPlanTask> {
    return try {
      // Unlike workout-theme tasks, class-tag tasks are scheduled with a date string, not with
      // milliseconds.
      val request = NewPlanTaskRequest(
        userPlanId = userPlanId,
        taskType = "Tag",
        taskDate = taskDate,
        taskId = classCategory.key
      )
      val task = plansService.createPlanTask(request)
      Result.success(task)
    } catch (ex: Throwable) {
      Result.failure(ex)
    }
  }

  suspend fun createPlanTaskWithWorkoutTheme(
    userPlanId: Long,
    dateTimeMillis: Long,
    activityItem: ActivityItem
  ): Result<UserPlanTask> {
    return try {
      // Theme workouts are "Stream" tasks: the stream id comes from getTaskIdForTheme, the theme
      // key is sent as theme, and the time is sent in milliseconds as taskInt.
      val request = NewPlanTaskRequest(
        userPlanId = userPlanId,
        taskType = "Stream",
        taskId = activityItem.getTaskIdForTheme(),
        taskInt = dateTimeMillis,
        theme = activityItem.key
      )
      val task = plansService.createPlanTask(request)
      Result.success(task)
    } catch (ex: Throwable) {
      Result.failure(ex)
    }
  }

  suspend fun changePlanTaskDate(
    taskId: Long,
    taskDate: String
  ): Result<Pair<UserPlanTask, UserPlanRemote?>> {
    return try {
      val request = EditPlanTaskRequest(
        taskDate = taskDate
      )
      val planTask = plansService.editPlanTask(taskId, request)
      // The move counts as done only if the returned task carries the requested date. The user
      // plan is then fetched again so callers can refresh the schedule; it is null when no plan
      // comes back.
      if (planTask.taskDate == taskDate) {
        // fetch user plan to return
        val plans = plansService.getMyUserPlan()
        val userPlan = plans.results.firstOrNull()
        Result.success(planTask to userPlan)
      } else {
        val exception = Exception("Error changing task date")
        Result.failure(exception)
      }
    } catch (ex: Throwable) {
      Result.failure(ex)
    }
  }

  suspend fun replacePlanTaskWorkoutTheme(
    taskId: Long,
    dateTimeMillis: Long,
    activityItem: ActivityItem
  ): Result<UserPlanTask> {
    return try {
      // Same payload as createPlanTaskWithWorkoutTheme, but it edits an existing task and also
      // clears isGxClass.
      val request = EditPlanTaskRequest(
        isGxClass = false,
        taskType = "Stream",
        taskId = activityItem.getTaskIdForTheme(),
        taskInt = dateTimeMillis,
        theme = activityItem.key
      )
      val task = plansService.editPlanTask(taskId, request)
      Result.success(task)
    } catch (ex: Throwable) {
      Result.failure(ex)
    }
  }

  suspend fun replacePlanTaskWithWorkout(
    userPlanId: Long?,
    taskId: Long?,
    dateTimeMillis: Long,
    streamId: Long
  ): Result<UserPlanTask> {
    // Tries to edit the existing task first; if there is no taskId, or the edit returns null, it
    // creates a new task in userPlanId instead. With neither id, the exception below is caught
    // here and returned as a failure.
    try {
      if (taskId != null) {
        val request = EditPlanTaskRequest(
          isGxClass = false,
          taskType = "Stream",
          taskId = streamId,
          taskInt = dateTimeMillis
        )
        val task = plansService.editPlanTask(taskId, request)
        if (task != null) {
          return Result.success(task)
        }
      }
      if (userPlanId != null) {
        val request = NewPlanTaskRequest(
          userPlanId = userPlanId,
          taskType = "Stream",
          taskId = streamId,
          taskInt = dateTimeMillis,
        )
        val task = plansService.createPlanTask(request)
        return Result.success(task)
      }
      throw Exception("No userPlanId or taskId")
    } catch (ex: Throwable) {
      return Result.failure(ex)
    }
  }

}
