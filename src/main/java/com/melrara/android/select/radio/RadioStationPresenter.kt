/*
 * Keeps the station the user last picked, and on continue tries to open its device link through
 * the view's context. If that attempt throws, the presenter asks the view to open the card's web
 * link instead.
 */
package com.melrara.android.select.radio

import android.content.Intent
import android.net.Uri

import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.station.radio.Card

class RadioStationPresenter :
    BasePresenter<RadioStationPresentation>(), RadioClickListener {

    /**
     * Null until a card is clicked; continue does nothing while it is null.
     */
    private var radioSelected: Card? = null

    override fun onRadioClicked(card: Card) {
        radioSelected = card
    }

    fun onContinueButtonClicked() {
        radioSelected?.let { card ->
            val result = runCatching {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(card.link?.urls?.device)
                )

                // Required because apiContext is an application context, not an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                presentation?.apiContext?.startActivity(intent)
            }

            // Fall back to the web link when the device link can't be opened
            result.onFailure {
                card.link?.urls?.web?.let { url ->
                    presentation?.showWebView(url)
                }
            }
        }
    }
}
