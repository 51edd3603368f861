package com.melrara.android.classes.list

import com.melrara.android.model.classes.GroupClass
import org.joda.time.DateTime

/**
 * Display state for one class row. groupClass keeps the GroupClass it was built from, the type
 * ClassCardListener callbacks take.
 */
data class ClassCard(
    val isLoading: Boolean = false,
    val duration: String,
    val instructor: String,
    val location: String,
    val tag: ClassTypeTag,
    val name: String,
    val showInfoIcon: Boolean,
    val id: Long,
    override val startInt: Long,
    val startDateTime: DateTime,
    val type: ClassCardType,
    override val cardTimeHeader: TimelineCardTimeHeader,
    val groupClass: GroupClass,
    val isInstructorUpcomingClassMode: Boolean = false
) : TimelineCard
