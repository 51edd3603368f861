"""Stand-in backend, area: clubs, nearest city and guest-pass leads. Part of stubs/server (see server.py)."""
import copy
import re

from server import STATE, distance_km, fail, media_url, next_id, paged, route, seed


def load(state):
    data = seed("clubs")
    state["clubs"] = {c["id"]: c for c in copy.deepcopy(data["clubs"])}
    state["cities"] = data["cities"]
    state["leads"] = []


def club(club_id):
    c = STATE["clubs"].get(club_id)
    if c is None:
        fail(404, "Club not found")
    return c


def full_address(c):
    parts = [c.get("address_street"), c.get("address_city"), " ".join(p for p in (c.get("address_state"), c.get("zip")) if p)]
    return ", ".join(p for p in parts if p)


def club_json(c, lat=None, lng=None):
    closed = c.get("status") != "open"
    out = {
        "id": c["id"], "class_name": "Club", "name": c["name"], "timezone": c["timezone"],
        "subline": "%s, %s" % (c["address_city"], c["address_state"]) if c.get("address_state") else c["address_city"],
        "address_latitude": c.get("address_latitude"), "address_longitude": c.get("address_longitude"),
        "club_number": c["club_number"], "full_address": full_address(c), "address_city": c["address_city"],
        "address_state": c["address_state"], "phone_number": c.get("phone_number"), "facility_tier": c.get("facility_tier"),
        "club_status_message": "Temporarily closed" if closed else "Open",
        "club_status_color": "#D32F2F" if closed else "#388E3C",
        "is_showing_reserve_button": bool(c.get("is_reservable")) and not closed, "open": not closed,
    }
    if lat is not None and lng is not None and c.get("address_latitude") is not None:
        out["distance"] = round(distance_km(lat, lng, c["address_latitude"], c["address_longitude"]) / 1.609, 1)
    return out


def extended_club_json(c):
    out = club_json(c)
    hours = lambda rows: [{"name": d, "hours": [h]} for d, h in rows or []]
    out.update({
        "facebook_id": c.get("facebook_id"), "amenities": c.get("amenities", []),
        "hours": hours(c.get("hours")), "kids_club_hours": hours(c.get("kids_club_hours")),
        "pool_hours": hours(c.get("pool_hours")), "is_reservable": c.get("is_reservable", False),
        "images": [media_url("image.png")], "status": c.get("status"),
        "is_pool_closed": not c.get("pool_hours"), "is_kids_closed": not c.get("kids_club_hours"),
        "club_temp_closed": c.get("club_temp_closed"),
    })
    return out


def club_result_json(c):
    """A club in search results (ClubResult)."""
    return {"id": str(c["id"]), "name": c["name"], "class_name": "Club", "url": "clubs/%d" % c["id"],
            "club_number": int(c["club_number"]), "address_street": c.get("address_street"),
            "address_city": c["address_city"], "address_state": c["address_state"]}


def search_clubs(term=None, lat=None, lng=None, city=None):
    clubs = [c for c in STATE["clubs"].values() if not c.get("is_virtual")]
    if term:
        t = term.lower()
        clubs = [c for c in clubs if t in (c["name"] + " " + full_address(c) + " " + c["club_number"]).lower()]
    if city:
        clubs = [c for c in clubs if c["address_city"].lower() == city.lower()]
    if lat is not None and lng is not None:
        clubs.sort(key=lambda c: distance_km(lat, lng, c["address_latitude"], c["address_longitude"]))
    return clubs


@route("GET", "clubs", auth=False)
def list_clubs(req):
    lat, lng = req.float("lat"), req.float("lng")
    clubs = search_clubs(req.arg("term"), lat, lng, req.arg("city"))
    return paged(req, [club_json(c, lat, lng) for c in clubs])


@route("GET", "clubs/nearest_club_city", auth=False)
def nearest_city(req):
    lat, lng = req.float("lat"), req.float("lng")
    cities = STATE["cities"]
    if lat is None or lng is None:
        return cities[0]
    return min(cities, key=lambda c: distance_km(lat, lng, c["lat"], c["lon"]))


@route("GET", "clubs/{id}", auth=False)
def get_club(req):
    return extended_club_json(club(req.pid()))


@route("POST", "leads/web_pass", auth=False)
def web_pass(req):
    b = req.json
    club(int(b.get("club_id") or 0))
    for key in ("first_name", "last_name", "email", "phone", "birthday", "zipcode"):
        if not str(b.get(key) or "").strip():
            fail(422, key.replace("_", " ").capitalize() + " is required")
    if not re.match(r"^[^@\s]+@[^@\s]+\.[^@\s]+$", b["email"]):
        fail(422, "Email is not valid")
    if any(l["email"].lower() == b["email"].lower() and l["club_id"] == b["club_id"] for l in STATE["leads"]):
        fail(409, "A guest pass was already sent to this email for this club")
    code = "GP%d" % next_id("pass_code", 2000)
    lead = {"id": next_id("lead"), "email": b["email"], "pass_code": code}
    STATE["leads"].append(dict(lead, club_id=b["club_id"]))
    # the pass can be used to sign in (users/webpass) and register prefilled
    STATE["guest_passes"].append({"webpass": code, "first_name": b["first_name"], "last_name": b["last_name"],
                                  "email": b["email"], "birthday": b["birthday"]})
    return lead
