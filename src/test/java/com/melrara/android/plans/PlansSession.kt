package com.melrara.android.plans

import android.content.Context
import com.melrara.android.model.User
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.TestSession

/** Plans tests: a fresh account signed in on the stand-in (so no plan state carries over), and waits on the main looper. */
internal object PlansSession {
    @Suppress("UNUSED_PARAMETER")
    fun signInFreshUser(context: Context): User = TestSession.signInFreshUser("plans")
    fun repository() = PlansRepository(ApiManager.plansService)
    fun <T : Any> await(timeoutMs: Long = 10_000, state: () -> Any? = { null }, read: () -> T?): T = TestSession.await(timeoutMs, state, read)
}
