/*
 * Returns the fragment it was built with on every call, as a no-argument function.
 */
package com.melrara.android.auth.register.profile

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) :
  Function0<Fragment> {
  override fun invoke(): Fragment {
    return fragment
  }
}
