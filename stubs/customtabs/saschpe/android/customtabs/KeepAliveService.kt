// Replacement for the CustomTabs helper library (saschpe.android.customtabs), written from this
// app's calls: the service a Custom Tabs browser binds to (see CustomTabsHelper.addKeepAliveExtra);
// being bound keeps the app's process alive. It needs a <service> entry in the manifest.
package saschpe.android.customtabs

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class KeepAliveService : Service() {
    private val binder = Binder()

    override fun onBind(intent: Intent?): IBinder = binder
}
