/*
 * Builds a compound view that inflates its layout into itself and then fills the club title, type,
 * phone row and address row through setters. Each row is shown or hidden with the visible and gone
 * extensions. Each row's call-to-action runs the callback the caller supplies. Both constructors
 * run init before anything else, because every setter reads the lateinit binding and would throw
 * if it were not yet assigned.
 */
package com.melrara.android.ui.details

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrara.android.R
import com.melrara.android.databinding.ClubInfoViewBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible

class ClubInfoView : ConstraintLayout {

    lateinit var view: View

    private lateinit var binding: ClubInfoViewBinding

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        // Passing this as the parent attaches the inflated layout to this view and returns the
        // root view, which is then bound.
        view = inflate(context, R.layout.club_info_view, this)
        binding = ClubInfoViewBinding.bind(view)
    }

    fun setPhoneNumber(phone: String?, onClick: () -> Unit) {
        with(binding.detailsPhoneProperty) {
            if (phone != null) {
                // A null result falls back to the raw string, so the row is never left blank.
                val formattedPhone = PhoneNumberUtils.formatNumber(phone, "US") ?: phone
                setStyle(
                    DetailsProperty(
                        description = formattedPhone,
                        iconRes = R.drawable.phone,
                        descriptionColorAttr = R.attr.colorOnSurface
                    )
                )
                visible()
            } else {
                // A null phone hides the whole property row.
                gone()
            }
        }
        // The listener is attached even when the phone row is hidden, and each call replaces the
        // previous listener.
        binding.phoneCTA.setOnClickListener { onClick() }
    }

    fun setAddress(address: String, onClick: () -> Unit) {
        with(binding.detailsAddressProperty) {
            setStyle(
                DetailsProperty(
                    description = address,
                    iconRes = R.drawable.pin,
                    descriptionColorAttr = R.attr.colorOnSurface
                )
            )
            visible()
        }
        binding.addressCTA.setOnClickListener { onClick() }
    }

    fun setClubName(clubName: String) {
        binding.clubDetailTitle.text = clubName
        // The bold title style is reapplied on every call, after the text is set.
        binding.clubDetailTitle.setTextAppearance(R.style.DefaultBoldTitle1)
    }

    fun setClubType(clubType: String) {
        with(binding.clubDetailType) {
            text = clubType
            visible()
        }
    }
}
