/*
 * Shows a list of radio station cards passed in through the intent, lets the user pick one, and
 * asks the presenter to open it when continue is pressed. The activity creates the presenter,
 * attaches itself as its view, and gives the same presenter to StationAdapter as its click
 * listener, so row taps update the presenter's selection. The presenter calls showWebView back
 * when the device link cannot be opened.
 */
package com.melrara.android.select.radio

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import com.melrara.android.controller.BaseActivity
import com.melrara.android.databinding.ActivityRadioStationBinding
import com.melrara.android.model.station.radio.Card

class RadioStationActivity : BaseActivity(), RadioStationPresentation {
    private lateinit var presenter: RadioStationPresenter
    private lateinit var binding: ActivityRadioStationBinding
    private lateinit var adapter: StationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRadioStationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        presenter = RadioStationPresenter()
        presenter.onCreateView(this)

        adapter = StationAdapter(presenter)
        binding.radioStationList.adapter = adapter

        // Preselect the first station passed in by the caller
        intent.getSerializableExtra(RADIO_STATIONS_KEY)?.let {
            val cards = it as List<Card>
            adapter.items = cards
            // Matches the adapter's initial checked row of 0, so the checked radio button and the
            // presenter's selection agree without a tap.
            presenter.onRadioClicked(adapter.items[0])
        }

        binding.popupRadioContinueAndPlayButton.setOnClickListener {
            presenter.onContinueButtonClicked()
        }

        binding.popupRadioNoThanksContainer.setOnClickListener {
            // Declining closes the screen without opening any link.
            finish()
        }
    }

    override fun onDestroy() {
        // Detaches this view from the presenter before the activity is torn down.
        presenter.onDestroyView()
        super.onDestroy()
    }

    override fun showWebView(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The link is launched and the screen closed only when some app can handle the URL;
        // otherwise the screen stays open and a toast is shown.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
            finish()
        } else {
            Toast.makeText(
                this,
                "Please download the App or a Web Browser to open this link",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun getApiContext(): Context {
        // The presenter starts activities from this application context, so its intents must carry
        // FLAG_ACTIVITY_NEW_TASK.
        return this.applicationContext
    }

    companion object {
        /**
         * Extra key under which callers put the serializable list of cards.
         */
        const val RADIO_STATIONS_KEY = "radio_stations_key"
    }
}
