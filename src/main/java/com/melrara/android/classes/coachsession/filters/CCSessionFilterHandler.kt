/*
 * Combines the club, PTrainers and times filter callbacks into one handler type.
 */
package com.melrara.android.classes.coachsession.filters

interface CCSessionFilterHandler: ClubFilterHandler, PTrainersFilterHandler, TimesFilterHandler
