/*
 * Joins a fixed base, the class_info segment and a class id into a relative path: id 42 gives
 * /24/app/class_info/42.
 */
package com.melrara.android.classes.classinfo

class ClassInfoUrlBuilder {

    companion object {
        object Values {
            const val URL_BASE = "/24/app/"
            const val CLASS_INFO_PATH = "class_info"
        }
    }

    fun getClassInfoUrl(classId: Int) : String {
        return "${Values.URL_BASE}${Values.CLASS_INFO_PATH}/$classId"
    }
}
