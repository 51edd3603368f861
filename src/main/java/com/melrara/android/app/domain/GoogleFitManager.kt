/*
 * Links the app to Google Fit. It checks for and requests access to a fixed set of fitness data
 * types, imports the last month of activity into the app's workout log, and writes the app's own
 * workouts back into Google Fit. Import runs from synchronize to processGoogleFitData to
 * sendWorkoutLogs, which drops activities the server already holds before posting one batch.
 * Recording shares two mutable fields across calls: startWorkout sets them, sendGoogleFitSession
 * reads the start and stamps the end, and stopSession clears both once Google Fit confirms the
 * stop.
 */
package com.melrara.android.app.domain

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.FitnessActivities
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrara.android.extensions.capitalized
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.PagedResult
import com.melrara.android.model.schedule.BatchWorkoutLogRequest
import com.melrara.android.model.schedule.WorkoutLogRequest
import com.melrara.android.model.workout.Workout
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

/**
 * As an object, its workout and session fields are shared by every caller in the process, so only
 * one recorded workout is tracked at a time.
 */
object GoogleFitManager {
    /**
     * Each data type is requested for both write and read. isEnabled and enable pass this same
     * set, so hasPermissions stays false until the account has granted all of it.
     */
    private val fitnessOptions: FitnessOptions =
        FitnessOptions
            .builder()
            .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_WORKOUT_EXERCISE, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_WORKOUT_EXERCISE, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .build()

    /**
     * Source tag set on every imported log and used to query the server history, so the duplicate
     * check compares only entries imported from Fit.
     */
    private const val GOOGLE_FIT_SOURCE = "googlefit"
    /**
     * Start and end of the workout being recorded, in epoch milliseconds; null when none is in
     * progress.
     */
    internal var googleFitWorkout: GoogleFitWorkout? = null
    /**
     * Session opened in startWorkout; its identifier is the workout id, which stopSession uses to
     * close it.
     */
    internal var googleFitSession: Session? = null

    private const val TAG = "GoogleFitManager"

    internal data class GoogleFitWorkout(
        val start: Long,
        var end: Long = 0
    )

    /**
     * Request code handed to requestPermissions; the calling activity gets it back in its result
     * callback and can tell the Fit grant from other requests.
     */
    const val GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 20001

    /**
     * Public methods
     */

    fun isEnabled(context: Context): Boolean {
        val googleFitEnabled = GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(context),
                fitnessOptions
        )

        //We also need to check in android 10+ if we have the permission to access activity recognition,
        // which will come to play if any activity to track data will be wanted
        val activityPermissionGranted =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED
            } else {
                // Below API 29 this repeats the Fit result, so the final check reduces to
                // googleFitEnabled alone.
                googleFitEnabled
            }


        return googleFitEnabled && activityPermissionGranted
    }

    /**
     * Starts the Google Fit consent flow for the last signed-in account and returns at once; the
     * outcome arrives later in the activity's result callback.
     */
    fun enable(activity: Activity) {
        GoogleSignIn.requestPermissions(
                activity,
                GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                GoogleSignIn.getLastSignedInAccount(activity),
                fitnessOptions)
    }

    @SuppressLint("LongLogTag")
    fun synchronize(context: Context) {
        // Returns silently when access is missing, with nothing logged.
        if (!isEnabled(context)) return

        // The read window runs from one month before now to one day after. For example, a call at
        // noon on 15 March reads from noon 15 February to noon 16 March.
        val now = DateTime()
        val startTime = now.minusMonths(1).millis
        val endTime = now.plusDays(1).millis

        // Bucketing by activity segment with a one-minute minimum makes each bucket one stretch of
        // a single activity, and shorter segments are left out. enableServerQueries lets the read
        // include data kept on the server.
        val readRequest = DataReadRequest.Builder()
            .read(DataType.TYPE_WORKOUT_EXERCISE)
            .read(DataType.AGGREGATE_ACTIVITY_SUMMARY)
            .read(DataType.AGGREGATE_CALORIES_EXPENDED)
            .bucketByActivitySegment(1, TimeUnit.MINUTES)
            .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
            .enableServerQueries()
            .build()

        // With no signed-in account nothing is read.
        GoogleSignIn.getLastSignedInAccount(context)?.let { account ->
            Fitness.getHistoryClient(context, account)
                .readData(readRequest)
                .addOnSuccessListener { response ->
                    val status = response.status
                    val size = response.buckets.size
                    Logger.d(TAG, "Google Fit response. Status: $status. Buckets: $size")
                    processGoogleFitData(response)
                }.addOnFailureListener {
                    Logger.e(TAG, "Google Fit failure. Error: ${it.message}", it)
                }
        }
    }

    @SuppressLint("LongLogTag")
    fun startWorkout(workout: Workout, context: Context) {
        // A start that is already set is kept, so a repeated call during one run reuses the first
        // start. A new start is backdated one minute from now.
        if (googleFitWorkout == null) {
            googleFitWorkout = GoogleFitWorkout(DateTime().minusMinutes(1).millis)
        }

        // The name is cut to 99 characters and the description to 1000 before the session is
        // built.
        googleFitSession = Session.Builder()
            .setName("${workout.stream.name.take(99)} - 24GO")
            .setDescription(workout.stream.description.take(1000))
            .setIdentifier(workout.id.toString())
            .setActivity(FitnessActivities.OTHER)
            .setStartTime(googleFitWorkout?.start!!, TimeUnit.MILLISECONDS)
            .build()


        // Only success is logged; the session field stays set whatever the result.
        GoogleSignIn.getLastSignedInAccount(context)?.let { googleSignInAccount ->
            googleFitSession?.let { session ->
                Fitness.getSessionsClient(context, googleSignInAccount)
                        .startSession(session)
                        .addOnSuccessListener {
                            Logger.v(TAG, "Session Started Successful")
                        }
            }
        }
    }

    @SuppressLint("LongLogTag")
    fun stopSession(context: Context) {
        // State is cleared only in the success listener. If stopping fails, the workout and
        // session stay set and the next startWorkout keeps the old start time.
        GoogleSignIn.getLastSignedInAccount(context)?.let { googleSignInAccount ->
            googleFitSession?.let { session ->
                Fitness.getSessionsClient(context, googleSignInAccount)
                        .stopSession(session.identifier)
                        .addOnSuccessListener {
                            googleFitWorkout = null
                            googleFitSession = null
                            Logger.v(TAG, "Session Stopped Successful")

                        }
                        .addOnFailureListener { e ->
                            Logger.e(TAG, "Failure Stopping Session", e)
                        }
            }
        }
    }

    @SuppressLint("LongLogTag")
    fun sendGoogleFitSession(workout: Workout, context: Context) {
        // Without a start from startWorkout there is no interval to write, so the missing state
        // goes to Crashlytics and nothing is sent.
        if (googleFitWorkout == null) {
            FirebaseCrashlytics.getInstance().recordException(Exception("Google Fit Workout is null"))
            return
        }
        // The end is stamped now, replacing any earlier end from a previous call.
        googleFitWorkout?.end = DateTime.now().millis

        // A raw source owned by this app's package and named after the workout's stream, to which
        // the single exercise point below belongs.
        val dataSource = DataSource.Builder()
            .setAppPackageName(context.packageName)
            .setDataType(DataType.TYPE_WORKOUT_EXERCISE)
            .setStreamName("${workout.stream.name} - 24GO data source")
            .setType(DataSource.TYPE_RAW)
            .build()


        val dataSet = DataSet.create(dataSource)
        // One data point spans the whole workout from the recorded start to the end just stamped.
        val dataPoint = dataSet.createDataPoint()
            .setTimeInterval(
                googleFitWorkout?.start ?: 0L,
                googleFitWorkout?.end ?: 0L,
                TimeUnit.MILLISECONDS
            )
        dataPoint
            .getValue(Field.FIELD_EXERCISE)
            .setString("${workout.stream.name} - 24GO")
        dataSet.add(dataPoint)

        // Writes the one-point data set to the history; the result is only logged.
        GoogleSignIn.getLastSignedInAccount(context)?.let {
            Fitness.getHistoryClient(context, it)
                .insertData(dataSet)
                .addOnSuccessListener {
                    Logger.v(TAG, "Insert Workout Successful")
                }
                .addOnFailureListener { e ->
                    Logger.e(TAG, "Failure Inserting Workout", e)
                }
        }
    }

    /**
     * Private methods
     */

    @SuppressLint("LongLogTag")
    private fun processGoogleFitData(response: DataReadResponse) {
        // Activity names for idle, unknown, driving and sleeping segments. These are not workouts
        // and are dropped before posting.
        val filtered = listOf("still", "unknown", "in_vehicle", "sleep")

        // Sorting by start time makes the batch list workouts oldest first.
        val buckets = response
            .buckets
            .filter { !filtered.contains(it.activity) && !isBucket24go(it) }
            .sortedBy { it.getStartTime(TimeUnit.MILLISECONDS) }

        // Nothing is fetched or posted when no bucket survives the filter.
        if (buckets.isEmpty()) {
            return
        }

        sendWorkoutLogs(buckets)
    }

    @SuppressLint("LongLogTag")
    private fun sendWorkoutLogs(buckets: List<Bucket>) {
        val postWorkouts = getWorkoutsFromBuckets(buckets)

        val compositeDisposable = CompositeDisposable()
        fetchLastExistingWorkoutTime()
            .flatMapCompletable { response ->
                val existing = response.results
                // A workout is dropped when an existing entry has the same start and stop in
                // milliseconds. For example, a logged 10:00–10:30 bucket is skipped, while
                // 10:00–10:31 is posted. Only the fetched page of up to 200 entries is compared.
                val workoutsToPost = postWorkouts.filter { pw ->
                    !existing.any { e -> pw.startInt == e?.startInt && pw.stopInt == e?.stopInt }
                }
                Logger.d(TAG, "Posting ${workoutsToPost.size} workouts")
                // The batch is posted even when every workout was filtered out.
                ApiManager.userSchedulesService.logBatchWorkouts(
                    BatchWorkoutLogRequest(workoutsToPost)
                )
            }.subscribe({
                Logger.v(TAG, "Posting fit workouts success")
            }, {
                Logger.e(TAG, "Error posting google fit workouts", it)
            }).addTo(compositeDisposable)
    }

    private fun fetchLastExistingWorkoutTime(): Single<PagedResult<WorkoutHistory>> {
        // Whatever the name says, this returns a page of up to 200 history entries with the Fit
        // source tag, not a time.
        return ApiManager.userSchedulesService.getWorkoutHistory(200, GOOGLE_FIT_SOURCE)
    }

    private fun getWorkoutsFromBuckets(buckets: List<Bucket>): List<WorkoutLogRequest> {
        return buckets.map {
            WorkoutLogRequest().apply {
                // Null when no data point in the bucket carries a calories field.
                manualCalories = getCaloriesFromDataSets(it.dataSets)
                startInt = it.getStartTime(TimeUnit.MILLISECONDS)
                stopInt = it.getEndTime(TimeUnit.MILLISECONDS)
                // The activity name is split on underscores and dots, each piece is passed through
                // capitalized, and the pieces are joined with spaces; "running.treadmill" splits
                // into "running" and "treadmill".
                name = it.activity
                    .split("_", ".")
                    .joinToString(" ") { substr -> substr.capitalized() }
                source = GOOGLE_FIT_SOURCE
            }
        }
    }

    private fun isBucket24go(bucket: Bucket): Boolean {
        // Matches on the text form of every data point, so one point whose string holds the
        // lowercase marker flags the whole bucket. The check is case-sensitive.
        return bucket
            .dataSets
            .map { it.dataPoints }
            .map { point -> point.map { it.toString() } }
            .any { points -> points.any { it.contains("24go") } }
    }

    private fun getCaloriesFromDataSets(dataSets: List<DataSet>): String? {
        var calories: String? = null

        // When several points carry calories, the last one read wins, since each match overwrites
        // the one before.
        dataSets.forEach { dataSet ->
            dataSet.dataPoints.forEach { dataPoint ->
                if (dataPoint.dataType.fields.contains(Field.FIELD_CALORIES)) {
                    calories = dataPoint.getValue(Field.FIELD_CALORIES).toString()
                }
            }
        }

        return calories
    }

    @SuppressLint("LongLogTag")
    private fun logBuckets(buckets: List<Bucket>) {
        Logger.d(TAG, "Got ${buckets.size} buckets after filtering")
        buckets.forEach { bucket ->
            Logger.i(TAG, "--------------------")
            Logger.i(TAG, "Bucket activity: ${bucket.activity}")
            Logger.i(TAG, "Bucket activity type: ${bucket.dataSets}")
            Logger.i(TAG, "Bucket type: ${bucket.bucketType}")
            Logger.i(TAG, "Bucket start time: ${DateTime(bucket.getStartTime(TimeUnit.MILLISECONDS))}")
            logDataSets(bucket.dataSets)
        }
    }

    @SuppressLint("LongLogTag")
    private fun logDataSets(dataSets: List<DataSet>) {
        Logger.d(TAG, "Has ${dataSets.size} datasets")
        dataSets.forEach {
            Logger.d(TAG, "DataSet: $it")
            logDataPoints(it.dataPoints)
        }
    }

    @SuppressLint("LongLogTag")
    private fun logDataPoints(dataPoints: List<DataPoint>) {
        dataPoints.forEach { dataPoint ->
            Logger.i(TAG, "Data point: $dataPoint")
            Logger.i(TAG, "\tType: ${dataPoint.dataSource}")
            Logger.i(TAG, "\tDataSource: ${dataPoint.dataType.name}")
            Logger.i(TAG, "\tStart: ${DateTime(dataPoint.getStartTime(TimeUnit.MILLISECONDS))}")
            dataPoint.dataType.fields.forEach {
                Logger.i(TAG, "\tField: ${it.name} Value: ${dataPoint.getValue(it)}")
            }
        }
    }
}
