/*
 * Supplies the in-app fallback value for each remote configuration parameter the app reads,
 * gathered into one read-only map keyed by each RemoteConfigParameter's key. Five entries are
 * Kotlin Boolean flags, all false; the other nineteen are Strings, and most of those are JSON
 * documents describing permission primers, modals, tab layouts, component styles and content
 * cards. Every private constant is a compile-time string or boolean, and the JSON ones are joined
 * from literals with +, so no text is built at runtime and only the map is visible outside the
 * object. Code that looks up a key here must cast to the stored type and parse the JSON itself,
 * since nothing in this object parses or checks it.
 */
package com.melrara.android.utils.remoteconfig

/**
 * Kotlin creates the object once, on first access, and its initializer then builds defaultValues
 * from the constants below. Each constant feeds exactly one map pair, and nothing else reads them.
 * In mapOf a repeated key keeps only the later pair, so if two RemoteConfigParameter entries
 * shared a key, the earlier default would be dropped without any error. The map iterates in the
 * order the pairs are written. Java callers reach it through getDefaultValues(). To add a
 * parameter, declare its constant here and add a pair to the map, keeping the stored type (Boolean
 * or String) the same as the one the reading code expects.
 */
object RemoteConfigDefaultValues {
    /**
     * The map stores this under AUDIO_IAP_ENABLED's key, not under a key matching the constant's
     * name. Because the map's value type is Any, the Boolean is boxed, and a reader has to take it
     * back out as a Boolean rather than as a String.
     */
    private const val DEFAULT_IAP_ENABLED = false
    /**
     * Stored under PLUS_IAP_ENABLED's key. Like every other Boolean default in this object it is
     * false, so with only these defaults in effect the flag reads false.
     */
    private const val DEFAULT_PLUS_IAP_ENABLED = false
    /**
     * Stored under IHEART_RADIO_ENABLED's key. It is a separate entry from DEFAULT_WORKOUT_MUSIC,
     * whose JSON lists its music option whatever value this flag holds, so changing one default
     * does not change the other.
     */
    private const val DEFAULT_IHEART_RADIO_ENABLED = false
    private const val DEFAULT_IAP_BARRIER = "{\"barrier_info\":[{\"barrier_type\":[\"vgt\"]," +
        "\"description\": \"for in-app and online access to 50+ Virtual Group Training sessions " +
        "each week, plus Smart Workouts, Audio Coaching and Yoga52®!\",\"poster\" : " +
        //ktlint-disable max-line-length
        "\"https://assets.fitlink.example/iap_barrier_assets/vgt.png\" }] }"
    /**
     * Stored under SHOW_CLUB_POOL_HOURS's key as a plain Boolean false, the same as the other four
     * Boolean defaults in this object.
     */
    private const val DEFAULT_SHOW_CLUB_POOL_HOURS = false
    /**
     * Stored under SEGMENT_BLACK_LIST's key as a String, not as a JSON array or a Boolean, so this
     * parameter is read as text. Its default is the empty string.
     */
    private const val DEFAULT_SEGMENT_BLACK_LIST = ""
    /**
     * Stored under IS_PROFILE_PHOTO_VALIDATION_ENABLED's key as a plain Boolean false. The photo
     * consent modal default further down is a separate parameter held as JSON text, so the two are
     * changed independently.
     */
    private const val DEFAULT_IS_PROFILE_PHOTO_VALIDATION_ENABLED = false
    /**
     * Location permission primer, stored under LOCATION_PRIMER_INFO's key. It has the same layout
     * as the calendar and notification primers: ok_button and cancel_button labels,
     * reminder_value, title, poster, and a primer_body array of three entries. Each entry has an
     * icon object (two symbol names, an icon_color hex string and a png URL), a title and a
     * description. reminder_value is the JSON string "7776000", not a JSON number, so a reader has
     * to convert it. The "\n" and indentation fall only between JSON tokens, never inside a quoted
     * value, so a parser treats them as whitespace. The leading "" + adds nothing to the string.
     */
    private const val DEFAULT_LOCATION_PRIMER_INFO = "" +
        "{\n  " +
        "\"ok_button\": \"Enable Location Services\",\n  " +
        "\"cancel_button\": \"Not Now\",\n  " +
        "\"reminder_value\": \"7776000\",\n  " +
        "\"title\": \"Enable Location Services\",\n  " +
        "\"poster\": \"https://static.fitlink.example/files/icons/permissions/" +
        "location/location-services-android.png\",\n  " +
        "\"primer_body\": [\n    {\n      " +
        "\"icon\": {\n        " +
        "\"sf_symbol_name\": \"mappin.and.ellipse\",\n        " +
        "\"material_symbol_name\": \"near_me\",\n        " +
        "\"icon_color\": \"#FFC107\",\n        " +
        "\"png\": \"https://static.fitlink.example/files/" +
        "icons/permissions/location/near_me.png\"\n      },\n      " +
        "\"title\": \"See Clubs Near You\",\n      " +
        "\"description\": \"Easily find Example Gym locations including club hours and " +
        "amenities\"\n    },\n    {\n      " +
        "\"icon\": {\n        " +
        "\"sf_symbol_name\": \"figure.dance\",\n        " +
        "\"material_symbol_name\": \"directions_run\",\n        " +
        "\"icon_color\": \"#0039FF\",\n        " +
        "\"png\": \"https://static.fitlink.example/files/" +
        "icons/permissions/location/directions_run.png\"\n      },\n      " +
        "\"title\": \"Find Classes Faster\",\n      " +
        "\"description\": \"Discover group classes offered at clubs near you\"\n    },\n    {\n      " +
        "\"icon\": {\n        " +
        "\"sf_symbol_name\": \"person.2.fill\",\n        " +
        "\"material_symbol_name\": \"group\",\n        " +
        "\"icon_color\": \"#009B48\",\n        " +
        "\"png\": \"https://static.fitlink.example/files/" +
        "icons/permissions/location/group.png\"\n      },\n      " +
        "\"title\": \"Find Your Match\",\n      " +
        "\"description\": \"Explore coaches at clubs in your area for extra guidance and support\"" +
        "\n    }\n  ]\n}"
    /**
     * Calendar permission primer, stored under CALENDAR_PRIMER_MODAL's key. It has the same fields
     * as the location primer and the same reminder_value string. Two descriptions are split
     * mid-sentence across concatenated literals, for example "for easier" + " tracking". The space
     * sits at the start of the second piece, so the joined text has exactly one space between the
     * words. An edit to either half must keep that single space and must not add a "\n" inside the
     * quoted value.
     */
    private const val DEFAULT_CALENDAR_PRIMER_INFO = "" +
        "{\n  " +
        "\"ok_button\": \"Sync Calendar\",\n  " +
        "\"cancel_button\": \"Not Now\",\n  " +
        "\"reminder_value\": \"7776000\",\n  " +
        "\"title\": \"Sync Your Calendar\",\n  " +
        "\"poster\": \"https://static.fitlink.example/files/icons/permissions/" +
        "calendar/calendar-permissions-poster-android.png\",\n  " +
        "\"primer_body\": [\n    {\n      " +
        "\"icon\": {\n        " +
        "\"sf_symbol_name\": \"checklist.checked\",\n        " +
        "\"material_symbol_name\": \"checklist\",\n        " +
        "\"icon_color\": \"#FFC107\",\n        " +
        "\"png\": \"https://static.fitlink.example/files/" +
        "icons/permissions/calendar/checklist.png\"\n      },\n      " +
        "\"title\": \"Build Better Habits\",\n      " +
        "\"description\": \"Stay on top of your workouts no matter what the day brings\"\n    },\n" +
        "    {\n      " +
        "\"icon\": {\n        " +
        "\"sf_symbol_name\": \"calendar\",\n        " +
        "\"material_symbol_name\": \"calendar_month\",\n        " +
        "\"icon_color\": \"#0039FF\",\n        " +
        "\"png\": \"https://static.fitlink.example/files/" +
        "icons/permissions/calendar/calendar_month.png\"\n      },\n      " +
        "\"title\": \"Stay Organized\",\n      " +
        "\"description\": \"Find all of your scheduled workouts and classes in one place for easier" +
        " tracking\"\n    },\n    {\n      " +
        "\"icon\": {\n        " +
        "\"sf_symbol_name\": \"clock.arrow.2.circlepath\",\n        " +
        "\"material_symbol_name\": \"sync\",\n        " +
        "\"icon_color\": \"#009B48\",\n        " +
        "\"png\": \"https://static.fitlink.example/files/" +
        "icons/permissions/calendar/sync.png\"\n      },\n      " +
        "\"title\": \"Sync For Success\",\n      " +
        "\"description\": \"Automatically see your scheduled workouts and classes on your calendar" +
        " for extra accountability\"\n    }\n  ]\n}"
    /**
     * Notification primer, stored under NOTIFICATION_PRIMER_INFO's key. It is written compactly
     * with no newlines but carries the same fields as the location and calendar primers, including
     * the string reminder_value. Two keys are split across a + boundary: the second icon's png and
     * the third icon's icon_color. In each case the opening quote ends one literal and the key
     * name starts the next, so the joined string reads "png" and "icon_color" intact. A literal
     * can be broken anywhere, even inside a key, as long as no character is lost or doubled at the
     * join.
     */
    private const val DEFAULT_PUSH_PRIMER_INFO = "" +
        "{\"ok_button\":\"Enable Notifications\"," +
        "\"cancel_button\":\"Not Now\"," +
        "\"reminder_value\":\"7776000\"," +
        "\"title\":\"Turn On Notifications\"," +
        "\"poster\":\"https://static.fitlink.example/files/icons/notifications-icon-blue.png\"," +
        "\"primer_body\":[" +
        "{\"icon\":{\"sf_symbol_name\":\"alarm\",\"material_symbol_name\":\"alarm\",\"icon_color\":\"#FFC107\"," +
        "\"png\":\"https://static.fitlink.example/files/icons/alarm.png\"}," +
        "\"title\":\"Never Miss a Workout\",\"description\":\"Receive class reservation and workout reminders to" +
        " stay on track toward your goals\"}," +
        "{\"icon\":{\"sf_symbol_name\":\"bell\",\"material_symbol_name\":\"notifications\",\"icon_color\":\"#0067B1\",\"" +
        "png\":\"https://static.fitlink.example/files/icons/message.png\"}," +
        "\"title\":\"Get Club Updates\"," +
        "\"description\":\"Stay informed with updates about your club and others in your area\"}," +
        "{\"icon\":{\"sf_symbol_name\":\"hand.thumbsup\",\"material_symbol_name\":\"thumb_up\",\"" +
        "icon_color\":\"#009B48\"," +
        "\"png\":\"https://static.fitlink.example/files/icons/hand.thumbsup.png\"}," +
        "\"title\":\"Receive Tips & Motivation\",\"description\":\"Celebrate and boost your progress " +
        "with workout tips\"}]}"

    /**
     * Health-sync primer, stored under HEALTHKIT_PRIMER_INFO's key. Unlike the other primers it
     * has only ok_button, cancel_button and title, with no poster, reminder_value or primer_body.
     * Code that reads this default therefore cannot count on those fields being present. The
     * apostrophe in the cancel label needs no escaping, either in the Kotlin string or in JSON.
     */
    private const val DEFAULT_HEALTHKIT_PRIMER_INFO = "" +
        "{\"cancel_button\":\"I Don't Need to Track My Activity\"," +
        "\"ok_button\":\"Sync My Workouts\"," +
        "\"title\":\"FitLink can sync your workouts with your favorite fitness apps.\"}"

    /**
     * Music options, stored under WORKOUT_MUSIC's key. The JSON is a title plus an options array
     * holding one entry, which has a thumbnail URL, a display title and a target url. A second
     * option would be another object with the same three fields, appended to options after a
     * comma.
     */
    private const val DEFAULT_WORKOUT_MUSIC = "" +
        "{\"title\": \"Music\"," +
        "\"options\": [" +
        "{\"thumbnail\": \"https://static.fitlink.example/files/icons/music/iHeart-icon.png\"," +
        "\"title\": \"Launch Example Gym Cardio Mix\"," +
        "\"url\": \"https://fitlink.example/app/iheart\" }]}"

    /**
     * SSO logout modal, stored under SSO_LOGOUT_MODAL's key. It carries "enabled": true inside the
     * JSON itself. That is a JSON boolean, not one of this object's Kotlin Boolean defaults, so
     * the default state of this switch is changed by editing this text, not the map. Its
     * primer_body entries hold only a description each, without the icon and title that every
     * entry in the permission primers has, so code that reads them has to allow those fields to be
     * absent.
     */
    private const val DEFAULT_SSO_LOGOUT_MODAL_INFO = "" +
        "{\n" +
        "  \"enabled\": true,\n" +
        "  \"ok_button\": \"Log Out\",\n" +
        "  \"cancel_button\": \"Skip for Now (Required within 30 Days)\",\n" +
        "  \"title\": \"Log In Made Easier\"," +
        "\n  \"poster\": \"https://static.fitlink.example/files/icons/permissions/sso/account-secure.png\"," +
        "\n  \"primer_body\": [\n" +
        "    {\n" +
        "      \"description\": \"Please log out and log back in with your Example Gym username and password.\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"description\": \"If you save this step for later, you may be automatically logged out at a future date.\"\n" +
        "    }\n" +
        "  ]\n" +
        "}"

    /**
     * Tab list for the workouts screen, stored under WORKOUT_TAB_ITEMS's key. It holds three
     * entries in array order, each with a title and a key: for_you, browse and coaches. The key
     * for_you also appears as an ident in the workout components order below. The extra
     * indentation on the last entry is only whitespace and does not change the parsed result.
     */
    private const val DEFAULT_WORKOUT_TAB_ITEMS = "" +
        "{\n" +
        "  \"tabs\": [\n" +
        "    {\n" +
        "      \"title\": \"For You\",\n" +
        "      \"key\": \"for_you\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"title\": \"Browse\",\n" +
        "      \"key\": \"browse\"\n" +
        "    },\n" +
        "    {\n" +
        "        \"title\": \"Coaches\",\n" +
        "        \"key\": \"coaches\"\n" +
        "    }\n" +
        "  ]\n" +
        "}"

    /**
     * Ordered list of workout tab components, stored under WORKOUT_TAB_COMPONENTS_ORDER's key.
     * Each entry has an ident, a style, a title and a subtitle, and smart_workout_builder adds a
     * cta_title. Each of the seven styles named here has a matching top-level entry in
     * DEFAULT_WORKOUT_TAB_COMPONENTS_STYLE, so a component with a new style needs an entry there
     * as well. The exercise_demos entry has a JSON null subtitle while the others use an empty
     * string, so a reader of this default meets both forms. The blank line before
     * workout_of_the_day is only whitespace.
     */
    private const val DEFAULT_WORKOUT_TAB_COMPONENTS_ORDER = "" +
        "{\n" +
        "  \"workouts_tab_components\": [\n" +
        "    {\n" +
        "      \"ident\": \"for_you\",\n" +
        "      \"style\": \"tile_collection\",\n" +
        "      \"title\": \"For You\",\n" +
        "      \"subtitle\": \"\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"ident\": \"smart_workout_builder\",\n" +
        "      \"style\": \"simple_cta\",\n" +
        "      \"title\": \"Create Your Workout\",\n" +
        "      \"subtitle\": \"Share your preferences (type, duration, equipment, format), and we personalize your Smart Workout\",\n" +
        "      \"cta_title\": \"Start\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"ident\": \"exercise_demos\",\n" +
        "      \"style\": \"image_cta\",\n" +
        "      \"title\": \"Exercise Demos\",\n" +
        "      \"subtitle\": null\n" +
        "    },\n" +
        "\n" +
        "    {\n" +
        "      \"ident\": \"workout_of_the_day\",\n" +
        "      \"style\": \"single_element_card\",\n" +
        "      \"title\": \"Workout of the Day\",\n" +
        "      \"subtitle\": \"\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"ident\": \"categories\",\n" +
        "      \"style\": \"tile_buttons_collection\",\n" +
        "      \"title\": \"Categories\",\n" +
        "      \"subtitle\": \"\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"ident\": \"formats\",\n" +
        "      \"style\": \"tile_buttons_collection\",\n" +
        "      \"title\": \"Formats\",\n" +
        "      \"subtitle\": \"\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"ident\": \"collections\",\n" +
        "      \"style\": \"side_scroll_collection\",\n" +
        "      \"title\": \"Collections\",\n" +
        "      \"subtitle\": \"\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"ident\": \"content_provider\",\n" +
        "      \"style\": \"small_tiles_collection\",\n" +
        "      \"title\": \"Content Providers\",\n" +
        "      \"subtitle\": \"\"\n" +
        "    }\n" +
        "  ]\n" +
        "}"

    /**
     * Style table for the workout tab components, stored under WORKOUT_TAB_COMPONENTS_STYLE's key
     * and keyed by the style names used in the order default. Each style lists hex colors and
     * boolean display switches, and a nested dark object repeats the same keys with its own
     * values, so a key added to one block should also go into the other. The two collection styles
     * differ in their counts: small_tiles_collection has show_all_threshold 7 with
     * visible_element_count 6, while side_scroll_collection has threshold 3 with the same count of
     * 6. The numbers and booleans here are JSON literals, not quoted strings.
     */
    private const val DEFAULT_WORKOUT_TAB_COMPONENTS_STYLE = "" +
        "{\n" +
        "  \"tile_collection\": {\n" +
        "    \"background_color\": \"#F8F9FA\",\n" +
        "    \"text_color\": \"#000000\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"show_poster\": false,\n" +
        "    \"show_icon\": true,\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"text_color\": \"#FFFFFF\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"show_poster\": false,\n" +
        "      \"show_icon\": true\n" +
        "    }\n" +
        "  },\n" +
        "  \"single_element_card\": {\n" +
        "    \"background_color\": \"#F8F9FA\",\n" +
        "    \"text_color\": \"#000000\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"show_poster\": true,\n" +
        "    \"show_icon\": false,\n" +
        "    \"show_favorite\": true,\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"text_color\": \"#FFFFFF\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#8A898E\",\n" +
        "      \"show_poster\": true,\n" +
        "      \"show_icon\": false,\n" +
        "      \"show_favorite\": true\n" +
        "    }\n" +
        "  },\n" +
        "  \"small_tiles_collection\": {\n" +
        "    \"background_color\": \"#F8F9FA\",\n" +
        "    \"text_color\": \"#000000\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"show_poster\": true,\n" +
        "    \"show_icon\": false,\n" +
        "    \"show_all_is_visible\": true,\n" +
        "    \"show_all_threshold\": 7,\n" +
        "    \"visible_element_count\": 6,\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#222529\",\n" +
        "      \"text_color\": \"#FFFFFF\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#8A898E\",\n" +
        "      \"show_poster\": true,\n" +
        "      \"show_icon\": false,\n" +
        "      \"show_all_is_visible\": true,\n" +
        "      \"show_all_threshold\": 7,\n" +
        "      \"visible_element_count\": 6\n" +
        "    }\n" +
        "  },\n" +
        "  \"side_scroll_collection\": {\n" +
        "    \"background_color\": \"#F8F9FA\",\n" +
        "    \"text_color\": \"#000000\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"show_poster\": true,\n" +
        "    \"show_icon\": false,\n" +
        "    \"show_favorite\": true,\n" +
        "    \"show_all_is_visible\": true,\n" +
        "    \"show_all_threshold\": 3,\n" +
        "    \"visible_element_count\": 6,\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#222529\",\n" +
        "      \"text_color\": \"#FFFFFF\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#8A898E\",\n" +
        "      \"show_poster\": true,\n" +
        "      \"show_icon\": false,\n" +
        "      \"show_favorite\": true,\n" +
        "      \"show_all_is_visible\": true,\n" +
        "      \"show_all_threshold\": 3,\n" +
        "      \"visible_element_count\": 6\n" +
        "    }\n" +
        "  },\n" +
        "  \"simple_cta\": {\n" +
        "    \"background_color\": \"#F8F9FA\",\n" +
        "    \"text_color\": \"#000000\",\n" +
        "    \"cta_background_color\": \"#009B48\",\n" +
        "    \"cta_text_color\": \"#FFFFFF\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"text_color\": \"#FFFFFF\",\n" +
        "      \"cta_background_color\": \"#009B48\",\n" +
        "      \"cta_text_color\": \"#FFFFFF\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#8A898E\"\n" +
        "    }\n" +
        "  },\n" +
        "  \"image_cta\": {\n" +
        "    \"background_color\": \"#F8F9FA\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"text_color\": \"#222529\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"text_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#8A898E\"\n" +
        "    }\n" +
        "  },\n" +
        "  \"tile_buttons_collection\": {\n" +
        "    \"background_color\": \"#F8F9FA\",\n" +
        "    \"text_color\": \"#000000\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#222529\",\n" +
        "      \"text_color\": \"#FFFFFF\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#8A898E\"\n" +
        "    }\n" +
        "  }\n" +
        "}"

    /**
     * Ordered list of plans tab components, stored under PLANS_TAB_COMPONENTS_ORDER's key. It
     * holds your_plans, featured_plans and goals, each with an ident, a style and a title. Unlike
     * the workout order, these entries have no subtitle key at all. All three styles have an entry
     * in DEFAULT_PLANS_TAB_COMPONENTS_STYLE. tile_buttons_collection is also a workout tab style,
     * but each style default keeps its own copy, and the two copies already differ in their dark
     * subtitle_color.
     */
    private const val DEFAULT_PLANS_TAB_COMPONENTS_ORDER = "" +
        "{\n" +
        "  \"plans_tab_components\": [\n" +
        "    {\n" +
        "      \"ident\": \"your_plans\",\n" +
        "      \"style\": \"mixed_single_card_tile_collection\",\n" +
        "      \"title\": \"Your Plans\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"ident\": \"featured_plans\",\n" +
        "      \"style\": \"side_scroll_full_width_collection\",\n" +
        "      \"title\": \"Based on Your Goal\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"ident\": \"goals\",\n" +
        "      \"style\": \"tile_buttons_collection\",\n" +
        "      \"title\": \"Browse by Goal\"\n" +
        "    }\n" +
        "  ]\n" +
        "}"

    /**
     * Style table for the plans tab components, stored under PLANS_TAB_COMPONENTS_STYLE's key,
     * with the same pattern of a light block plus a dark block as the workout styles.
     * side_scroll_full_width_collection repeats side_scroll_collection's switches and counts:
     * threshold 3 and visible element count 6. In this table every dark block keeps the light
     * subtitle_color #6E757C instead of a separate dark shade.
     */
    private const val DEFAULT_PLANS_TAB_COMPONENTS_STYLE = "" +
        "{\n" +
        "  \"mixed_single_card_tile_collection\": {\n" +
        "    \"background_color\": \"#F8F9FA\",\n" +
        "    \"text_color\": \"#000000\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"show_favorite\": true,\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"text_color\": \"#FFFFFF\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#6E757C\",\n" +
        "      \"show_favorite\": true\n" +
        "    }\n" +
        "  },\n" +
        "  \"side_scroll_full_width_collection\": {\n" +
        "    \"background_color\": \"#F8F9FA\",\n" +
        "    \"text_color\": \"#000000\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"show_poster\": true,\n" +
        "    \"show_icon\": false,\n" +
        "    \"show_favorite\": true,\n" +
        "    \"show_all_is_visible\": true,\n" +
        "    \"show_all_threshold\": 3,\n" +
        "    \"visible_element_count\": 6,\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#222529\",\n" +
        "      \"text_color\": \"#FFFFFF\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#6E757C\",\n" +
        "      \"show_poster\": true,\n" +
        "      \"show_icon\": false,\n" +
        "      \"show_favorite\": true,\n" +
        "      \"show_all_is_visible\": true,\n" +
        "      \"show_all_threshold\": 3,\n" +
        "      \"visible_element_count\": 6\n" +
        "    }\n" +
        "  },\n" +
        "  \"tile_buttons_collection\": {\n" +
        "    \"background_color\": \"#F8F9FA\",\n" +
        "    \"text_color\": \"#000000\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#222529\",\n" +
        "      \"text_color\": \"#FFFFFF\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#6E757C\"\n" +
        "    }\n" +
        "  }\n" +
        "}"

    /**
     * Check-in modal settings, stored under CHECKIN_MODAL_INFO's key. qr_refresh_time is the JSON
     * number 300, and qr_refresh_label is the text that goes with it. Unlike the primers'
     * reminder_value, this value is an unquoted number, so the two fields are read differently.
     */
    private const val DEFAULT_CHECKIN_MODAL_INFO = "" +
        "{\n" +
        "  \"qr_refresh_time\": 300,\n" +
        "  \"qr_refresh_label\": \"QR code will refresh in\"\n" +
        "}"

    /**
     * Tile button styles for the dashboard tabs, stored under DASHBOARD_TABS_TILE_BUTTON_STYLE's
     * key and keyed by tile name. The entries are default, favorites, recently_completed and
     * completed; then categories such as cardio, strength and yoga; then all, video, audio and
     * list_view. Each entry holds colors, an icon object and a dark variant with the same layout.
     * Only the first four entries have elevation 3. favorites, recently_completed and completed
     * also have a material_symbol_name, while default's icon has only an icon_color. From cardio
     * onward both fields are missing, so code that reads them has to handle their absence.
     * recently_completed and completed are identical, including their dark blocks.
     */
    private const val DEFAULT_DASHBOARD_TABS_TILE_BUTTON_STYLE = "" +
        "{\n" +
        "  \"default\": {\n" +
        "    \"background_color\": \"#000000\",\n" +
        "    \"title_color\": \"#ffffff\",\n" +
        "    \"subtitle_color\": \"#ffffff\",\n" +
        "    \"elevation\": 3,\n" +
        "    \"icon\": {\n" +
        "      \"icon_color\": \"#ffffff\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"title_color\": \"#ffffff\",\n" +
        "      \"subtitle_color\": \"#ffffff\",\n" +
        "      \"elevation\": 3,\n" +
        "      \"icon\": {\n" +
        "        \"icon_color\": \"#ffffff\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"favorites\": {\n" +
        "    \"background_color\": \"#ffffff\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"elevation\": 3,\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"heart.fill\",\n" +
        "      \"material_symbol_name\": \"favorite-filled\",\n" +
        "      \"icon_color\": \"#EA1926\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/heart.fill.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#222529\",\n" +
        "      \"title_color\": \"#ffffff\",\n" +
        "      \"subtitle_color\": \"#DFE2E6\",\n" +
        "      \"elevation\": 3,\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"heart.fill\",\n" +
        "        \"material_symbol_name\": \"favorite-filled\",\n" +
        "        \"icon_color\": \"#EA1926\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/heart.fill.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"recently_completed\": {\n" +
        "    \"background_color\": \"#FFFFFF\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"elevation\": 3,\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"checkmark.circle.fill\",\n" +
        "      \"material_symbol_name\": \"check_circle\",\n" +
        "      \"icon_color\": \"#009B48\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/checkmark.circle.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#222529\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#DFE2E6\",\n" +
        "      \"elevation\": 3,\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"checkmark.circle.fill\",\n" +
        "        \"material_symbol_name\": \"check_circle\",\n" +
        "        \"icon_color\": \"#009B48\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/checkmark.circle.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"completed\": {\n" +
        "    \"background_color\": \"#FFFFFF\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"elevation\": 3,\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"checkmark.circle.fill\",\n" +
        "      \"material_symbol_name\": \"check_circle\",\n" +
        "      \"icon_color\": \"#009B48\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/checkmark.circle.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#222529\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#DFE2E6\",\n" +
        "      \"elevation\": 3,\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"checkmark.circle.fill\",\n" +
        "        \"material_symbol_name\": \"check_circle\",\n" +
        "        \"icon_color\": \"#009B48\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/checkmark.circle.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"cardio\": {\n" +
        "    \"background_color\": \"#000000\",\n" +
        "    \"title_color\": \"#FFFFFF\",\n" +
        "    \"subtitle_color\": \"#FFFFFF\",\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"figure.mixed.cardio\",\n" +
        "      \"icon_color\": \"#FFFFFF\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.mixed.cardio.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#FFFFFF\",\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"figure.mixed.cardio\",\n" +
        "        \"icon_color\": \"#FFFFFF\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.mixed.cardio.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"strength\": {\n" +
        "    \"background_color\": \"#000000\",\n" +
        "    \"title_color\": \"#FFFFFF\",\n" +
        "    \"subtitle_color\": \"#FFFFFF\",\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"figure.strengthtraining.functional\",\n" +
        "      \"icon_color\": \"#FFFFFF\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.strengthtraining.functional.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#FFFFFF\",\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"figure.strengthtraining.functional\",\n" +
        "        \"icon_color\": \"#FFFFFF\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.strengthtraining.functional.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"mindfulness\": {\n" +
        "    \"background_color\": \"#000000\",\n" +
        "    \"title_color\": \"#FFFFFF\",\n" +
        "    \"subtitle_color\": \"#FFFFFF\",\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"figure.mind.and.body\",\n" +
        "      \"icon_color\": \"#FFFFFF\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.mind.and.body.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#FFFFFF\",\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"figure.mind.and.body\",\n" +
        "        \"icon_color\": \"#FFFFFF\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.mind.and.body.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"recovery\": {\n" +
        "    \"background_color\": \"#000000\",\n" +
        "    \"title_color\": \"#FFFFFF\",\n" +
        "    \"subtitle_color\": \"#FFFFFF\",\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"figure.cooldown\",\n" +
        "      \"icon_color\": \"#FFFFFF\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.cooldown.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#FFFFFF\",\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"figure.cooldown\",\n" +
        "        \"icon_color\": \"#FFFFFF\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.cooldown.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"dance\": {\n" +
        "    \"background_color\": \"#000000\",\n" +
        "    \"title_color\": \"#FFFFFF\",\n" +
        "    \"subtitle_color\": \"#FFFFFF\",\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"figure.dance\",\n" +
        "      \"icon_color\": \"#FFFFFF\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.dance.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#FFFFFF\",\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"figure.dance\",\n" +
        "        \"icon_color\": \"#FFFFFF\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.dance.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"running\": {\n" +
        "    \"background_color\": \"#000000\",\n" +
        "    \"title_color\": \"#FFFFFF\",\n" +
        "    \"subtitle_color\": \"#FFFFFF\",\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"figure.run\",\n" +
        "      \"icon_color\": \"#FFFFFF\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.run.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#FFFFFF\",\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"figure.run\",\n" +
        "        \"icon_color\": \"#FFFFFF\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.run.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"yoga\": {\n" +
        "    \"background_color\": \"#000000\",\n" +
        "    \"title_color\": \"#FFFFFF\",\n" +
        "    \"subtitle_color\": \"#FFFFFF\",\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"figure.yoga\",\n" +
        "      \"icon_color\": \"#FFFFFF\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.yoga.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#FFFFFF\",\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"figure.yoga\",\n" +
        "        \"icon_color\": \"#FFFFFF\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.yoga.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"pilates\": {\n" +
        "    \"background_color\": \"#000000\",\n" +
        "    \"title_color\": \"#FFFFFF\",\n" +
        "    \"subtitle_color\": \"#FFFFFF\",\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"figure.pilates\",\n" +
        "      \"icon_color\": \"#FFFFFF\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.pilates.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#FFFFFF\",\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"figure.pilates\",\n" +
        "        \"icon_color\": \"#FFFFFF\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/figure.pilates.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"all\": {\n" +
        "    \"background_color\": \"#FFFFFF\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"arrow.triangle.2.circlepath\",\n" +
        "      \"icon_color\": \"#000000\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/arrow.triangle.2.circlepath.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#6E757C\",\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"arrow.triangle.2.circlepath\",\n" +
        "        \"icon_color\": \"#FFFFFF\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/arrow.triangle.2.circlepath.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"video\": {\n" +
        "    \"background_color\": \"#FFFFFF\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"play.rectangle\",\n" +
        "      \"icon_color\": \"#000000\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/play.rectangle.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#6E757C\",\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"play.rectangle\",\n" +
        "        \"icon_color\": \"#FFFFFF\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/play.rectangle.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"audio\": {\n" +
        "    \"background_color\": \"#FFFFFF\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"headphones\",\n" +
        "      \"icon_color\": \"#000000\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/headphones.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#6E757C\",\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"headphones\",\n" +
        "        \"icon_color\": \"#FFFFFF\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/headphones.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  },\n" +
        "  \"list_view\": {\n" +
        "    \"background_color\": \"#FFFFFF\",\n" +
        "    \"title_color\": \"#000000\",\n" +
        "    \"subtitle_color\": \"#6E757C\",\n" +
        "    \"icon\": {\n" +
        "      \"sf_symbol_name\": \"list.bullet\",\n" +
        "      \"icon_color\": \"#000000\",\n" +
        "      \"png\": \"https://static.fitlink.example/files/icons/workouts/list.bullet.png\"\n" +
        "    },\n" +
        "    \"dark\": {\n" +
        "      \"background_color\": \"#000000\",\n" +
        "      \"title_color\": \"#FFFFFF\",\n" +
        "      \"subtitle_color\": \"#6E757C\",\n" +
        "      \"icon\": {\n" +
        "        \"sf_symbol_name\": \"list.bullet\",\n" +
        "        \"icon_color\": \"#FFFFFF\",\n" +
        "        \"png\": \"https://static.fitlink.example/files/icons/workouts/list.bullet.png\"\n" +
        "      }\n" +
        "    }\n" +
        "  }\n" +
        "}"

    /**
     * Content for dashboard components, stored under DASHBOARD_TABS_DATA_SOURCE's key. Its
     * components array has a single entry with ident exercise_demos, the same ident that the
     * workout components order gives the image_cta style. That entry's one element pairs the
     * class_name ExercisesDemoComponentData with a title, a subtitle and a background_image URL.
     * Another component would be added as a further object in components, with its own ident and
     * elements.
     */
    private const val DEFAULT_DASHBOARD_TABS_DATA_SOURCE = "" +
        "{\n" +
        "  \"components\": [\n" +
        "    {\n" +
        "      \"ident\": \"exercise_demos\",\n" +
        "      \"elements\": [\n" +
        "        {\n" +
        "          \"class_name\": \"ExercisesDemoComponentData\",\n" +
        "          \"title\": \"Explore over 250 exercise demos\",\n" +
        "          \"subtitle\": \"Quickly learn from experts the best way to do your favorite movements. \",\n" +
        "          \"background_image\": \"https://static.fitlink.example/files/image/app/demos+image+-+wide.jpg\"\n" +
        "        }\n" +
        "      ]\n" +
        "    }\n" +
        "  ]\n" +
        "}"
    /**
     * Custom coaching session details, stored under CCS_DETAILS_INFO's key. The JSON is a flat
     * object with a title, a description and a poster image URL, and it has no nested arrays.
     */
    private const val DEFAULT_CCS_DETAILS_INFO = "{\n" +
        "   \"title\":\"Custom Coaching Session\",\n" +
        "   \"description\":\"Partner with a coach to receive a customized workout program tailored to your goals, guidance on gym equipment, and a 7-day fitness plan.\",\n" +
        "   \"poster\":\"https://static.fitlink.example/files/image/personaltraining/ExampleGym_Winter2024_FindYourStrength_Shoulder_Press_66451-02.jpeg\"\n" +
        "}"

    /**
     * Schedule card for the coaching session, stored under CCS_SCHEDULE_CARD_INFO's key rather
     * than a key named after the constant. It holds a title plus an items array of three entries,
     * each with an icon_url and a description. A new item would be another object with both
     * fields, appended after a comma.
     */
    private const val DEFAULT_SCHEDULE_CARD_INFO = "{\n" +
        "  \"title\": \"Custom Coaching Session Includes:\",\n" +
        "  \"items\": [\n" +
        "    {\n" +
        "      \"icon_url\": \"https://static.fitlink.example/files/icons/clock.fill.png\",\n" +
        "      \"description\": \"50 min with a fitness coach\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"icon_url\": \" https://static.fitlink.example/files/icons/figure.core.training.png\",\n" +
        "      \"description\": \"Personalized exercise plan\"\n" +
        "    },\n" +
        "    {\n" +
        "      \"icon_url\": \" https://static.fitlink.example/files/icons/dumbbell.fill.png\",\n" +
        "      \"description\": \"Learn how to use the equipment\"\n" +
        "    }\n" +
        "  ]\n" +
        "}"

    private const val DEFAULT_PHOTO_CONSENT_MODAL_INFO = "{\n" +
        "  \"title\": \"Please Consent To Use the FitLink® App To Check Into The Club\",\n" +
        "  \"terms\": [\n" +
        "    {\n" +
        "      \"text\": \"If you prefer to use the FitLink® App as your identification method to check-in to Example Gym clubs, you will need to upload a photo to the App. With the assistance of Sample Apps, Inc., who manages our FitLink® App, we will store a digital copy of the photo that you upload on our system. We will only use your photo to identify you upon check-in to the club when our team member will visually compare your in-person appearance against the digital image stored on our systems. We do not sell, lease, rent, trade, or otherwise transfer your digital photo on the FitLink® App to any third parties. We will store your photo for as long as you are using FitLink® as your method of identification. If, at any point, you'd like to delete your profile photo, contact FitLink® support at support@fitlink.example and your photo will be deleted from the App. Your photo will also be deleted no later than 15 days after your membership is terminated. However, your photo will remain as part of our backup data for as long as reasonably necessary to achieve the purposes described herein, or any other notice provided at the time of collection, taking into account applicable statutes of limitation and records retention requirements under applicable law.\",\n" +
        "      \"clickable_components\": [\n" +
        "        {\n" +
        "          \"text\": \"support@fitlink.example\",\n" +
        "          \"click_action\": \"SEND_EMAIL\",\n" +
        "          \"click_data\": \"mailto:support@fitlink.example?subject=Inquiry%20about%20my%20profile%20photo\"\n" +
        "        }\n" +
        "      ]\n" +
        "    },\n" +
        "    {\n" +
        "      \"text\": \"If you do not wish to use this identification method to check-in, tap \\\"Skip for Now\\\" when asked to upload a photo of yourself.  You can check-in with other identification methods, such as presenting a formal photo ID for us to confirm your identity or our cardless entry methods. For more information see our Privacy Notice.\",\n" +
        "      \"clickable_components\": [\n" +
        "        {\n" +
        "          \"text\": \"Privacy Notice\",\n" +
        "          \"click_action\": \"OPEN_URL\",\n" +
        "          \"click_data\": \"https://www.examplegym.example/company/policies/privacy_policy\"\n" +
        "        }\n" +
        "      ]\n" +
        "    }\n" +
        "  ],\n" +
        "  \"footnote\": \"By clicking \\\"I consent\\\" below, I consent to this use of my photo.\"\n" +
        "}"

    /**
     * Map to collect all default values.
     */
    @get:JvmName("getDefaultValues")
    val defaultValues: Map<String, Any> = mapOf(
        RemoteConfigParameter.SSO_LOGOUT_MODAL.key to DEFAULT_SSO_LOGOUT_MODAL_INFO,
        RemoteConfigParameter.CALENDAR_PRIMER_MODAL.key to DEFAULT_CALENDAR_PRIMER_INFO,
        RemoteConfigParameter.HEALTHKIT_PRIMER_INFO.key to DEFAULT_HEALTHKIT_PRIMER_INFO,
        RemoteConfigParameter.LOCATION_PRIMER_INFO.key to DEFAULT_LOCATION_PRIMER_INFO,
        RemoteConfigParameter.NOTIFICATION_PRIMER_INFO.key to DEFAULT_PUSH_PRIMER_INFO,
        RemoteConfigParameter.AUDIO_IAP_ENABLED.key to DEFAULT_IAP_ENABLED,
        RemoteConfigParameter.PLUS_IAP_ENABLED.key to DEFAULT_PLUS_IAP_ENABLED,
        RemoteConfigParameter.IHEART_RADIO_ENABLED.key to DEFAULT_IHEART_RADIO_ENABLED,
        RemoteConfigParameter.PLUS_IAP_BARRIER.key to DEFAULT_IAP_BARRIER,
        RemoteConfigParameter.SEGMENT_BLACK_LIST.key to DEFAULT_SEGMENT_BLACK_LIST,
        RemoteConfigParameter.WORKOUT_MUSIC.key to DEFAULT_WORKOUT_MUSIC,
        RemoteConfigParameter.WORKOUT_TAB_ITEMS.key to DEFAULT_WORKOUT_TAB_ITEMS,
        RemoteConfigParameter.WORKOUT_TAB_COMPONENTS_ORDER.key to DEFAULT_WORKOUT_TAB_COMPONENTS_ORDER,
        RemoteConfigParameter.WORKOUT_TAB_COMPONENTS_STYLE.key to DEFAULT_WORKOUT_TAB_COMPONENTS_STYLE,
        RemoteConfigParameter.DASHBOARD_TABS_TILE_BUTTON_STYLE.key to DEFAULT_DASHBOARD_TABS_TILE_BUTTON_STYLE,
        RemoteConfigParameter.DASHBOARD_TABS_DATA_SOURCE.key to DEFAULT_DASHBOARD_TABS_DATA_SOURCE,
        RemoteConfigParameter.PLANS_TAB_COMPONENTS_ORDER.key to DEFAULT_PLANS_TAB_COMPONENTS_ORDER,
        RemoteConfigParameter.PLANS_TAB_COMPONENTS_STYLE.key to DEFAULT_PLANS_TAB_COMPONENTS_STYLE,
        RemoteConfigParameter.CHECKIN_MODAL_INFO.key to DEFAULT_CHECKIN_MODAL_INFO,
        RemoteConfigParameter.IS_PROFILE_PHOTO_VALIDATION_ENABLED.key to DEFAULT_IS_PROFILE_PHOTO_VALIDATION_ENABLED,
        RemoteConfigParameter.SHOW_CLUB_POOL_HOURS.key to DEFAULT_SHOW_CLUB_POOL_HOURS,
        RemoteConfigParameter.CCS_DETAILS_INFO.key to DEFAULT_CCS_DETAILS_INFO,
        RemoteConfigParameter.CCS_SCHEDULE_CARD_INFO.key to DEFAULT_SCHEDULE_CARD_INFO,
        RemoteConfigParameter.PHOTO_CONSENT_MODAL_INFO.key to DEFAULT_PHOTO_CONSENT_MODAL_INFO
    )
}
