/*
 * Describes one update to a workout, such as starting, finishing, skipping, rating a block or
 * sending metrics, as a Moshi-serialized request. The constructor is private, so code outside this
 * class gets instances through the nested Builder. Its chained setters collect values that build
 * copies across in one step. The Action enum supplies the wire string for the action field, and
 * toString gives a short readable summary of the action and metrics.
 */
package com.melrara.android.model.workout;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class WorkoutUpdateRequest implements Serializable {

    private static final long serialVersionUID = -7934940913163372523L;

    public enum Action {
        @Json(name = "start") START,
        @Json(name = "done") DONE,
        @Json(name = "skip") SKIP,
        @Json(name = "finish") FINISH,
        @Json(name = "replace") REPLACE,
        @Json(name = "up") INTENSITY_UP,
        @Json(name = "down") INTENSITY_DOWN,
        @Json(name = "metrics") METRICS,
        @Json(name = "like") LIKE_BLOCK,
        @Json(name = "dislike") DISLIKE_BLOCK,
        @Json(name = "liked_workout") LIKE_WORKOUT,
        @Json(name = "disliked_workout") DISLIKE_WORKOUT,

    }

    private Action action;
    private Integer position;
    @Json(name = "completed_seconds") private Integer completedSeconds;
    @Json(name = "average_heart_rate") private Integer averageHeartRate;
    @Json(name = "calories_burned") private Integer caloriesBurned;
    @Json(name = "workout_feedback") private String workoutFeedback;
    /**
     * Serialized as coach_id, while the workout id below goes out under the plain key id.
     */
    @Json(name = "coach_id") private Integer coachID;
    @Json(name = "id") private Long workoutID;
    @Json(name = "is_audio_form") private Boolean isAudioForm;
    @Json(name = "is_audio_motivation") private Boolean isAudioMotivation;

    /**
     * Private so that instances come from Builder.build, which as a nested class may still call
     * it.
     */
    private WorkoutUpdateRequest(){

    }

    @Override
    public String toString(){
        // Prints the enum constant name rather than its @Json string, and prints null for any
        // metric never set, for example DONE. 120 completed seconds. null average heart rate. null
        // calories burned.
        return action + ". " + completedSeconds + " completed seconds. " + averageHeartRate + " average heart rate. " + caloriesBurned + " calories burned" ;
    }

    public static class Builder{


        private Action action;
        private Integer position;
        private Integer completedSeconds;
        private Integer averageHeartRate;
        private Integer caloriesBurned;
        private String workoutFeedback;
        private Integer coachID;
        private Long workoutID;
        /**
         * Builder names drop the Audio part: build copies isForm and isMotivation into isAudioForm
         * and isAudioMotivation.
         */
        private Boolean isForm;
        private Boolean isMotivation;


        public Builder action(Action action){
            this.action = action;
            return this;
        }

        public Builder position(Integer position){
            this.position = position;
            return this;
        }

        public Builder completedSeconds(Integer completedSeconds){
            this.completedSeconds = completedSeconds;
            return this;
        }

        public Builder averageHeartRate(Integer averageHeartRate){
            this.averageHeartRate = averageHeartRate;
            return this;
        }

        public Builder caloriesBurned(Integer caloriesBurned){
            this.caloriesBurned = caloriesBurned;
            return this;
        }

        public Builder workoutFeedback(String workoutFeedback){
            this.workoutFeedback = workoutFeedback;
            return this;
        }

        public Builder coachID(Integer coachID) {
            this.coachID = coachID;
            return this;
        }

        public Builder isMotivation(Boolean isMotivation){
            this.isMotivation = isMotivation;
            return this;
        }

        public Builder workoutID(Long workoutID) {
            this.workoutID = workoutID;
            return this;
        }

        public Builder isForm(Boolean isForm){
            this.isForm = isForm;
            return this;
        }


        /**
         * Copies every builder value into a fresh request without checks, so the builder may be
         * reused; an action never set stays null.
         */
        public WorkoutUpdateRequest build(){

            final WorkoutUpdateRequest request = new WorkoutUpdateRequest();

            request.action = this.action;
            request.position = this.position;
            request.completedSeconds = this.completedSeconds;
            request.averageHeartRate = this.averageHeartRate;
            request.caloriesBurned = this.caloriesBurned;
            request.workoutFeedback = this.workoutFeedback;
            request.coachID = this.coachID;
            request.workoutID = this.workoutID;
            request.isAudioForm = isForm;
            request.isAudioMotivation = isMotivation;

            return request;
        }
    }
}
