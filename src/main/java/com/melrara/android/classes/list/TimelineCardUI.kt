/*
 * Renders one timeline entry, either a group class card or a custom coaching session card, into an
 * inflated card layout. Top-level helpers handle text visibility, tag styling, capitalization and
 * Lottie tinting. Each updateView call sets the progress animation's opacity and the click
 * listeners according to the loading state. It then fills the title, tag label, detail texts and
 * duration, and finally picks a CTA style from the card type or reservation state. Item and
 * info-icon clicks go to the TimelineItemListener. CTA clicks are wired only when the listener is
 * the matching ClassCardListener or CCSCardListener.
 */
package com.melrara.android.classes.list

import android.content.Context
import android.graphics.ColorFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.melrara.android.R
import com.melrara.android.classes.TimelineItemListener
import com.melrara.android.classes.coachsession.CCSCardListener
import com.melrara.android.databinding.ViewTimelineCardBinding
import com.melrara.android.extensions.getColorFromAttr
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.invisible
import com.melrara.android.extensions.printWithTwoDecimals
import com.melrara.android.extensions.setTextColorAttr
import com.melrara.android.extensions.visible
import com.melrara.android.ui.details.InfoTag
import java.util.Locale

/**
 * Blank text, meaning empty or whitespace only, hides the view with gone so it takes no layout
 * space. Any earlier text stays set but is not shown.
 */
internal fun AppCompatTextView.setTextOrHide(text: String) {
    if (!text.isBlank()) {
        this.text = text
        visible()
    } else {
        gone()
    }
}

internal fun AppCompatTextView.applyStyleForType(tag: InfoTag) {
    this.text = tag.text
    // mutate() gives this view its own drawable state, so the tint does not spread to other views
    // that load the same background.
    this.background.mutate().setTint(ContextCompat.getColor(context, tag.backgroundColor))
    this.setTextColor(ContextCompat.getColor(context, tag.textColor))
}

/**
 * Unknown shares Studio's yellow background but gets white text, because only Studio maps to
 * black. Returns null when the tag has no text, and updateView then hides the label.
 */
fun ClassTypeTag.toInfoTag(): InfoTag? {
    val backgroundColor = when (this) {
        ClassTypeTag.GroupTraining -> R.color.brand_light_green
        ClassTypeTag.Studio -> R.color.brand_light_yellow
        ClassTypeTag.Virtual -> R.color.brand_light_orange
        is ClassTypeTag.Unknown -> R.color.brand_light_yellow
    }

    val textColor = when (this) {
        ClassTypeTag.Studio -> R.color.black
        else -> R.color.white
    }
    return this.text?.let { InfoTag(it, backgroundColor, textColor) }
}

/**
 * While loading, the text is blank so only the progress animation is seen. Otherwise the first
 * character of the resource is title-cased in the default locale, e.g. "reserve" becomes
 * "Reserve". An empty string is set as is.
 */
internal fun TextView.setCapitalizedText(stringRes: Int, isLoading: Boolean) {
    val text = if (isLoading) "" else context.getString(stringRes).let {
        if (it.isNotEmpty()) {
            it.first().let { char ->
                if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
            } + it.substring(1)
        } else it
    }
    setText(text)
}

/**
 * Applies one color filter to every layer. Each call adds a new value callback for the same key
 * path and property.
 */
fun LottieAnimationView.changeLayersColor(colorRes: Int) {
    val color = ContextCompat.getColor(context, colorRes)
    val filter = SimpleColorFilter(color)
    // "**" matches every layer of the animation
    val keyPath = KeyPath("**")
    val callback: LottieValueCallback<ColorFilter> = LottieValueCallback(filter)
    addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback)
}

/**
 * All three constructors call init, so the card works whether it is built in code or inflated from
 * XML.
 */
class TimelineCardUI : RelativeLayout {

    private lateinit var binding: ViewTimelineCardBinding

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        // Because this is passed as root, the layout is attached to this view and the returned
        // view is this. bind then looks up the child views inside it.
        val view = inflate(context, R.layout.view_timeline_card, this)
        binding = ViewTimelineCardBinding.bind(view)
    }

    /**
     * Only sets clickability; the CTA's click listener is set in updateView.
     */
    fun enableCheckMark() {
        binding.cardCta.isClickable = true
    }

    fun updateView(classCard: ClassCard, listener: TimelineItemListener) {
        // While loading, the CTA is made invisible rather than gone, so it keeps its space. Both
        // click listeners are cleared, so taps during a request do nothing.
        showProgressAnimation(classCard.isLoading)

        if (classCard.isLoading) {
            binding.cardCta.invisible()
            binding.timelineCardLayout.setOnClickListener(null)
            binding.cardCta.setOnClickListener(null)
        } else {
            binding.timelineCardLayout.setOnClickListener {
                listener.onCardItemClicked(classCard, this)
            }

            // The CTA gets a listener only for a ClassCardListener, because onCTAClicked needs
            // that interface's callbacks.
            if (listener is ClassCardListener) {
                binding.cardCta.setOnClickListener {
                    onCTAClicked(classCard, listener)
                }
            }
        }

        binding.timelineCardTitle.text = classCard.name

        // If the tag maps to an InfoTag, the label is shown and styled; otherwise it is hidden.
        // The constraint helpers move the info icon's bottom anchor to match.
        classCard.tag?.toInfoTag()?.let { tag ->
            binding.classTypeLabel.visibleFixingInfoIconConstraint()
            binding.classTypeLabel.applyStyleForType(tag)
        } ?: binding.classTypeLabel.goneFixingInfoIconConstraint()

        setupConditionalClassInfo(classCard.isInstructorUpcomingClassMode, classCard)
        binding.durationLabel.setTextOrHide(classCard.duration)
        binding.infoIcon.isVisible = classCard.showInfoIcon
        binding.infoIcon.setOnClickListener {
            listener.onCardInfoIconClicked(classCard)
        }

        // Cancelled and Past cards are dimmed. Schedulable uses the Added/Add texts at full
        // opacity. Reservable leaves opacity to showReservableCTA.
        when (classCard.type) {
            is ClassCardType.Cancelled -> {
                showCanceledCTA()
                showGrayCardBackground()
            }
            is ClassCardType.Past -> {
                showLogCTA(classCard.type.isLogged, classCard.isLoading)
                showGrayCardBackground()
                // showLogCTA always makes the CTA visible, so this line, placed after it, decides
                // whether the CTA is finally shown.
                binding.cardCta.isVisible = classCard.type.isCTAVisible
            }
            is ClassCardType.Reservable -> {
                showReservableCTA(
                    classCard.type.state,
                    classCard.isLoading
                )
            }
            is ClassCardType.Schedulable -> {
                showSchedulableCTA(
                    classCard.type.isScheduled,
                    classCard.isLoading,
                    R.string.added, R.string.add
                )
                showTransparentCardBackground()
            }
        }

        showRatingIfAvailable(classCard)
    }

    /**
     * The coaching session variant always shows a fixed violet tag, instructor and location, and a
     * schedulable CTA with Scheduled/Select texts. It never shows a rating.
     */
    fun updateView(ccsCard: CCSCard, listener: TimelineItemListener) {
        showProgressAnimation(ccsCard.isLoading)

        if (ccsCard.isLoading) {
            binding.cardCta.invisible()
            binding.timelineCardLayout.setOnClickListener(null)
            binding.cardCta.setOnClickListener(null)
        } else {
            binding.timelineCardLayout.setOnClickListener {
                listener.onCardItemClicked(ccsCard, this)
            }

            if (listener is CCSCardListener) {
                binding.cardCta.setOnClickListener {
                    listener.onCTAClicked(ccsCard)
                }
            }
        }

        binding.timelineCardTitle.text = ccsCard.name
        binding.timelineWithText.setTextOrHide(ccsCard.instructor)
        binding.timelineAtText.setTextOrHide(ccsCard.location)

        // Unlike the class card, the tag label is always shown here, so the info icon is always
        // anchored to it.
        binding.classTypeLabel.visibleFixingInfoIconConstraint()
        binding.classTypeLabel.applyStyleForType(
            InfoTag(
                "Custom Coaching Session",
                R.color.schedule_violet,
                R.color.white
            )
        )

        binding.durationLabel.setTextOrHide(ccsCard.duration)
        binding.infoIcon.isVisible = ccsCard.showInfoIcon
        binding.infoIcon.setOnClickListener {
            listener.onCardInfoIconClicked(ccsCard)
        }

        showSchedulableCTA(
            ccsCard.isScheduled,
            ccsCard.isLoading,
            R.string.scheduled,
            R.string.select
        )

        showTransparentCardBackground()

        hideRatingUI()
    }

    private fun hideRatingUI() {
        binding.tvRatingAvg.gone()
        binding.tvReviewCount.gone()
    }

    /**
     * In instructor upcoming-class mode, the formatted date and time are shown and the with/at
     * lines are hidden. Otherwise the date line is hidden, and a Virtual class shows the
     * instructor but no location.
     */
    private fun setupConditionalClassInfo(
        instructorUpcomingClassMode: Boolean,
        classCard: ClassCard
    ) {
        if (instructorUpcomingClassMode) {
            binding.timelineOnDayText.setTextOrHide(classCard.groupClass.formattedTimeOnDate)
            binding.timelineWithText.gone()
            binding.timelineAtText.gone()
        } else {
            binding.timelineOnDayText.gone()

            when (classCard.tag) {
                ClassTypeTag.Virtual -> {
                    binding.timelineWithText.setTextOrHide(classCard.instructor)
                    binding.timelineAtText.gone()
                }
                else -> {
                    binding.timelineWithText.setTextOrHide(classCard.instructor)
                    binding.timelineAtText.setTextOrHide(classCard.location)
                }
            }
        }
    }

    private fun showProgressAnimation(show: Boolean = true) {
        // Only the opacity changes, so the animation keeps its place in the layout whether shown
        // or not.
        binding.timelineCheckboxProgress.alpha = if (show) 1.0f else 0.0f
    }

    private fun showRatingIfAvailable(classCard: ClassCard) {
        // The rating appears only when classRating, ratingAvg and reviewCount are all non-null;
        // otherwise both views are gone.
        if (classCard.groupClass.classRating == null || classCard.groupClass.classRating?.ratingAvg == null || classCard.groupClass.classRating?.reviewCount == null) {
            binding.tvRatingAvg.gone()
            binding.tvReviewCount.gone()
        } else {
            // Example: a review count of 12 shows as "(12)", while the average is formatted by
            // printWithTwoDecimals.
            binding.tvRatingAvg.text =
                classCard.groupClass.classRating.ratingAvg!!.toFloat().printWithTwoDecimals()
            binding.tvReviewCount.text =
                "(" + classCard.groupClass.classRating.reviewCount + ")"
            binding.tvRatingAvg.visible()
            binding.tvReviewCount.visible()
        }
    }

    /**
     * Maps the card state to exactly one listener call. A logged Past class, Cancelled cards and
     * the NotAvailable, CheckedIn and Invalid states trigger nothing.
     */
    private fun onCTAClicked(classCard: ClassCard, listener: ClassCardListener) {
        when (classCard.type) {
            is ClassCardType.Past -> {
                if (!classCard.type.isLogged) {
                    listener.onPastClassClicked(classCard.groupClass)
                }
            }
            is ClassCardType.Reservable -> {
                when (classCard.type.state) {
                    // Reserved is a singleton, so it is matched by equality rather than with is.
                    ReservationState.Reserved -> {
                        listener.onRemoveReserveClicked(classCard.groupClass)
                    }
                    is ReservationState.AvailableForReservation -> {
                        listener.onReserveClicked(classCard.groupClass)
                    }
                    is ReservationState.AvailableToJoinWaitlist -> {
                        listener.onJoinWaitlistClicked(classCard.groupClass)
                    }
                    is ReservationState.OnWaitlist -> {
                        listener.onRemoveFromWaitistClicked(classCard.groupClass)
                    }
                    else -> {}
                }
            }
            is ClassCardType.Schedulable -> {
                if (classCard.type.isScheduled) {
                    listener.onScheduledClassClicked(classCard.groupClass)
                } else {
                    listener.onAddToScheduleClicked(classCard.groupClass)
                }
            }
            else -> {}
        }
        // Raises the progress animation's elevation on every CTA click, including clicks that call
        // no listener.
        binding.timelineCheckboxProgress.translationZ = 10f
    }

    private fun showTransparentCardBackground() {
        // Opacity applies to the whole card layout, texts included. 1.0 is the normal look and 0.5
        // the dimmed one.
        binding.timelineCardLayout.alpha = 1.0f
    }

    private fun showGrayCardBackground() {
        binding.timelineCardLayout.alpha = 0.5f
    }

    /**
     * Scheduled uses the outline drawable with blue text and a blue animation. Unscheduled uses
     * the filled drawable with white text and a white animation.
     */
    private fun showSchedulableCTA(
        scheduled: Boolean,
        loading: Boolean,
        scheduledCTAText: Int = R.string.added,
        unscheduledCTAText: Int = R.string.add
    ) {
        binding.classStatusLabel.gone()
        binding.cardCta.visible()
        // The reservation details line is only for reservable classes, so it is hidden here.
        binding.timelineReservationState.gone()

        val cardCta = binding.cardCta

        if (scheduled) {
            binding.timelineCheckboxProgress.changeLayersColor(R.color.brand_light_blue)

            cardCta.setTextColor(
                ContextCompat.getColor(
                    cardCta.context,
                    R.color.brand_light_blue
                )
            )
            cardCta.setCapitalizedText(scheduledCTAText, loading)
            cardCta.setBackgroundResource(R.drawable.btn_accent_circle)
        } else {
            binding.timelineCheckboxProgress.changeLayersColor(R.color.white)

            cardCta.setTextColor(ContextCompat.getColor(cardCta.context, R.color.white))
            cardCta.setCapitalizedText(unscheduledCTAText, loading)
            cardCta.setBackgroundResource(R.drawable.btn_accent_circle_filled)
        }

        // The tint is applied after setBackgroundResource because that call loads a fresh drawable
        // without any earlier tint. Both branches end up tinted blue.
        cardCta.background.setTint(
            ContextCompat.getColor(cardCta.context, R.color.brand_light_blue)
        )
    }

    /**
     * Each branch sets the status label, details line, animation color, CTA text, drawable and
     * tint for one state. Any state without a branch leaves the views unchanged.
     */
    private fun showReservableCTA(reservationState: ReservationState, loading: Boolean) {
        binding.cardCta.visible()
        val cardCta = binding.cardCta
        when (reservationState) {
            is ReservationState.AvailableForReservation -> {
                binding.classStatusLabel.gone()
                // Details are shown under the title for the three actionable states: reservation,
                // joining the waitlist and being on it.
                binding.timelineReservationState.text = reservationState.details
                binding.timelineReservationState.visible()
                binding.timelineCheckboxProgress.changeLayersColor(R.color.white)
                cardCta.setCapitalizedText(R.string.reserve, loading)
                cardCta.setBackgroundResource(R.drawable.btn_accent_circle_filled)
                cardCta.setTextColor(ContextCompat.getColor(cardCta.context, R.color.white))
                cardCta.background.setTint(ContextCompat.getColor(
                    cardCta.context,
                    R.color.brand_light_blue
                ))
                showTransparentCardBackground()
            }
            ReservationState.Reserved -> {
                binding.classStatusLabel.gone()
                binding.timelineReservationState.gone()
                binding.timelineCheckboxProgress.changeLayersColor(R.color.brand_light_blue)
                cardCta.setCapitalizedText(R.string.reserved, loading)
                cardCta.setBackgroundResource(R.drawable.btn_accent_circle)
                cardCta.setTextColor(ContextCompat.getColor(
                    cardCta.context,
                    R.color.brand_light_blue
                ))
                cardCta.background.setTint(
                    ContextCompat.getColor(
                        cardCta.context,
                        R.color.brand_light_blue
                    )
                )
                showTransparentCardBackground()
            }
            is ReservationState.AvailableToJoinWaitlist -> {
                binding.classStatusLabel.gone()
                binding.timelineReservationState.text = reservationState.details
                binding.timelineReservationState.visible()
                binding.timelineCheckboxProgress.changeLayersColor(R.color.white)
                // Joining the waitlist keeps the filled style of Reserve, but the gray tint sets
                // it apart from the blue reservation button.
                cardCta.setCapitalizedText(R.string.join_wait_list, loading)
                cardCta.setBackgroundResource(R.drawable.btn_accent_circle_filled)
                cardCta.setTextColor(ContextCompat.getColor(cardCta.context, R.color.white))
                cardCta.background.setTint(
                    ContextCompat.getColor(
                        cardCta.context,
                        R.color.brand_light_gray
                    )
                )
                showTransparentCardBackground()
            }
            is ReservationState.OnWaitlist -> {
                binding.classStatusLabel.gone()
                binding.timelineReservationState.text = reservationState.details
                binding.timelineReservationState.visible()
                // The on-waitlist state mirrors Reserved with outline drawable and matching text
                // color, but in gray instead of blue.
                binding.timelineCheckboxProgress.changeLayersColor(R.color.brand_light_gray)
                cardCta.setCapitalizedText(R.string.on_wait_list, loading)
                cardCta.setBackgroundResource(R.drawable.btn_accent_circle)
                cardCta.setTextColor(ContextCompat.getColor(
                    cardCta.context,
                    R.color.brand_light_gray
                ))
                cardCta.background.setTint(
                    ContextCompat.getColor(
                        cardCta.context,
                        R.color.brand_light_gray
                    )
                )
                showTransparentCardBackground()
            }
            ReservationState.Invalid -> {
                binding.classStatusLabel.gone()
                // Invalid, NotAvailable and CheckedIn hide the animation and make the CTA
                // invisible, so the card offers no action.
                showProgressAnimation(false)
                binding.cardCta.invisible()
                binding.timelineReservationState.gone()
                showGrayCardBackground()
            }
            is ReservationState.NotAvailable -> {
                showProgressAnimation(false)
                binding.cardCta.invisible()
                binding.timelineReservationState.gone()
                // The status label shows the details with bold condensed font and the state's
                // color.
                binding.classStatusLabel.text = reservationState.getStyledText()
                binding.classStatusLabel.visible()
                showGrayCardBackground()
            }

            ReservationState.CheckedIn -> {
                // CheckedIn is the only non-actionable state that is not dimmed. Its label uses
                // the theme's colorOnSurface.
                binding.classStatusLabel.setText(R.string.checked_in)
                binding.classStatusLabel.setTextColorAttr(R.attr.colorOnSurface)
                binding.classStatusLabel.visible()
                showProgressAnimation(false)
                binding.cardCta.invisible()
                binding.timelineReservationState.gone()
                showTransparentCardBackground()
            }


            else -> {}
        }
    }

    private fun ReservationState.NotAvailable.getStyledText(): SpannableStringBuilder {
        // Both spans cover the full details range, 0 until details.length. The exclusive flags
        // keep text appended later at either end unstyled.
        val styledText = SpannableStringBuilder().append(details)

        styledText.setSpan(
            ResourcesCompat.getFont(context, R.font.roboto_condensed_bold),
            0,
            details.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val spanTextColor =
            textColor?.let { ContextCompat.getColor(context, it) } ?: context.getColorFromAttr(R.attr.colorOnSurface)

        styledText.setSpan(
            ForegroundColorSpan(spanTextColor),
            0,
            details.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return styledText
    }

    /**
     * Logged gives gray "logged" text on the outline drawable. Not logged gives white "log" text
     * on the filled one. Both are tinted gray.
     */
    private fun showLogCTA(logged: Boolean, loading: Boolean) {
        binding.classStatusLabel.gone()
        binding.cardCta.visible()
        binding.timelineReservationState.gone()
        val cardCta = binding.cardCta
        cardCta.visible()
        if (logged) {
            binding.timelineCheckboxProgress.changeLayersColor(R.color.brand_light_gray)
            cardCta.setCapitalizedText(R.string.logged, loading)
            cardCta.setTextColor(
                ContextCompat.getColor(
                    cardCta.context,
                    R.color.brand_light_gray
                )
            )
            cardCta.setBackgroundResource(R.drawable.btn_accent_circle)
        } else {
            binding.timelineCheckboxProgress.changeLayersColor(R.color.white)
            cardCta.setCapitalizedText(R.string.log, loading)
            cardCta.setTextColor(
                ContextCompat.getColor(
                    cardCta.context,
                    R.color.white
                )
            )
            cardCta.setBackgroundResource(R.drawable.btn_accent_circle_filled)
        }

        cardCta.background.setTint(
            ContextCompat.getColor(cardCta.context, R.color.brand_light_gray)
        )
    }

    private fun showCanceledCTA() {
        // Cancelled shows only the status label: no animation, no CTA and no details line.
        binding.classStatusLabel.visible()
        binding.classStatusLabel.setText(R.string.cancelled)
        showProgressAnimation(false)
        binding.cardCta.invisible()
        binding.timelineReservationState.gone()
    }

    // Shows the label and pins the info icon's bottom to it
    private fun AppCompatTextView.visibleFixingInfoIconConstraint() {
        this.visible()
        // The clone copies the layout's current constraints, so only the info icon's bottom
        // changes when applyTo writes the set back.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.timelineCardLayout)
        constraintSet.connect(
            R.id.infoIcon,
            ConstraintSet.BOTTOM,
            R.id.classTypeLabel,
            ConstraintSet.BOTTOM,
            0
        )
        constraintSet.applyTo(binding.timelineCardLayout)
    }

    // Hides the label and releases the info icon's bottom constraint
    private fun AppCompatTextView.goneFixingInfoIconConstraint() {
        this.gone()
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.timelineCardLayout)
        // Clearing the bottom constraint stops the icon from being anchored to a label that is
        // gone.
        constraintSet.clear(R.id.infoIcon, ConstraintSet.BOTTOM)
        constraintSet.applyTo(binding.timelineCardLayout)
    }
}
