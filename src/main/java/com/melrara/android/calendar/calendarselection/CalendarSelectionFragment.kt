/*
 * Shows a dialog listing device calendars, passes the one the user picks to a
 * CalendarSelectionListener, and then closes. onCreateDialog builds an AlertDialog around its own
 * inflated layout and keeps that layout's RecyclerView. onCreateView creates and attaches the
 * presenter. onViewCreated puts an adapter on that RecyclerView and asks the presenter to load
 * calendars, which come back through showAvailableCalendars. The fragment is also the adapter's
 * listener, so taps return here before being forwarded.
 */
package com.melrara.android.calendar.calendarselection

import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrara.android.R
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.calendar.CalendarSync
import com.melrara.android.databinding.DialogSelectCalendarBinding
import com.melrara.android.utils.Logger

class CalendarSelectionFragment : DialogFragment(), CalendarSelectionPresentation, CalendarSelectionListener {

    companion object {
        const val TAG = "CalendarSelectionFragment"
    }

    private var _binding: DialogSelectCalendarBinding? = null
    /**
     * Throws from the moment onDestroyView clears _binding until the next onCreateView sets it
     * again.
     */
    private val binding get() = _binding!!

    lateinit var listener: CalendarSelectionListener

    /**
     * Taken from the layout inflated in onCreateDialog, not from binding; the fragment framework
     * calls onCreateDialog before onCreateView, so this is set before onViewCreated uses it.
     */
    private lateinit var calendarList: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: CalendarAdapter
    private lateinit var presenter: CalendarSelectionPresenter

    /**
     * Use this overload. The listener is lateinit, and onCalendarSelected throws if it was never
     * set; a fragment the system recreates takes it in onAttach from a host that is one.
     */
    fun show(
        manager: FragmentManager,
        tag: String, listener: CalendarSelectionListener
    ) {
        this.listener = listener
        show(manager, tag)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener passed through show takes precedence; the host is used only when nothing was
        // set and it implements the interface.
        if (!::listener.isInitialized && context is CalendarSelectionListener) listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = DialogSelectCalendarBinding.inflate(inflater)
        presenter = CalendarSelectionPresenter()
        // The presenter is attached here, before onViewCreated asks it to load calendars.
        presenter.onCreateView(this)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated separately from binding; the dialog and calendarList both use this instance.
        val promptView = layoutInflater.inflate(R.layout.dialog_select_calendar, null)
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        calendarList = promptView.findViewById(R.id.calendarList)
        // Runs before the list is filled and queries the calendars separately to choose the
        // empty-state text.
        modifyAlertIfIsNecessary(alertDialog, promptView)
        alertDialog.setView(promptView)
        return alertDialog
    }

    override fun showAvailableCalendars(list: List<Calendar>) {
        // Appends to the adapter's list; the adapter itself sends no change notification.
        adapter.addItems(list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context nothing is set up and the presenter is never asked to load, so
        // showAvailableCalendars is not reached.
        context?.apply {
            // The checked calendar is the stored id read once here; later preference changes do
            // not reach this adapter.
            adapter = CalendarAdapter(this@CalendarSelectionFragment, PreferencesManager.getCalendarId())
            layoutManager = LinearLayoutManager(this)
            calendarList.layoutManager = layoutManager
            calendarList.adapter = adapter
            presenter.onViewCreated()
        }
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        _binding = null
        super.onDestroyView()
    }

    override fun getApiContext(): Context? = context

    override fun onCalendarSelected(calendar: Calendar) {
        Logger.v("CalendarSelectionFragment", "Calendar ${calendar.id} - ${calendar.name}")
        // Forwarding happens before dismiss, so the listener runs while the dialog is still
        // showing.
        listener.onCalendarSelected(calendar)
        dismiss()
    }

    private fun modifyAlertIfIsNecessary(alertDialog: AlertDialog, promptView: View) {
        val chooseCalendarPrimer = promptView.findViewById<TextView>(R.id.chooseCalendarPrimer)
        // Zero also results when there is no context; the primer text then changes to no_calendars
        // and an OK button is added.
        if (getCalendarsCount() == 0) {
            chooseCalendarPrimer.text = resources.getText(R.string.no_calendars)
            alertDialog.apply {
                // The empty handler relies on AlertDialog closing itself after a button press.
                this.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ -> }
            }
        }
    }

    private fun getCalendarsCount(): Int {
        return context?.run {
            val cr: ContentResolver = contentResolver
            val calendars: MutableList<Calendar> = CalendarSync.getAllAvailableCalendars(cr)
            calendars.size
        } ?: 0
    }
}
