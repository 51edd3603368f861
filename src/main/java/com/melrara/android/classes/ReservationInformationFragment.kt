/*
 * Shows the confirmation screen for one group class reservation. The class arrives as a GroupClass
 * in the fragment arguments. init packs the class into a Bundle, and onCreateView inflates the
 * binding and unpacks the class into groupClass. onViewCreated then fills in the weekday, date,
 * time range, class name, club and room, and wires the done, share and address controls. The
 * binding exists only between onCreateView and onDestroyView, and address taps go through openMap
 * to a map app.
 */
package com.melrara.android.classes

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrara.android.R
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.ReservationConfirmedScreenBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.provider.NavProvider
import com.melrara.android.sharing.GroupClassSharing
import com.melrara.android.utils.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class ReservationInformationFragment : BaseFragment() {

    companion object {

        const val TAG = "ReservationInformationFragment"

        private const val GROUP_CLASS_KEY = "groupClass"

        /**
         * Use this factory rather than the constructor, because groupClass is restored only from
         * the arguments bundle under GROUP_CLASS_KEY.
         */
        fun init(groupClass: GroupClass): ReservationInformationFragment {
            val fragment = ReservationInformationFragment()
            val bundle = Bundle()

            bundle.putSerializable(GROUP_CLASS_KEY, groupClass)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var _binding: ReservationConfirmedScreenBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: ReservationConfirmedScreenBinding get() = _binding!!

    var groupClass: GroupClass? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ReservationConfirmedScreenBinding.inflate(inflater, container, false)

        arguments?.let {
            // If the arguments lack the key, groupClass stays null and onViewCreated leaves every
            // detail view untouched.
            if (it.containsKey(GROUP_CLASS_KEY)) groupClass = it.getSerializable(GROUP_CLASS_KEY) as GroupClass
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setNavigationTitle(getString(R.string.club_reservations_title))

        binding.reservationConfirmedScreenDone.setOnClickListener {
            (activity as? NavProvider)?.goBack()
        }

        // The whole block is skipped when groupClass is null, so no text is filled in and no share
        // or map listeners are set.
        groupClass?.run {
            // Times are shown in the club's time zone, not the device's. For example, a start at
            // Monday 23:30 device time can print as Tuesday if the club zone is ahead. The pattern
            // "EEEE" prints only the weekday name.
            binding.reservationConfirmedScreenSubtitle.text =
                    getString(R.string.see_you_on, DateTimeFormat.forPattern("EEEE").print(DateTime(startDateTime).withZone(DateTimeZone.forID(clubTimeZone))))
            binding.reservationConfirmedScreenSubtitle.visible()
            binding.reservationConfirmedScreenTime.text = DateTimeFormat.forPattern("EEEE, MMMM dd").print(DateTime(startDateTime).withZone(DateTimeZone.forID(clubTimeZone)))
            binding.reservationConfirmedScreenTime.visible()
            // "hh:mm aa" is 12-hour time with an AM/PM marker; the start and end times fill the
            // two arguments of reservation_hour.
            binding.reservationConfirmedScreenDate.text =
                    getString(
                            R.string.reservation_hour,
                            DateTimeFormat.forPattern("hh:mm aa").print(DateTime(startDateTime).withZone(DateTimeZone.forID(clubTimeZone))),
                            DateTimeFormat.forPattern("hh:mm aa").print(DateTime(endDateTime).withZone(DateTimeZone.forID(clubTimeZone)))
                    )
            binding.reservationConfirmedScreenDate.visible()

            binding.reservationConfirmedForLabelView.visible()
            binding.reservationConfirmedForValueView.text = name
            binding.reservationConfirmedForValueView.visible()

            binding.reservationConfirmedScreenAt.visible()
            binding.reservationConfirmedScreenAtPlace.text = clubFullName
            binding.reservationConfirmedScreenAtPlace.visible()

            binding.reservationConfirmedInLabelView.visible()
            binding.reservationConfirmedInValueView.text = room
            binding.reservationConfirmedInValueView.visible()

            binding.reservationConfirmedScreenShareButton.setOnClickListener {
                // The button is hidden and a progress indicator shown while sharing runs; only the
                // callback passed to share restores them.
                binding.reservationConfirmedScreenShareButton.gone()
                binding.reservationConfirmedScreenShareIconProgress.visible()
                GroupClassSharing().with(apiContext)
                        .share(this) {
                            binding.reservationConfirmedScreenShareButton.visible()
                            binding.reservationConfirmedScreenShareIconProgress.gone()
                        }
            }

            // With an empty address, the location views keep their layout state and no map
            // listeners are set. Otherwise, four views all route taps to openMap.
            if (this.clubAddress.isNotEmpty()) {

                // The underline spans the whole address, from 0 to its length.
                val spannable = SpannableString(this.clubAddress)
                spannable.setSpan(
                        UnderlineSpan(),
                        0,
                        spannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                binding.reservationConfirmedScreenLocation.text = spannable
                binding.reservationConfirmedScreenLocation.visible()
                binding.reservationConfirmedScreenLocationIcon.visible()
                binding.reservationConfirmedScreenLocationIcon.setOnClickListener {
                    openMap()
                }
                binding.reservationConfirmedScreenAt.setOnClickListener {
                    openMap()
                }
                binding.reservationConfirmedScreenLocation.setOnClickListener {
                    openMap()
                }
                binding.reservationConfirmedScreenAtPlace.setOnClickListener {
                    openMap()
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the view hierarchy can be released; binding is unusable until the
        // next onCreateView.
        _binding = null
    }

    private fun openMap() {
        groupClass?.let {
            Logger.i(TAG, "Address clicked: ${it.clubAddress}")
            // Checks again because openMap reads the current groupClass, not the one seen when the
            // listeners were set.
            if (it.clubAddress.isNotEmpty()) {
                // A geo URI with 0,0 coordinates and a q parameter asks the map app to search for
                // the encoded address text. Nothing starts if apiContext is null.
                apiContext?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(it.clubAddress)}")))
            }
        }
    }
}
