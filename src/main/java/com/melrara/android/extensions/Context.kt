/*
 * Extension helpers on Context that wrap system services, permission checks, theme and display
 * lookups, and implicit intents. Each call stands alone and shares no state. The nullable-receiver
 * variants do nothing, or return false, when the Context is null.
 */
package com.melrara.android.extensions

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.melrara.android.splash.SplashActivity
import com.melrara.android.utils.Logger
import com.melrara.android.utils.android.PendingIntentBuilder
import kotlin.system.exitProcess

val Context.audioManager: AudioManager?
    get() = getSystemService(Context.AUDIO_SERVICE) as? AudioManager

fun Context.restartApp() {

    val intent = Intent(this, SplashActivity::class.java)

    // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request code, so a
    // repeated restart never reuses a stale one.
    val pendingIntent =
        PendingIntentBuilder.build(this, 1234567, intent, PendingIntent.FLAG_CANCEL_CURRENT)

    // The splash screen is scheduled to launch about 50 ms from now. The alarm must be set before
    // exitProcess, because nothing after that call runs.
    val mgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 50, pendingIntent)
    exitProcess(0)
}

fun Context.isPowerSaveMode(): Boolean {
    val pManager = getSystemService(Context.POWER_SERVICE) as PowerManager
    return pManager.isPowerSaveMode
}

fun Context.hasFineLocationPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

fun Context.isLocationEnabled(): Boolean {
    var locationMode = 0
    return try {
        // A mode of 0 is LOCATION_MODE_OFF and any other mode counts as enabled. A missing setting
        // is treated as disabled.
        locationMode = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
        locationMode != 0
    } catch (e: Settings.SettingNotFoundException) {
        e.printStackTrace()
        false
    }
}

fun Context.hasCalendarPermission(): Boolean {
    // Read and write calendar access must both be granted; either one alone yields false.
    return (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CALENDAR
    ) == PackageManager.PERMISSION_GRANTED
    && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_CALENDAR
    ) == PackageManager.PERMISSION_GRANTED)
}

fun Context.isPIPSupported(): Boolean {
    // Picture-in-picture needs API 26 (O) or later plus the device feature. A null packageManager
    // yields false.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true
}

fun Context.getCompatColor(@ColorRes colorId: Int): Int  = ContextCompat.getColor(this, colorId)

@ColorInt
fun Context.getColorFromAttr(@AttrRes colorAttr: Int): Int {
    val typedValue = TypedValue()
    // With resolveRefs set to true, references are followed, so data holds the final color value
    // rather than a resource id.
    theme.resolveAttribute(colorAttr, typedValue, true)
    return typedValue.data
}

fun Context.dpToPx(dp: Int): Int {
    // Truncates instead of rounding: at density 2.625, 10 dp gives 26.25 and returns 26.
    return (resources.displayMetrics.density * dp).toInt()
}

fun Context?.isDarkModeEnabled(): Boolean {
    // A null Context leaves nightModeFlags null, which never equals UI_MODE_NIGHT_YES, so the
    // result is false.
    val nightModeFlags =
            this?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
    return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
}

fun Context?.startActionDialActivity(phoneNumber: String?) {
    this?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
}

fun Context?.startMapActivity(address: String) {
    // The 0,0 coordinates with a q query ask the map app to search for the address, which is
    // percent-encoded (a space becomes %20).
    this?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(address)}")))
}

fun Context?.openUrl(url: String) {
    try {
        // If no activity can handle the intent, the exception is logged instead of thrown.
        this?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        Logger.e(this.toString(), "Error Opening URL", e)
    }
}

fun Context?.copyToClipboard(text: String) {
    // Returns early when the Context is null or the service isn't a ClipboardManager. The text
    // also serves as the clip's label.
    val clipBoard = this?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    val clipData = ClipData.newPlainText(text, text)
    clipBoard.setPrimaryClip(clipData)
}
