/*
 * Request body for creating a workout, filled through the nested Builder and serialized by Moshi
 * under snake_case keys. Each Builder setter stores one value and returns the builder for
 * chaining. build copies the current values into a new request, so one builder can produce several
 * requests, and later setter calls do not change requests already built.
 */
package com.melrara.android.model.workout;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class WorkoutRequest implements Serializable {
    private static final long serialVersionUID = -6425777149165582445L;

    /**
     * Primitive, so a stream id that was never set is still written, as 0, rather than left out.
     */
    @Json(name = "stream_id")     private long streamId;
    @Json(name = "format")        private String format;
    /**
     * The intensity value travels under the intensity_mod key, not intensity.
     */
    @Json(name = "intensity_mod") private String intensity;
    @Json(name = "duration_seconds") private Integer durationSeconds;
    @Json(name = "equipment")     private String equipment;
    @Json(name = "selected_equipment") private String selectedEquipment;
    @Json(name = "coach_id")  private Long coachId;
    @Json(name = "is_preview")    private Boolean isPreview;

    public static class Builder {
        /**
         * Defaults to 0 when streamId is never called; every other builder field defaults to null.
         */
        private long streamId;
        private String format;
        private String intensity;
        private Integer durationSeconds;
        private String equipment;
        private String selectedEquipment;
        private Long coachId;
        private Boolean isPreview;

        public Builder streamId(long streamId) {
            this.streamId = streamId;
            return this;
        }

        public Builder format(String format) {
            this.format = format;
            return this;
        }

        public Builder intensity(String intensity) {
            this.intensity = intensity;
            return this;
        }

        public Builder durationSeconds(Integer durationSeconds) {
            this.durationSeconds = durationSeconds;
            return this;
        }

        public Builder equipment(String equipment) {
            this.equipment = equipment;
            return this;
        }

        public Builder selectedEquipment(String selectedEquipment) {
            this.selectedEquipment = selectedEquipment;
            return this;
        }

        public Builder coachId(Long coachId) {
            this.coachId = coachId;
            return this;
        }

        public Builder isPreview(Boolean isPreview) {
            this.isPreview = isPreview;
            return this;
        }

        /**
         * Performs no validation: any value never set is copied across as its default.
         */
        public WorkoutRequest build() {
            WorkoutRequest workoutRequest = new WorkoutRequest();
            workoutRequest.streamId = streamId;
            workoutRequest.format = format;
            workoutRequest.intensity = intensity;
            workoutRequest.durationSeconds = durationSeconds;
            workoutRequest.equipment = equipment;
            workoutRequest.selectedEquipment = selectedEquipment;
            workoutRequest.coachId = coachId;
            workoutRequest.isPreview = isPreview;

            return workoutRequest;
        }
    }
}
