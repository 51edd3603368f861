/*
 * Checks that, once the app is pointed at the StubServer test server, the saved environment is
 * development and its API, web and websocket URLs all derive from that server's base URL. It then
 * starts the API services and fetches the authentication screens through them, expecting at least
 * one login screen.
 */
package com.melrara.android.environment

import androidx.test.core.app.ApplicationProvider
import com.melrara.android.YTApplication
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnvironmentTest {

    @Test
    fun `the development setting points every URL and the API services at the configured server`() {
        val app = ApplicationProvider.getApplicationContext<YTApplication>()
        StubServer.pointApp(app)
        val base = StubServer.start()

        val environment = PreferencesManager.getEnvironment()
        assertEquals(Environment.DEVELOPMENT, environment)
        assertEquals(base, environment.apiUrl)
        assertEquals(base + "web/", environment.webUrl)
        assertEquals(base.replace("http://", "ws://") + "ws", environment.wsUrl)

        runBlocking { app.initApiManagerServices() }
        val screens = ApiManager.service.fetchAuthenticationScreenData().blockingGet()
        assertTrue(screens.loginScreens.orEmpty().isNotEmpty())
    }
}
