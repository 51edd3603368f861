"""Stand-in backend, area: share links, as Branch's link service makes them: POST branch/v1/install|open
start the SDK's session (a device token a hardware id), POST branch/v1/url gives a short link for the link
data, GET l/{id} gives that data back. Branch's SDK only talks https to its own host, so a test hands its
requests here. Part of stubs/server (see server.py)."""
from server import BASE, STATE, fail, next_id, route


def load(state):
    state["links"] = {}
    state["branch_devices"] = {}


@route("POST", "branch/v1/install", auth=False)
@route("POST", "branch/v1/open", auth=False)
def open_session(req):
    b = req.json
    if not b.get("branch_key"):
        fail(400, "branch_key is required")
    device = b.get("randomized_device_token") or STATE["branch_devices"].setdefault(
        b.get("hardware_id") or "", "dev%d" % next_id("branch_device", 500))
    return {"session_id": str(next_id("branch_session", 900)), "randomized_device_token": device,
            "randomized_bundle_token": device + "-bundle",
            "data": '{"+clicked_branch_link":false,"+is_first_session":%s}' % ("true" if req.path.endswith("install") else "false")}


@route("POST", "branch/v1/url", auth=False)
def create_link(req):
    b = req.json
    if not b.get("branch_key"):
        fail(400, "branch_key is required")
    link_id = next_id("link", 100)
    STATE["links"][link_id] = {k: b.get(k) for k in ("data", "feature", "campaign", "channel", "tags", "stage")}
    return {"url": BASE["url"] + "l/%d" % link_id}


@route("GET", "l/{id}", auth=False)
def open_link(req):
    link = STATE["links"].get(req.pid())
    if link is None:
        fail(404, "Link not found")
    return link
