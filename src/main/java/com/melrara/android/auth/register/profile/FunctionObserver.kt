/*
 * Wraps a one-argument function as a LiveData observer whose identity is the wrapped function.
 */
package com.melrara.android.auth.register.profile

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(private val function: (T) -> Unit) :
  Observer<T>, FunctionAdapter {

  override fun onChanged(value: T) {
    function(value)
  }

  override fun equals(other: Any?): Boolean {
    if (other !is Observer<*> || other !is FunctionAdapter) {
      return false
    }
    // Two observers are equal when their delegates are equal, so the same function wrapped twice
    // compares as one observer.
    return getFunctionDelegate() == other.getFunctionDelegate()
  }

  override fun getFunctionDelegate(): Function<*> {
    return function
  }

  override fun hashCode(): Int {
    // Hashes the delegate to stay consistent with equals.
    return getFunctionDelegate().hashCode()
  }
}
