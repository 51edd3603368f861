/*
 * Builds an in-app deep-link URI for the classes screen. It serializes the FilterObject to JSON
 * with the shared Moshi instance and puts that JSON in a query parameter next to the referrer key.
 * Uri.Builder percent-encodes both values.
 */
package com.melrara.android.classes.filters

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.melrara.android.classes.ClassesParameter
import com.melrara.android.classes.ClassesReferrer
import com.melrara.android.model.filter.FilterObject
import com.melrara.android.service.ApiManager

class ClassesUrlBuilder {

    fun getClassesUrl(filter: FilterObject, classesReferrer: ClassesReferrer): String {
        val adapter: JsonAdapter<FilterObject> = ApiManager.defaultMoshi
            .adapter(FilterObject::class.java)
        val filterJson = adapter.toJson(filter)
        return Uri.Builder().scheme("app24go").authority("classes")
            .appendQueryParameter(ClassesParameter.FILTER_OBJECT.key, filterJson)
            .appendQueryParameter(ClassesParameter.REFERRER.key, classesReferrer.key)
            .build().toString()
    }
}
