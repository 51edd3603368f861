/*
 * Handles a tap on a card's info icon by building the info URL that matches the card's type and
 * passing it to the given InfoDialogLauncher.
 */
package com.melrara.android.classes.list

import com.melrara.android.classes.InfoDialogLauncher
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.pricing.barrier.BarrierUrlBuilder

class CardInfoIconClickUseCase(
    private val card: TimelineCard,
    private val cardInfoUrlBuilder: BarrierUrlBuilder = BarrierUrlBuilder()
) {
    operator fun invoke(infoDialogLauncher: InfoDialogLauncher) {
        // The when has no else branch, so any TimelineCard that is neither a ClassCard nor a
        // CCSCard does nothing.
        when (this.card) {
            is ClassCard -> showClassCardInfo(card.groupClass, infoDialogLauncher)
            is CCSCard -> showCCSInfo(infoDialogLauncher)
        }
    }

    private fun showCCSInfo(infoDialogLauncher: InfoDialogLauncher) {
        infoDialogLauncher.showCardInfoDialog(cardInfoUrlBuilder.getCCSInfoUrl())
    }

    private fun showClassCardInfo(groupClass: GroupClass, infoDialogLauncher: InfoDialogLauncher) {
        infoDialogLauncher.showCardInfoDialog(cardInfoUrlBuilder.getClassInfoUrl(groupClass))
    }
}
