package com.melrara.android.model.filter

import android.text.TextUtils
import com.melrara.android.model.Club

/**
 * This class is used to keep a useful list of the filters values and types.
 */
class ClassesPrimaryFilter : HashMap<String, Any?>() {

    private val classNameFilters = mutableListOf<Long>()
    var classNameFilterList = mutableListOf<ClassNameFilter>()
    private val pTrainersFilters = mutableListOf<Long>()
    var pTrainersFilterList = mutableListOf<PTrainerFilter>()

    private val instructorsFilters = mutableListOf<Long>()
    var instructorsFilterList = mutableListOf<InstructorFilter>()

    private val clubFilters = mutableListOf<Long>()
    var clubsFilterList = mutableListOf<Club>()

    private var classNameFilter: String? = null
    private var clubFilter: String? = null
    private var instructorFilter: String? = null
    private var pTrainerFilter: String? = null

    var isVirtualFilterSelected = false
    var isInClubFilterSelected = false

    private fun setClassNameFilter(value: String?) {
        // This object doubles as the request parameter map. A null value removes the key entirely
        // instead of storing null.
        remove("group_class_names")
        classNameFilter = value
        value?.let {
            put("group_class_names", it)
        }
    }

    private fun setPTrainerFilter(value: String?) {
        remove("personal_trainer")
        pTrainerFilter = value
        value?.let {
            put("personal_trainer", it)
        }
    }

    private fun setInstructorFilter(value: String?) {
        remove("instructors")
        instructorFilter = value
        value?.let {
            put("instructors", it)
        }
    }

    private fun setClubFilter(value: String?) {
        remove("clubs")
        clubFilter = value
        value?.let {
            put("clubs", it)
        }
    }

    fun getClubFilter(): String? = clubFilter

    /**
     * Adds the filter to the selection matching its type.
     */
    fun addFilter(filter: FilterItem) = when (filter.filterType) {
        CLASS_NAME_TYPE -> addClassNameFilter(filter)
        P_TRAINER_TYPE -> addPTrainerFilter(filter)
        INSTRUCTOR_TYPE -> addInstructorFilter(filter)
        CLUB_TYPE -> addClubFilter(filter)
        else -> Unit
    }

    /**
     * Adds the place filters to the club filter.
     */
    fun setPlaceFilters() {
        // Only when exactly one of the two place options is on. With only in-club selected the
        // club ids already limit the results, so the club filter stays as it is.
        if (isPlaceFilterRequired()) {
            var clubFilterVal = clubFilter
            val isNull = clubFilterVal == null
            if (isNull && isVirtualFilterSelected) {
                clubFilterVal = Values.VirtualClassesClubsId // Filter only virtual classes
            } else if (!isNull && isVirtualFilterSelected) {
                // Adds the virtual id as one more alternative, e.g. "12|40" becomes "12|40|"
                // followed by Values.VirtualClassesClubsId. The id is not added to clubFilters, so
                // the next club add or remove rebuilds the string without it.
                clubFilterVal += "|" + Values.VirtualClassesClubsId // Filter clubs and virtual classes
            } // else filter only clubs

            setClubFilter(clubFilterVal)
        } // else show all clubs
    }

    /**
     * Method that will check if the place filters are used (virtualFilterSelected && inClubFilterSelected).
     * If both or neither are selected then the place filters are not used.
     */
    fun isPlaceFilterRequired(): Boolean {
        // Selecting both or neither means no restriction, so the place filter is skipped in both
        // cases.
        return isVirtualFilterSelected != isInClubFilterSelected
    }

    /**
     * This method will remove the TV 24 GO and virtual classes filters from the clubs
     */
    fun removePlaceFilters() {
        // Forms that carry a separator are stripped before the bare ids, so no dangling "-" or "|"
        // is left behind. For example, "12|" followed by the virtual id becomes "12" at the "|"
        // step, and the bare-id steps then find nothing.
        clubFilter?.let {
            setClubFilter(clubFilter?.replace("-" + Values.TV24GOClubId, ""))
            setClubFilter(clubFilter?.replace(Values.TV24GOClubId + "-", ""))
            setClubFilter(clubFilter?.replace("|" + Values.TV24GOClubId, ""))
            setClubFilter(clubFilter?.replace("|" + Values.VirtualClassesClubsId, ""))
            setClubFilter(clubFilter?.replace(Values.TV24GOClubId, ""))
            setClubFilter(clubFilter?.replace(Values.VirtualClassesClubsId, ""))
        }
        // A filter that held only place ids ends up as "", which is turned into null so the
        // "clubs" key is dropped from the map.
        if (clubFilter?.length == 0) {
            setClubFilter(null)
        }
    }

    fun removeFilter(filter: FilterItem) = when (filter.filterType) {
        CLASS_NAME_TYPE -> removeClassNameFilter(filter)
        P_TRAINER_TYPE -> removePTrainerFilter(filter)
        INSTRUCTOR_TYPE -> removeInstructorFilter(filter)
        CLUB_TYPE -> removeClubFilter(filter)
        else -> Unit
    }

    fun isAnyFilterSelected(filterType: String): Boolean = when (filterType) {
        CLASS_NAME_TYPE -> classNameFilters.isNotEmpty()
        P_TRAINER_TYPE -> pTrainersFilters.isNotEmpty()
        INSTRUCTOR_TYPE -> instructorsFilters.isNotEmpty()
        CLUB_TYPE -> clubFilters.isNotEmpty()
        else -> false
    }

    fun isFilterSelected(filter: FilterItem) = when (filter.filterType) {
        CLASS_NAME_TYPE -> classNameFilters.contains(filter.filterId)
        P_TRAINER_TYPE -> pTrainersFilters.contains(filter.filterId)
        INSTRUCTOR_TYPE -> instructorsFilters.contains(filter.filterId)
        CLUB_TYPE -> clubFilters.contains(filter.filterId)
        else -> false
    }

    fun isClassNameFilterSelected(id: Long): Boolean = classNameFilters.contains(id)

    /**
     * super.clear() empties the parameter map. The removeAll calls then reset the id lists, the
     * readable lists and the cached strings so they agree with the empty map.
     */
    override fun clear() {
        super.clear()
        removeAllClassNameFilters()
        removeAllInstructorFilters()
        removeAllClubFilters()
        removeAllPTrainersFilters()
    }

    /**
     * Class Name Specific
     */
    private fun addClassNameFilter(filter: FilterItem) {
        // A null id is ignored, and an id that is already present is not added again. The id list
        // decides what is selected, and the joined string is always rebuilt from it.
        filter.filterId?.let {
            if (!classNameFilters.contains(it)) {
                // the id is not in the list of class name filters
                classNameFilters.add(it)
                // add the name in the readable list
                classNameFilterList.add(ClassNameFilter(it, filter.name ?: ""))

                // add the filter in the list to use when make the api call
                setClassNameFilter(TextUtils.join("|", classNameFilters))
            } // else the filter exists in the list already
        }
    }

    private fun removeClassNameFilter(filter: FilterItem) {
        val filterId = filter.filterId
        filterId?.let { classNameFilters.remove(it) }
        classNameFilterList.removeAll {
            filterId != null && it.id == filterId
        }
        // This is rebuilt from the remaining ids. When the last id is removed, the join gives ""
        // and that value is stored, not null.
        setClassNameFilter(TextUtils.join("|", classNameFilters))
    }

    fun removeAllClassNameFilters() {
        classNameFilters.clear()
        classNameFilterList.clear()
        setClassNameFilter(null)
    }

    fun isAnyClassNameFilterSelected(): Boolean = classNameFilters.isNotEmpty()

    /**
     * Method used to get a user readable string value of the selected class name filters
     */
    fun getUserReadableClassNameValue(): String? =
        if (classNameFilters.size > 0) "Classes: ${classNameFilters.size}" else null

    /**
     * Instructors filter specific
     */
    private fun addInstructorFilter(filter: FilterItem) {
        filter.filterId?.let {
            if (!instructorsFilters.contains(it)) {
                // the id is not in the list of instructors filters
                instructorsFilters.add(it)
                // add the name in the readable list
                instructorsFilterList.add(
                    InstructorFilter(it, filter.name ?: "", filter.subline)
                )

                // add the filter in the list to use when make the api call
                setInstructorFilter(TextUtils.join("|", instructorsFilters))
            } // else the filter exists in the list already
        }
    }

    private fun removeInstructorFilter(filter: FilterItem) {
        val filterId = filter.filterId
        filterId?.let { instructorsFilters.remove(it) }
        instructorsFilterList.removeAll {
            filterId != null && it.id == filterId
        }
        setInstructorFilter(TextUtils.join("|", instructorsFilters))
    }

    fun removeAllInstructorFilters() {
        instructorsFilters.clear()
        instructorsFilterList.clear()
        setInstructorFilter(null)
    }

    fun isAnyInstructorFilterSelected(): Boolean = instructorsFilters.isNotEmpty()

    /**
     * Method used to get a user readable string value of the selected coaches filters
     */
    fun getUserReadableInstructorValue(): String? =
        if (instructorsFilters.isNotEmpty()) "Coaches: ${instructorsFilters.size}" else null

    /**
     * Location/Clubs Filter specific
     */
    private fun addClubFilter(filter: FilterItem) {
        filter.filterId?.let {
            if (!clubFilters.contains(it)) {
                // the id is not in the list of club filters
                clubFilters.add(it)
                // add the name in the readable list
                val timezone = filter.timezone
                clubsFilterList.add(
                    Club(
                        id = it,
                        _name = filter.name ?: "",
                        subline = filter.subline,
                        timezone = timezone,
                        fullAddress = (filter.model as Club?)?.fullAddress
                    )
                )
                // add the filter in the list to use when make the api call
                setClubFilter(TextUtils.join("|", clubFilters))
            } // else the filter exists in the list already
        }
    }

    private fun removeClubFilter(filter: FilterItem) {
        val filterId = filter.filterId
        filterId?.let { clubFilters.remove(it) }
        clubsFilterList.removeAll {
            it.id == filterId
        }
        setClubFilter(TextUtils.join("|", clubFilters))
    }

    fun removeAllClubFilters() {
        clubFilters.clear()
        clubsFilterList.clear()
        setClubFilter(null)
    }

    fun isAnyLocationFilterSelected(): Boolean = clubFilters.isNotEmpty()

    /**
     * Method used to get a user readable string value of the selected location filters
     */
    fun getUserReadableLocationValue(): String? =
        if (clubFilters.isNotEmpty()) "Clubs: ${clubFilters.size}" else null

    /**
     * PTrainers Filter specific
     */
    private fun addPTrainerFilter(filter: FilterItem) {
        filter.filterId?.let {
            if (!pTrainersFilters.contains(it)) {
                // the id is not in the list of personal trainers filters
                pTrainersFilters.add(it)
                // add the name in the readable list
                pTrainersFilterList.add(PTrainerFilter(it, (filter.model as? PTrainerFilter)?.club, filter.name))

                // add the filter in the list to use when make the api call
                setPTrainerFilter(TextUtils.join("|", pTrainersFilters))
            } // else the filter exists in the list already
        }
    }

    private fun removePTrainerFilter(filter: FilterItem) {
        val filterId = filter.filterId
        filterId?.let { pTrainersFilters.remove(it) }
        pTrainersFilterList.removeAll {
            filterId != null && it.id == filterId
        }
        setPTrainerFilter(TextUtils.join("|", pTrainersFilters))
    }

    fun getUserReadableCoachesValue(): String? =
        if (pTrainersFilters.isNotEmpty()) "Coaches: ${pTrainersFilters.size}" else null

    /**
     * This checks the readable list, while the other isAny methods check the id lists. Both lists
     * are changed together in add and remove.
     */
    fun isAnyPTrainerFilterSelected(): Boolean = pTrainersFilterList.isNotEmpty()

    fun removeAllPTrainersFilters() {
        pTrainersFilters.clear()
        pTrainersFilterList.clear()
        setPTrainerFilter(null)
    }

    /**
     * An unknown type leaves every filter unchanged.
     */
    fun removeAllFilterByType(filterType: String) {
        when (filterType) {
            CLASS_NAME_TYPE -> removeAllClassNameFilters()
            P_TRAINER_TYPE -> removeAllPTrainersFilters()
            INSTRUCTOR_TYPE -> removeAllInstructorFilters()
            CLUB_TYPE -> removeAllClubFilters()
        }
    }

    companion object {
        object Values {
            const val TV24GOClubId = "00999"
            const val VirtualClassesClubsId = "00998-00300"
        }

        const val CLASS_NAME_TYPE = "GroupClassName"
        const val CLUB_TYPE = "Club"
        const val INSTRUCTOR_TYPE = "Instructor"
        private const val TAG = "ClassesPrimaryFilter"
        const val P_TRAINER_TYPE = "PTrainer"
    }
}
