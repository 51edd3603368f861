/*
 * LiveData that delivers each set value at most once. setValue raises a shared pending flag, and a
 * wrapped observer passes the value on only if it clears that flag first, so of several observers
 * just one receives it.
 */
package com.melrara.android.app.domain

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)


    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> { t ->
            // Only deliver a value once after each setValue
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Fires an event with no data; the observer receives null.
     */
    fun call() {
        value = null
    }

}
