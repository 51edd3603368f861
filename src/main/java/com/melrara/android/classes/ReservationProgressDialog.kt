/*
 * Shows a full-screen progress dialog with a transparent background for a class reservation or a
 * wait-list addition. newInstance stores the Type in the arguments bundle, and onViewCreated reads
 * it back to pick the message text, falling back to ClassReservation. The root view swallows key
 * events. A handler swaps the animated spinner for a static one after five seconds, and onDestroy
 * removes that pending swap.
 */
package com.melrara.android.classes

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.melrara.android.R
import com.melrara.android.databinding.DialogReservationProgressBinding

class ReservationProgressDialog : DialogFragment() {

    private var _binding: DialogReservationProgressBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var lottieStaticSpinner: Runnable
    private lateinit var animationHandler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Makes the dialog window background transparent, so only the inflated layout is drawn
        // over the screen behind it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        _binding = DialogReservationProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Making the root focusable and giving it focus lets the key listener below receive key
        // events.
        view.isClickable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Returning true marks every key event that reaches this view as handled, back presses
        // included.
        view.setOnKeyListener { _, _, _ -> true }

        lottieStaticSpinner = Runnable {
            binding.reserveClassLoadingAnimationLottieSpinner.visibility = View.INVISIBLE
            binding.reserveClassLoadingAnimationLottieSpinnerStatic.visibility = View.VISIBLE
        }
        // Bound to the looper of the calling thread, which is the main thread in this lifecycle
        // callback.
        animationHandler = Handler(Looper.myLooper()!!)
        // after 5 seconds switch from the animated spinner to the static one
        animationHandler.postDelayed(lottieStaticSpinner, 5000)

        // A missing argument falls back to ClassReservation; bundles built by newInstance always
        // contain the key.
        val type = if (arguments?.containsKey(KEY_TYPE) == true)
            arguments?.getSerializable(KEY_TYPE) as Type else
            Type.ClassReservation

        binding.reserveClassLoadingConfirmReservation.text =
            when(type){
                Type.ClassReservation -> getString(R.string.confirming_reservation)
                Type.AddToWaitList -> getString(R.string.adding_to_wait_list)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Removing the pending runnable stops the five-second spinner swap from running after the
        // dialog is destroyed.
        animationHandler.removeCallbacks(lottieStaticSpinner)
        super.onDestroy()
    }

    enum class Type { ClassReservation, AddToWaitList }
    companion object {
        private const val KEY_TYPE = "type"
        /**
         * Passing type as a Serializable argument keeps it available when the fragment is
         * recreated.
         */
        fun newInstance(type: Type): ReservationProgressDialog {
            val fragment = ReservationProgressDialog()
            val args = Bundle()
            args.putSerializable(KEY_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
}
