/*
 * Callback that a class-name row uses to report the class that was tapped.
 */
package com.melrara.android.instructor

import com.melrara.android.model.result.GroupClassNameResult

interface InstructorClassClickListener {

    fun onClassClicked(groupClassName: GroupClassNameResult)
}
