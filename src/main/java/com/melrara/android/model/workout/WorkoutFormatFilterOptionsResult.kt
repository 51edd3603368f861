/*
 * Maps a titled list of format filter options from JSON. It also carries a built-in fallback set
 * of options (All, Video, Audio, List View), parsed from an embedded string the first time it is
 * asked for.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json
import com.melrara.android.service.ApiManager

data class WorkoutFormatFilterOptionsResult(
    @Json(name = "title") val title: String?,
    @Json(name = "filter_options") val filterOptions: List<WorkoutBrowseFilter>
) {
    companion object {
        private val defaultDataAsJSON = """{
 "title": "Format",
 "filter_options": [
  {
   "label": "All",
   "icon": "https://static.workouts.example/files/icons/formats+icon+-+all.png",
     "filters": []
  },
  {
   "label": "Video",
   "icon": "https://static.workouts.example/files/icons/formats+icon+-+video.png",
      "filters": [
       {
          "filter_name": "is_video",
          "filter_value": "1"
        }
      ]
  },
  {
   "label": "Audio",
   "icon": "https://static.workouts.example/files/icons/formats+icon+-+audio.png",
      "filters": [
        {
          "filter_name": "tagfilters",
          "filter_value": 2590
        }
      ]
  },
  {
   "label": "List View",
   "icon": "https://static.workouts.example/files/icons/formats+icon+-+list+view.png",
      "filters": [
        {
          "filter_name": "is_list",
          "filter_value": "1"
        }
      ]
  }
 ]
}"""

        /**
         * Parsed once, on first access, with the shared Moshi instance. It is nullable because
         * fromJson may return null, and a parse exception would surface at the caller, with the
         * next access trying again.
         */
        val default: WorkoutFormatFilterOptionsResult? by lazy {
            ApiManager.defaultMoshi.adapter(WorkoutFormatFilterOptionsResult::class.java)
                .fromJson(defaultDataAsJSON)
        }
    }
}
