/*
 * Holds one workout as Moshi reads it from JSON, with its stream, playlist of blocks, coach,
 * totals and audio-cue flags. Lombok generates getters for annotated fields that lack a
 * hand-written getter of the same name. The hand-written getters turn a null duration, rep or set
 * count, stream id, calorie or heart-rate value into zero. isReady and isVideoFormat derive state
 * from the stream, playlist and format.
 */
package com.melrara.android.model.workout;

import com.squareup.moshi.Json;
import com.melrara.android.model.instructor.WorkoutCoach;
import com.melrara.android.model.stream.Stream;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

public class Workout implements Serializable {

    private static final long serialVersionUID = 6904222218491254658L;

    @Getter
    private Long id;
    @Getter
    @Json(name = "stream_id")
    private Long streamId;
    @Json(name = "user_id")
    private Long userId;

    @Json(name = "class_name")
    private String className;

    private String format;
    @Getter
    @Json(name = "completed_seconds")
    private Integer completedSeconds;
    @Getter
    @Json(name = "duration_seconds")
    private Integer durationSeconds;

    private String equipment;

    @Getter
    @Json(name = "stream")
    private Stream stream;

    @Getter
    @Json(name = "playlist")
    private List<WorkoutBlock> playlist;

    @Getter
    @Json(name = "total_reps")
    private Integer totalReps;

    @Getter
    @Json(name = "total_sets")
    private Integer totalSets;

    @Getter
    private String url;

    @Getter
    @Json(name = "average_heart_rate")
    private Integer averageHeartRate;

    @Getter
    @Json(name = "coach")
    private WorkoutCoach coach;

    @Getter
    @Json(name = "calories_burned")
    private Integer caloriesBurned;

    @Getter
    @Json(name = "applied_mets")
    private Float appliedMets;

    @Json(name = "is_completed")
    private Boolean isCompleted;

    @Json(name = "started_int")
    private Long startedInt;

    @Json(name = "workout_feedback")
    private String workoutFeedback;

    @Getter
    @Json(name = "is_audio_form")
    private Boolean isAudioForm;

    @Getter
    @Json(name = "is_audio_motivation")
    private Boolean isAudioMotivation;

    @Getter
    @Json(name = "is_audio_direction")
    private Boolean isAudioDirection;

    @Getter
    @Json(name = "is_audio_pacing")
    private Boolean isAudioPacing;

    /**
     * Requires stream to be non-null, or this throws a NullPointerException; isReady checks for a
     * stream first.
     */
    public String getWorkoutTitle() {
        return stream.getName();
    }

    public Long getStartedTime() {
        return startedInt;
    }

    /**
     * Mixing Float with the int literal unboxes to float, so a missing applied_mets value comes
     * back as 0.0f.
     */
    public Float getAppliedMets() {
        return appliedMets != null ? appliedMets : 0;
    }

    public String getFormat() {
        return format;
    }

    public String getEquipment() {
        return equipment;
    }

    public Integer getDurationSeconds() {
        return durationSeconds == null ? 0 : durationSeconds;
    }

    public Integer getTotalReps() {
        return totalReps == null ? 0 : totalReps;
    }

    public Integer getTotalSets() {
        return totalSets == null ? 0 : totalSets;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The ternary is typed long, so null yields 0L, and callers cannot tell a missing stream_id
     * from a real zero.
     */
    public Long getStreamId() {
        return streamId == null ? 0 : streamId;
    }

    public Stream getStream() {
        return stream;
    }

    public List<WorkoutBlock> getPlaylist() {
        return playlist;
    }

    public Integer getCaloriesBurned() {
        return caloriesBurned == null ? 0 : caloriesBurned;
    }

    public Integer getAverageHeartRate() {
        return averageHeartRate == null ? 0 : averageHeartRate;
    }

    /**
     * Unlike the other counters this is passed through unchanged, so it can be null.
     */
    public Integer getCompletedSeconds() {
        return completedSeconds;
    }

    public Boolean getIsAudioDirection() {
        return isAudioDirection;
    }

    public Boolean getIsAudioForm() {
        return isAudioForm;
    }

    public Boolean getIsAudioMotivation() {
        return isAudioMotivation;
    }

    public Boolean getIsAudioPacing() {
        return isAudioPacing;
    }

    public WorkoutCoach getCoach() {
        return coach;
    }

    /**
     * True only when a stream is set and the playlist holds at least one block; a null or empty
     * playlist yields false.
     */
    public Boolean isReady() {
        return stream != null && playlist != null && !playlist.isEmpty();
    }

    /**
     * A missing format counts as video; otherwise the match ignores case, so VIDEO or Video pass
     * while audio does not.
     */
    public Boolean isVideoFormat() {
        return format == null || format.equalsIgnoreCase("video");
    }
}
