// Stand-in for the Zendesk SDK (zendesk.core, not served here), written from this app's calls
// (dashboard/DashboardPresenter, auth/AuthActivity): the Zendesk support host is not rebuilt; this
// keeps the identity the app sets, for the request screen stand-in.
package zendesk.core;

import androidx.annotation.Nullable;

public enum Zendesk {
    INSTANCE;

    @Nullable
    private Identity identity;

    public void setIdentity(@Nullable Identity identity) {
        this.identity = identity;
    }

    @Nullable
    public Identity getIdentity() {
        return identity;
    }
}
