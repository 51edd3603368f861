// Stand-in for the Zendesk SDK (zendesk.core, not served here), written from this app's calls
// (dashboard/DashboardPresenter, auth/AuthActivity): who the support user is.
package zendesk.core;

public interface Identity {
}
