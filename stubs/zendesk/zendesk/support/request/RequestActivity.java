// Stand-in for the Zendesk Support SDK's request screen (zendesk.support, not served here),
// written from this app's calls (RequestActivity.builder()...show(context) in dashboard/, auth/):
// the Zendesk support host is not rebuilt, so no request can be sent. The screen says so and shows
// the subject and the identity it would have been sent with. It needs an <activity> entry in the
// manifest.
package zendesk.support.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;

public class RequestActivity extends Activity {
    public static final String EXTRA_SUBJECT = "zendesk.support.request.extra.SUBJECT";

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder("Support requests cannot be sent from this build.");
        String subject = getIntent().getStringExtra(EXTRA_SUBJECT);
        if (subject != null) text.append("\n\n").append(subject);
        Identity identity = Zendesk.INSTANCE.getIdentity();
        if (identity instanceof AnonymousIdentity) {
            AnonymousIdentity anonymous = (AnonymousIdentity) identity;
            text.append("\n\n").append(anonymous.getName()).append(" <").append(anonymous.getEmail()).append(">");
        }
        TextView view = new TextView(this);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        setContentView(view);
    }

    public static final class Builder {
        @Nullable
        private String subject;

        @NonNull
        public Builder withRequestSubject(@Nullable String subject) {
            this.subject = subject;
            return this;
        }

        @NonNull
        public Intent intent(@NonNull Context context) {
            Intent intent = new Intent(context, RequestActivity.class);
            if (subject != null) intent.putExtra(EXTRA_SUBJECT, subject);
            return intent;
        }

        public void show(@NonNull Context context) {
            Intent intent = intent(context);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
