/*
 * Defines the calls a presenter makes to draw the club detail screen. Text, opening hours, images,
 * amenities, status and error states are each pushed through their own show method. Paired show
 * and hide methods toggle the membership prompt. As an interface it holds no state of its own.
 */
package com.melrara.android.club.detail

import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.club.AmenityWrapper
import com.melrara.android.model.club.DayHours

interface ClubDetailPresentation: BasePresentation {
    fun showTitle(title: String)
    fun showClubHours(clubHours: List<DayHours>)
    fun showKidClubHours(kidClubHours: List<DayHours>)
    fun showPoolHours(poolHours: List<DayHours>)
    fun showFavorite(isFavorite: Boolean)
    fun showFeeWarning(containsPaidAmenity: Boolean)
    fun showAddress(address: String)
    fun showPhoneNumber(phone: String?)
    fun showImages(images: List<String>)
    fun restoreFavoriteState(isFavorite: Boolean)
    fun showType(title: String)
    fun showProgressBar(show: Boolean)
    fun showErrorMessage(show: Boolean)
    /**
     * The trainer section is driven by a single filter string rather than a list of trainers.
     */
    fun showTrainers(filterObj: String)
    fun showErrorFavoriting()
    fun setListeners()
    fun showStartYourMembership()
    fun hideStartYourMembership()
    fun showClassesList(url:String)
    fun showAmenities(amenities: List<AmenityWrapper>)
    fun showStatusTag(text: String, backgroundColor: Int, textColor: Int)
    fun showTempCloseInfo(tempCloseInfo: TempCloseUIData)
    fun hidePoolInfo()
    fun showPoolClosed()
    fun showKidsClubClosed()
    fun showImagesCount(imagesCount: Int)
}
