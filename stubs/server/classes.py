"""Stand-in backend, area: group classes, class filters, instructors, user filters and the live-seat
WebSocket channel (GroupClass_<id>). Part of stubs/server (see server.py)."""
import copy
from datetime import datetime, timedelta, timezone

from server import (STATE, WS_ON_SUBSCRIBE, distance_km, fail, ids_param, iso, media_url, next_id, now_ms,
                    paged, route, seed, ws_publish, ws_send)
import json

try:
    from zoneinfo import ZoneInfo
except ImportError:  # pragma: no cover
    ZoneInfo = None

VIRTUAL_NUMBERS = (300, 998, 999)
TIMES_OF_DAY = {"early_morning": (0, 9), "morning": (0, 12), "midday": (11, 14), "afternoon": (12, 17),
                "evening": (17, 24), "night": (20, 24)}


def tz(name):
    try:
        return ZoneInfo(name) if ZoneInfo else timezone.utc
    except Exception:
        return timezone.utc


def load(state):
    data = seed("classes")
    state["class_types"] = {t["id"]: t for t in data["class_types"]}
    state["class_names"] = {c["id"]: c for c in data["class_names"]}
    state["instructors"] = {i["id"]: copy.deepcopy(i) for i in data["instructors"]}
    state["instructor_drafts"] = {}
    state["equipment"] = data["equipment"]
    state["trainers"] = {t["id"]: t for t in data["trainers"]}
    state["ccs_slots"] = data["ccs_slots"]
    state["user_filters"] = []
    state["group_classes"] = generate(data)
    state.setdefault("upload_hooks", {})["instructor_draft"] = _upload_done


def local_ms(club, day, hhmm):
    h, m = (int(x) for x in hhmm.split(":"))
    local = datetime(day.year, day.month, day.day, h, m, tzinfo=tz(club["timezone"]))
    return int(local.timestamp() * 1000)


def generate(data):
    """Classes from the weekly templates over the days around today (in each club's zone)."""
    classes = {}
    today = datetime.now(timezone.utc).date()
    n = 0
    for offset in range(-data["schedule_days_before"], data["schedule_days_after"] + 1):
        day = today + timedelta(days=offset)
        for t in data["schedule"]:
            if day.weekday() not in t["days"]:
                continue
            n += 1
            club = STATE["clubs"][t["club_id"]]
            start = local_ms(club, day, t["time"])
            classes[n] = {"id": n, "template": t, "start_int": start, "end_int": start + t["duration"] * 60000,
                          "reserved": [], "waitlist": [], "others": t.get("booked", 1 if t["capacity"] == 1 else 0),
                          "cancelled": False}
    return dict(sorted(classes.items(), key=lambda kv: kv[1]["start_int"]))


def group_class(class_id):
    gc = STATE["group_classes"].get(class_id)
    if gc is None:
        fail(404, "Class not found")
    return gc


def spots(gc):
    return max(0, gc["template"]["capacity"] - gc["others"] - len(gc["reserved"]))


def simple_instructor(i):
    return {"FirstName": i["first_name"], "FullName": i["first_name"] + " " + i["last_name"], "Id24Go": i["id"]}


def user_entry(gc, user):
    """The signed-in user's schedule entry for this class, if any."""
    if user is None:
        return None
    for s in STATE.get("user_schedules", {}).values():
        if s["_user_id"] == user["id"] and s["scheduled_type"] == "GroupClass" and s["scheduled_id"] == gc["id"]:
            return s
    return None


def group_class_json(gc, user=None):
    t = gc["template"]
    club = STATE["clubs"][t["club_id"]]
    name = STATE["class_names"][t["class_name_id"]]
    inst = STATE["instructors"][t["instructor_id"]]
    entry = user_entry(gc, user)
    left = spots(gc)
    local = datetime.fromtimestamp(gc["start_int"] / 1000, tz(club["timezone"]))
    opens = gc["start_int"] - 7 * 86400000
    waiting = user is not None and user["id"] in gc["waitlist"]
    reserved = user is not None and user["id"] in gc["reserved"]
    if gc["cancelled"]:
        status, color = "Cancelled", "#D32F2F"
    elif reserved:
        status, color = "Reserved", "#388E3C"
    elif waiting:
        status, color = "On waitlist (#%d)" % (gc["waitlist"].index(user["id"]) + 1), "#F57C00"
    elif t["reservation_required"] and left == 0:
        status, color = "Class full", "#D32F2F"
    elif t["reservation_required"]:
        status, color = "%d spots left" % left, "#1976D2"
    else:
        status, color = "No reservation needed", "#757575"
    return {
        "id": gc["id"], "class_name": "GroupClass", "poster": media_url("image.png"), "duration": t["duration"],
        "user_schedule_id": int(entry["id"]) if entry else None,
        "group_class_name_id": name["id"], "schedule_id": "S%d" % gc["id"],
        "branch_url": "app24go://classes/%d" % gc["id"], "club_id": club["id"], "club_city": club["address_city"],
        "club_timezone": club["timezone"], "start_int": gc["start_int"], "end_int": gc["end_int"],
        "club_name": club["name"], "formatted_time": local.strftime("%I:%M %p").lstrip("0"),
        "instructors": [simple_instructor(inst)], "class_cancelled": gc["cancelled"],
        "is_user_scheduled": entry is not None, "club_phone": club.get("phone_number"), "room": t["room"],
        "club_full_address": __import__("clubs").full_address(club),
        "class_type": STATE["class_types"][name["type_id"]]["name"], "training_type": name["training_type"],
        "club_lat": club.get("address_latitude"), "club_lng": club.get("address_longitude"),
        "club_state": club.get("address_state"), "status_label": status, "club_number": int(club["club_number"]),
        "_using_cache_": False, "name": name["name"], "description": name["description"],
        "trailer_mp4": media_url("clip.mp4"), "trailer_hls": None, "trailer_dash": None,
        "zoom_url": "https://zoom.example/j/%d" % gc["id"] if t.get("zoom") else None,
        "zoom_id": str(900000 + gc["id"]) if t.get("zoom") else None, "proxy_id": None,
        "reservation_required": t["reservation_required"], "available_spots": left,
        "is_reservable": t["reservation_required"] and not gc["cancelled"] and opens <= now_ms() < gc["start_int"],
        "is_user_reserved": reserved, "is_user_checked_in": False,
        "reservation_status_message": status, "reservation_status_color": color,
        "reservation_starts_on": iso(opens) if opens > now_ms() else None,
        "permissions": ["classes"], "can_add_to_wait_list": t["reservation_required"] and left == 0,
        "gx_waitlist_entry_id": entry["_waitlist_entry"] if entry and waiting else None,
        "gx_waitlist_position": gc["waitlist"].index(user["id"]) + 1 if waiting else None,
        "gx_waitlist_count": len(gc["waitlist"]), "trailer_duration_seconds": 2,
        "class_rating": rating(name["id"]), "barrier_type": None,
    }


def rating(class_name_id):
    votes = [f["rating"] for f in STATE.get("feedbacks", []) if f.get("_class_name_id") == class_name_id]
    return {"rating_avg": round(sum(votes) / len(votes), 1) if votes else 4.5, "review_count": len(votes)}


def publish(gc):
    """Live seats: subscribers of GroupClass_<id> get the whole class (seen without a user)."""
    ws_publish("GroupClass_%d" % gc["id"], group_class_json(gc))


def _on_subscribe(handler, channel):
    if channel.startswith("GroupClass_") and channel[11:].isdigit():
        gc = STATE["group_classes"].get(int(channel[11:]))
        if gc is not None:
            ws_send(handler, json.dumps(group_class_json(gc)))


WS_ON_SUBSCRIBE.append(_on_subscribe)


def local_hour(gc):
    club = STATE["clubs"][gc["template"]["club_id"]]
    d = datetime.fromtimestamp(gc["start_int"] / 1000, tz(club["timezone"]))
    return d, d.hour + d.minute / 60.0


def filter_classes(req):
    items = list(STATE["group_classes"].values())
    start, stop = req.int("start_int"), req.int("stop_int")
    if start is not None:
        items = [g for g in items if g["start_int"] >= start]
    if stop is not None:
        items = [g for g in items if g["start_int"] <= stop]
    names = ids_param(req.arg("group_class_names"))
    if names:
        items = [g for g in items if g["template"]["class_name_id"] in names]
    instructors = ids_param(",".join(req.args("instructors")))
    if instructors:
        items = [g for g in items if g["template"]["instructor_id"] in instructors]
    clubs = ids_param(",".join(req.args("clubs")))
    if clubs:
        items = [g for g in items if g["template"]["club_id"] in clubs]
    types = ids_param(req.arg("group_class_types"))
    if types:
        items = [g for g in items if STATE["class_names"][g["template"]["class_name_id"]]["type_id"] in types]
    tags = ids_param((req.arg("tagfilters") or "").replace("-", ","))
    if tags:
        items = [g for g in items
                 if STATE["class_types"][STATE["class_names"][g["template"]["class_name_id"]]["type_id"]]["tag_id"] in tags]
    if req.int("is_no_live") == 1:
        items = [g for g in items
                 if int(STATE["clubs"][g["template"]["club_id"]]["club_number"]) not in VIRTUAL_NUMBERS]
    times = [t for t in (req.arg("time_of_day") or "").split("|") if t in TIMES_OF_DAY]
    if times:
        items = [g for g in items if any(TIMES_OF_DAY[t][0] <= local_hour(g)[1] < TIMES_OF_DAY[t][1] for t in times)]
    start_ms, stop_ms = req.int("start_ms"), req.int("stop_ms")
    if start_ms is not None or stop_ms is not None:  # time of day window, ms after local midnight
        def in_window(g):
            ms = local_hour(g)[1] * 3600000
            return (start_ms is None or ms >= start_ms) and (stop_ms is None or ms <= stop_ms)
        items = [g for g in items if in_window(g)]
    term = (req.arg("term") or "").strip().lower()
    if term:
        def text(g):
            t = g["template"]
            i = STATE["instructors"][t["instructor_id"]]
            return " ".join((STATE["class_names"][t["class_name_id"]]["name"], i["first_name"], i["last_name"],
                             STATE["clubs"][t["club_id"]]["name"])).lower()
        items = [g for g in items if term in text(g)]
    lat, lng = req.float("lat"), req.float("lng")

    def key(g):
        c = STATE["clubs"][g["template"]["club_id"]]
        return (g["start_int"], distance_km(lat, lng, c.get("address_latitude"), c.get("address_longitude"))
                if lat is not None and lng is not None and c.get("address_latitude") is not None else 0)
    items.sort(key=key, reverse=(req.arg("sort") or "").endswith("-desc"))
    return items


@route("GET", "group_classes")
def list_group_classes(req):
    user = req.user
    return paged(req, [group_class_json(g, user) for g in filter_classes(req)])


@route("GET", "group_classes/{id}")
def get_group_class(req):
    return group_class_json(group_class(req.pid()), req.user)


@route("GET", "class_names_by_type")
def class_names_by_type(req):
    out = [{"id": t["id"], "name": t["name"],
            "class_names": [{"id": c["id"], "name": c["name"]} for c in STATE["class_names"].values() if c["type_id"] == t["id"]]}
           for t in STATE["class_types"].values()]
    return paged(req, out, per_page=100)


@route("GET", "group_class_names")
def group_class_names(req):
    names = list(STATE["class_names"].values())
    term = (req.arg("term") or "").lower()
    if term:
        names = [c for c in names if term in c["name"].lower()]
    tags = ids_param((req.arg("tagfilters") or "").replace("-", ","))
    if tags:
        names = [c for c in names if STATE["class_types"][c["type_id"]]["tag_id"] in tags
                 or c["type_id"] in tags]
    return paged(req, [{"id": c["id"], "name": c["name"]} for c in names], per_page=50)


def instructor_filter_json(i, lat=None, lng=None):
    clubs = [STATE["clubs"][c] for c in i["clubs"]]
    return {"id": i["id"], "name": i["first_name"] + " " + i["last_name"], "first_name": i["first_name"],
            "subline": ", ".join(c["name"] for c in clubs)}


@route("GET", "instructors")
def list_instructors(req):
    items = list(STATE["instructors"].values())
    term = (req.arg("term") or "").lower()
    if term:
        items = [i for i in items if term in (i["first_name"] + " " + i["last_name"]).lower()]
    clubs = ids_param(req.arg("clubs"))
    if clubs:
        items = [i for i in items if clubs & set(i["clubs"])]
    return paged(req, [instructor_filter_json(i) for i in items], per_page=50)


@route("GET", "equipment")
def equipment(req):
    return paged(req, STATE["equipment"], per_page=100)


@route("GET", "filters/classes")
def filters_classes(req):
    return {"showing": bool(STATE["group_classes"])}


@route("GET", "tag_groups/43")
def gx_categories(req):
    return {"class_name": "TagGroup", "id": 43, "name": "Class categories", "content_type": "GroupClassName",
            "priority": 1, "is_scored": False, "is_duration_percent": False, "tag_category_id": 4,
            "poster_url": media_url("image.png"),
            "tags": [{"id": t["tag_id"], "name": t["name"]} for t in STATE["class_types"].values()]}


# ---------------------------------------------------------------- instructors

def instructor_json(i, draft=False):
    return {
        "id": i["id"], "class_name": "InstructorDraft" if draft else "Instructor", "picture": i.get("picture") or media_url("image.png"),
        "clubs": [__import__("clubs").club_json(STATE["clubs"][c]) for c in i["clubs"]],
        "twitter_url": i.get("twitter_url"), "facebook_url": i.get("facebook_url"), "instagram_url": i.get("instagram_url"),
        "what_to_expect": i.get("what_to_expect"),
        "group_class_names": [{"id": str(c), "name": STATE["class_names"][c]["name"], "class_name": "GroupClassName",
                               "url": "classes?group_class_names=%d" % c, "poster": media_url("image.png")} for c in i["class_names"]],
        "profile_sections": i.get("profile_sections", []), "instructor_number": i["instructor_number"],
        "first_name": i["first_name"], "name": i["first_name"] + " " + i["last_name"],
        "is_release_accepted": i.get("is_release_accepted", False), "start_year": i.get("start_year"), "gender": i.get("gender"),
    }


def instructor(iid):
    i = STATE["instructors"].get(iid)
    if i is None:
        fail(404, "Instructor not found")
    return i


def own_instructor(req, iid):
    user = req.user
    if user.get("instructor_id") != iid:
        fail(403, "You can only edit your own profile")


def apply_update(target, body):
    for key in ("is_release_accepted", "start_year", "gender", "what_to_expect", "profile_sections"):
        if body.get(key) is not None:
            target[key] = body[key]


@route("GET", "instructors/{id}")
def get_instructor(req):
    return instructor_json(instructor(req.pid()))


@route("GET", "instructors/number/{number}")
def instructor_draft_by_number(req):
    for i in STATE["instructors"].values():
        if i["instructor_number"] == req.params["number"]:
            draft = STATE["instructor_drafts"].get(i["id"])
            return instructor_json(draft, True) if draft and req.bool("draft") else instructor_json(i)
    fail(404, "Instructor not found")


@route("PUT", "instructors/{id}")
def edit_instructor(req):
    iid = req.pid()
    i = instructor(iid)
    own_instructor(req, iid)
    if not req.json:  # empty body: start a draft from the published profile
        STATE["instructor_drafts"][iid] = copy.deepcopy(i)
        return instructor_json(STATE["instructor_drafts"][iid], True)
    apply_update(i, req.json)
    STATE["instructor_drafts"].pop(iid, None)
    return instructor_json(i)


@route("PUT", "instructor_drafts/{id}")
def edit_instructor_draft(req):
    iid = req.pid()
    own_instructor(req, iid)
    draft = STATE["instructor_drafts"].setdefault(iid, copy.deepcopy(instructor(iid)))
    apply_update(draft, req.json)
    return instructor_json(draft, True)


def _upload_done(meta, url):
    draft = STATE["instructor_drafts"].get(int(meta.get("uploadableId") or 0))
    if draft is not None:
        draft["picture"] = url


# ---------------------------------------------------------------- user filters (favourite clubs, coaches, classes)

def filter_target(kind, fid):
    if kind == "Club":
        c = STATE["clubs"].get(fid)
        return c and {"name": c["name"], "subline": c["address_city"], "timezone": c["timezone"]}
    if kind == "Instructor":
        i = STATE["instructors"].get(fid)
        return i and {"name": i["first_name"] + " " + i["last_name"], "subline": None, "timezone": None}
    if kind == "GroupClassName":
        c = STATE["class_names"].get(fid)
        return c and {"name": c["name"], "subline": None, "timezone": None}
    if kind == "PersonalTrainer":
        t = STATE["trainers"].get(fid)
        return t and {"name": t["first_name"] + " " + t["last_name"], "subline": None, "timezone": None}
    return None


@route("POST", "user_filters")
def add_user_filter(req):
    from auth import user_json
    b, user = req.json, req.user
    target = filter_target(b.get("filter_type"), b.get("filter_id"))
    if target is None:
        fail(404, "Nothing to favourite")
    exists = [f for f in STATE["user_filters"] if f["_user_id"] == user["id"] and f["filter_type"] == b["filter_type"]
              and f["filter_id"] == b["filter_id"] and f["scope"] == b.get("scope")]
    if not exists:
        STATE["user_filters"].append(dict(target, id=next_id("user_filter"), _user_id=user["id"], scope=b.get("scope"),
                                          class_name="UserFilter", filter_type=b["filter_type"], filter_id=b["filter_id"]))
    return user_json(user)


@route("DELETE", "user_filters/{id}")
def remove_user_filter(req):
    from auth import user_json
    fid, user = req.pid(), req.user
    before = len(STATE["user_filters"])
    STATE["user_filters"][:] = [f for f in STATE["user_filters"] if not (f["id"] == fid and f["_user_id"] == user["id"])]
    if len(STATE["user_filters"]) == before:
        fail(404, "Filter not found")
    return user_json(user)


@route("GET", "filters")
def all_filters(req):
    """Filter values by kind, id -> name."""
    return {"clubs": {str(c["id"]): c["name"] for c in STATE["clubs"].values()},
            "instructors": {str(i["id"]): i["first_name"] + " " + i["last_name"] for i in STATE["instructors"].values()},
            "group_class_names": {str(c["id"]): c["name"] for c in STATE["class_names"].values()},
            "group_class_types": {str(t["id"]): t["name"] for t in STATE["class_types"].values()}}
