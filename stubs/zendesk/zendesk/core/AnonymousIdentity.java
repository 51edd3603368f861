// Stand-in for the Zendesk SDK (zendesk.core, not served here), written from this app's calls
// (dashboard/DashboardPresenter, auth/AuthActivity): a support user known by name and email.
package zendesk.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AnonymousIdentity implements Identity {
    @Nullable
    private final String name;
    @Nullable
    private final String email;

    private AnonymousIdentity(@Nullable String name, @Nullable String email) {
        this.name = name;
        this.email = email;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public static final class Builder {
        @Nullable
        private String name;
        @Nullable
        private String email;

        @NonNull
        public Builder withNameIdentifier(@Nullable String name) {
            this.name = name;
            return this;
        }

        @NonNull
        public Builder withEmailIdentifier(@Nullable String email) {
            this.email = email;
            return this;
        }

        @NonNull
        public Identity build() {
            return new AnonymousIdentity(name, email);
        }
    }
}
