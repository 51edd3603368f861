/*
 * Calls the wrapped producer again on every invoke and does not cache the owner.
 */
package com.melrara.android.auth.register.profile

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(
  private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner {
    return ownerProducer()
  }
}
