/*
 * Maps each URI to a table by its first path segment. When a second segment is present, the
 * operation narrows to that single row by _id and the caller's selection is ignored. Query,
 * insert, delete and update all pass the resolved table and where clause straight to
 * SQLiteDatabase, so the app's CalendarContract calls read and write the two tables onCreate
 * builds. Tests call install first and later read a calendar's rows with events.
 */
package com.melrara.android.calendar

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CalendarContract
import org.robolectric.Robolectric

/**
 * The device's calendar provider (Robolectric has none): calendars and events in an in-memory SQLite
 * database, with the columns the app reads and writes. [install] registers it with two Google calendars.
 */
class DeviceCalendars : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, so its rows last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, calendar_displayName TEXT, account_name TEXT, account_type TEXT, ownerAccount TEXT, isPrimary INTEGER)")
        // deleted defaults to 0 so events inserted without it still read as not deleted; any other
        // column left out is null.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, dtstart INTEGER, dtend INTEGER, eventLocation TEXT, description TEXT, title TEXT, allDay INTEGER, eventTimezone TEXT, dirty INTEGER, deleted INTEGER DEFAULT 0, customAppUri TEXT)")
        return true
    }

    private fun table(uri: Uri) = uri.pathSegments[0]

    /** "content://…/events/7" addresses row 7. */
    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> =
        uri.pathSegments.getOrNull(1)?.let { "_id = ?" to arrayOf(it) } ?: (selection to args)

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        val (s, a) = where(uri, selection, args)
        return db.query(table(uri), projection, s, a, null, null, sortOrder)
    }

    /**
     * The new row id is appended to the URI, e.g. the third event gives …/events/3; a failed
     * insert appends -1.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, db.insert(table(uri), null, values).toString())

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
        where(uri, selection, args).let { (s, a) -> db.delete(table(uri), s, a) }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
        where(uri, selection, args).let { (s, a) -> db.update(table(uri), values, s, a) }

    override fun getType(uri: Uri): String? = null

    /** Events of calendar [calendarId]: title to description. */
    fun events(calendarId: Long): List<Pair<String, String>> =
        db.query("events", arrayOf("title", "description"), "calendar_id = ?", arrayOf("$calendarId"), null, null, null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
        }

    companion object {
        fun install(): DeviceCalendars = Robolectric.setupContentProvider(DeviceCalendars::class.java, CalendarContract.AUTHORITY).apply {
            for ((id, name) in listOf(1L to "Personal", 2L to "Work")) {
                db.insert("calendars", null, ContentValues().apply {
                    // Fixed ids 1 and 2 let tests ask for events(1) and events(2); only calendar 1
                    // is marked primary.
                    put("_id", id); put("name", name); put("calendar_displayName", name); put("account_name", "dana@example.com")
                    put("account_type", "com.google"); put("ownerAccount", "dana@example.com"); put("isPrimary", if (id == 1L) 1 else 0)
                })
            }
        }
    }
}
