"""Stand-in backend, area: my schedule (user_schedules: reservations, waitlists, scheduled workouts and
coached sessions), calendar sync, coached-session slots and personal trainers. Part of stubs/server
(see server.py)."""
from datetime import datetime, timedelta, timezone

from server import STATE, fail, ids_param, next_id, now_ms, paged, route

FULL = "This class is currently full."


def load(state):
    state["user_schedules"] = {}
    state["removed_synced"] = []  # schedules deleted after being synced to a device calendar
    state["ccs_booked"] = {}      # slot id -> user schedule id


def _classes():
    import classes
    return classes


def entry(req, sid):
    s = STATE["user_schedules"].get(str(sid))
    if s is None or s["_user_id"] != req.user["id"]:
        fail(404, "Schedule entry not found")
    return s


def scheduled_json(s, user):
    kind, sid = s["scheduled_type"], s["scheduled_id"]
    if kind == "GroupClass":
        gc = STATE["group_classes"].get(sid)
        return gc and _classes().group_class_json(gc, user)
    if kind == "Stream":
        import workouts
        st = workouts.STREAMS().get(sid)
        return st and workouts.stream_json(st, user)
    if kind == "PtSessionSchedule":
        slot = ccs_slot(sid)
        return slot and pt_session_json(slot, s, user)
    if kind == "Tag":
        return {"id": sid, "class_name": "Tag", "name": s.get("_name") or "Activity", "score": None}
    return None


def schedule_json(s, user):
    out = {"id": s["id"], "scheduled": scheduled_json(s, user), "prompt": s.get("_prompt"),
           "scheduled_id": s["scheduled_id"], "scheduled_type": s["scheduled_type"], "location": s["location"],
           "start_int": s["start_int"], "stop_int": s["stop_int"],
           "formatted_time": None,
           "is_all_day": s["is_all_day"], "is_synced": s["is_synced"], "success": True,
           "message": (s.get("_prompt") or {}).get("message")}
    return out


def user_schedules(user):
    return [s for s in STATE["user_schedules"].values() if s["_user_id"] == user["id"]]


def add_entry(user, kind, sid, location, start, stop, all_day=False, prompt=None, **extra):
    s = {"id": str(next_id("user_schedule", 5000)), "_user_id": user["id"], "scheduled_type": kind,
         "scheduled_id": sid, "location": location, "start_int": start, "stop_int": stop,
         "is_all_day": all_day, "is_synced": False, "_prompt": prompt}
    s.update(extra)
    STATE["user_schedules"][s["id"]] = s
    return s


def remove_entry(s):
    STATE["user_schedules"].pop(s["id"], None)
    if s["is_synced"]:
        STATE["removed_synced"].append(s)


# ---------------------------------------------------------------- group classes

def reserve_class(user, b):
    classes = _classes()
    gc = classes.group_class(int(b.get("scheduled_id") or 0))
    t = gc["template"]
    if classes.user_entry(gc, user) is not None:
        fail(422, "This class is already in your schedule.")
    if gc["cancelled"]:
        fail(422, "This class was cancelled.")
    if "classes" not in user.get("permissions", []):
        fail(403, "Reserving classes is for members.", barrier=True)
    past = gc["end_int"] < now_ms()
    prompt, extra = None, {}
    if t["reservation_required"] and not past:
        if b.get("is_waitlist"):
            if classes.spots(gc) > 0:
                gc["reserved"].append(user["id"])
            else:
                gc["waitlist"].append(user["id"])
                extra["_waitlist_entry"] = next_id("waitlist_entry", 7000)
                prompt = {"title": "You're on the waitlist",
                          "message": "You are number %d on the waitlist." % len(gc["waitlist"])}
        elif classes.spots(gc) == 0:
            fail(500, FULL)
        else:
            gc["reserved"].append(user["id"])
        if prompt is None:
            prompt = {"title": "You're booked!", "message": "Your spot in %s is reserved."
                      % STATE["class_names"][t["class_name_id"]]["name"]}
        classes.publish(gc)
    s = add_entry(user, "GroupClass", gc["id"], b.get("location") or "club", gc["start_int"], gc["end_int"],
                  prompt=prompt, **extra)
    return s


def release_class(s):
    """Frees the seat or waitlist place; the first on the waitlist moves into a freed seat."""
    classes = _classes()
    gc = STATE["group_classes"].get(s["scheduled_id"])
    if gc is None:
        return
    uid = s["_user_id"]
    if uid in gc["waitlist"]:
        gc["waitlist"].remove(uid)
    elif uid in gc["reserved"]:
        gc["reserved"].remove(uid)
        if gc["waitlist"]:
            gc["reserved"].append(gc["waitlist"].pop(0))
    classes.publish(gc)


# ---------------------------------------------------------------- coached sessions (CCS)

def ccs_slot(slot_id):
    return slots().get(slot_id)


def slots():
    """Bookable coached-session slots over the next 14 days, from the trainers' daily times."""
    cache = STATE.get("_slots")
    if cache is not None:
        return cache
    import classes
    out, n = {}, 0
    today = datetime.now(timezone.utc).date()
    for offset in range(0, 15):
        day = today + timedelta(days=offset)
        for tmpl in STATE["ccs_slots"]:
            club = STATE["clubs"][tmpl["club_id"]]
            for hhmm in tmpl["times"]:
                n += 1
                start = classes.local_ms(club, day, hhmm)
                out[n] = {"id": n, "trainer_id": tmpl["trainer_id"], "club_id": tmpl["club_id"], "start_int": start,
                          "end_int": start + tmpl["duration"] * 60000, "duration": tmpl["duration"],
                          "session_type": tmpl["session_type"], "name": tmpl["name"]}
    STATE["_slots"] = out
    return out


def slot_json(slot, user=None):
    club = STATE["clubs"][slot["club_id"]]
    trainer = STATE["trainers"][slot["trainer_id"]]
    booked = STATE["ccs_booked"].get(slot["id"])
    mine = booked is not None and user is not None and STATE["user_schedules"].get(booked, {}).get("_user_id") == user["id"]
    return {"class_name": "CustomCoachingSession", "id": slot["id"], "appointment_type": slot["name"],
            "duration": str(slot["duration"]), "club_number": club["club_number"], "club_id": club["id"],
            "club_name": club["name"], "club_timezone": club["timezone"],
            "trainer_name": trainer["first_name"] + " " + trainer["last_name"], "trainer_id": trainer["id"],
            "start_int": slot["start_int"], "end_int": slot["end_int"],
            "status_code": "BOOKED" if mine else ("TAKEN" if booked else "OPEN"),
            "can_cancel_ccs": mine and slot["start_int"] - now_ms() > 12 * 3600000}


def pt_session_json(slot, s, user):
    import auth
    import clubs
    club = STATE["clubs"][slot["club_id"]]
    trainer = STATE["trainers"][slot["trainer_id"]]
    member = auth.member_of(user)
    member_json = auth.member_json(member) if member else {
        "class_name": "Member", "id": None, "first_name": user.get("first_name"), "last_name": user.get("last_name")}
    tz = _classes().tz(club["timezone"])
    fmt = lambda ms: datetime.fromtimestamp(ms / 1000, tz).strftime("%I:%M %p").lstrip("0")
    return {"id": slot["id"], "class_name": "PtSessionSchedule", "state": "booked", "club": clubs.club_json(club),
            "member": member_json, "session_name": slot["name"], "name": slot["name"],
            "formatted_time": fmt(slot["start_int"]), "end_formatted_time": fmt(slot["end_int"]),
            "session_id": slot["id"], "scheduled_int": slot["start_int"], "club_id": club["id"], "member_id": user["id"],
            "agreement_number": None, "session_type": slot["session_type"], "session_duration": slot["duration"],
            "trainer_member": {"class_name": "Member", "id": str(trainer["id"]), "first_name": trainer["first_name"],
                               "last_name": trainer["last_name"]},
            "trainer_id": trainer["id"], "user_schedule_id": int(s["id"]), "is_user_scheduled": True,
            "can_cancel_ccs": slot["start_int"] - now_ms() > 12 * 3600000}


def book_ccs(user, b):
    slot = ccs_slot(int(b.get("scheduled_id") or 0))
    if slot is None:
        fail(404, "Session not found")
    if not user.get("is_ccs_eligible") and "ccs" not in user.get("permissions", []):
        fail(403, "Coached sessions are for members.", barrier=True)
    if slot["id"] in STATE["ccs_booked"]:
        fail(422, "This time is no longer available.")
    old = b.get("old_appointment_id")
    if old:  # reschedule: the old booking is cancelled
        for sid in [k for k, v in STATE["ccs_booked"].items() if k == old]:
            s = STATE["user_schedules"].get(STATE["ccs_booked"].pop(sid))
            if s is not None:
                remove_entry(s)
    s = add_entry(user, "PtSessionSchedule", slot["id"], "club", slot["start_int"], slot["end_int"],
                  prompt={"title": "Session booked", "message": "See you at %s." % STATE["clubs"][slot["club_id"]]["name"]})
    STATE["ccs_booked"][slot["id"]] = s["id"]
    return s


@route("GET", "custom_coaching_sessions")
def list_ccs(req):
    start = req.int("start_int", now_ms())
    club_id, trainer_id = req.int("club_id"), req.int("trainer_id")
    out = [x for x in slots().values() if x["start_int"] >= start and x["id"] not in STATE["ccs_booked"]
           and (club_id is None or x["club_id"] == club_id) and (trainer_id is None or x["trainer_id"] == trainer_id)]
    return paged(req, [slot_json(x, req.user) for x in sorted(out, key=lambda x: x["start_int"])], per_page=100)


@route("GET", "custom_coaching_sessions/{id}")
def get_ccs(req):
    slot = ccs_slot(req.pid())
    if slot is None:
        fail(404, "Session not found")
    return slot_json(slot, req.user)


@route("GET", "personal_trainers")
def personal_trainers(req):
    import clubs
    items = list(STATE["trainers"].values())
    term = (req.arg("term") or "").lower()
    if term:
        items = [t for t in items if term in (t["first_name"] + " " + t["last_name"]).lower()]
    wanted = ids_param(req.arg("clubs"))
    if wanted:
        items = [t for t in items if t["club_id"] in wanted]
    return paged(req, [{"id": t["id"], "first_name": t["first_name"], "club": clubs.club_json(STATE["clubs"][t["club_id"]])}
                       for t in items], per_page=50)


# ---------------------------------------------------------------- user_schedules

@route("POST", "user_schedules")
def create_schedule(req):
    b, user = req.json, req.user
    kind = b.get("scheduled_type")
    if kind == "GroupClass":
        s = reserve_class(user, b)
    elif kind == "PtSessionSchedule":
        s = book_ccs(user, b)
    elif kind in ("Stream", "Tag"):
        if kind == "Stream":
            import workouts
            if workouts.STREAMS().get(b.get("scheduled_id")) is None:
                fail(404, "Workout not found")
        start, stop = b.get("start_int"), b.get("stop_int")
        if not start:
            fail(422, "A start time is required")
        if stop is not None and stop < start:
            fail(422, "The end is before the start")
        s = add_entry(user, kind, b.get("scheduled_id"), b.get("location") or "home", start, stop or start + 1800000,
                      all_day=bool(b.get("is_all_day")))
    else:
        fail(422, "Unknown scheduled_type")
    return schedule_json(s, user)


def _list(req, items):
    user = req.user
    start, stop = req.int("start_int"), req.int("stop_int")
    if start is not None:
        items = [s for s in items if s["start_int"] >= start or (s["is_all_day"] and s["stop_int"] >= start)]
    if stop is not None:
        items = [s for s in items if s["start_int"] <= stop]
    if req.arg("allow_all_day") == "0":
        items = [s for s in items if not s["is_all_day"]]
    if req.int("individualized_sessions") == 1:
        items = [s for s in items if s["scheduled_type"] == "PtSessionSchedule"]
        kind = req.arg("session_type")
        if kind:
            items = [s for s in items if (ccs_slot(s["scheduled_id"]) or {}).get("session_type") == kind]
    items.sort(key=lambda s: s["start_int"], reverse=(req.arg("sort") or "").endswith("-desc"))
    return paged(req, [schedule_json(s, user) for s in items])


def teaching(user):
    """An instructor's own classes, as schedule entries of the trainer day view."""
    iid = user.get("instructor_id")
    if iid is None:
        return []
    return [{"id": "T%d" % g["id"], "_user_id": user["id"], "scheduled_type": "GroupClass", "scheduled_id": g["id"],
             "location": "club", "start_int": g["start_int"], "stop_int": g["end_int"], "is_all_day": False,
             "is_synced": False} for g in STATE["group_classes"].values() if g["template"]["instructor_id"] == iid]


@route("GET", "user_schedules")
def list_schedules(req):
    return _list(req, user_schedules(req.user) + teaching(req.user))


@route("GET", "user_schedules/{id}")
def get_schedule(req):
    return schedule_json(entry(req, req.params["id"]), req.user)


@route("PUT", "user_schedules/sync")
def sync_calendar(req):
    user = req.user
    ident = req.json.get("calendar_ident")
    if not ident:
        fail(422, "calendar_ident is required")
    wanted = ids_param(req.json.get("user_schedule_ids"))
    additions = []
    for s in user_schedules(user):
        if s["start_int"] >= now_ms() and (not wanted or int(s["id"]) in wanted) and not s["is_synced"]:
            s.update(is_synced=True, _calendar=ident)
            additions.append(s)
    removals = [s for s in STATE["removed_synced"] if s["_user_id"] == user["id"]]
    STATE["removed_synced"][:] = [s for s in STATE["removed_synced"] if s["_user_id"] != user["id"]]
    return {"additions": [schedule_json(s, user) for s in additions],
            "removals": [schedule_json(s, user) for s in removals],
            "scheduled_count": sum(1 for s in user_schedules(user) if s["start_int"] >= now_ms())}


@route("PUT", "user_schedules/{id}")
def update_schedule(req):
    s, b = entry(req, req.params["id"]), req.json
    if "calendar_ident" in b:  # sync one entry to a device calendar
        s.update(is_synced=bool(b.get("is_synced", True)), _calendar=b["calendar_ident"])
    else:
        if s["scheduled_type"] not in ("Stream", "Tag") and (b.get("start_int") or b.get("stop_int")):
            fail(422, "Class and session times can't be changed")
        for key in ("start_int", "stop_int", "location"):
            if b.get(key) is not None:
                s[key] = b[key]
        if s["stop_int"] < s["start_int"]:
            fail(422, "The end is before the start")
    return schedule_json(s, req.user)


@route("DELETE", "user_schedules/{id}")
def delete_schedule(req):
    s = entry(req, req.params["id"])
    out = schedule_json(s, req.user)
    if s["scheduled_type"] == "GroupClass":
        release_class(s)
    if s["scheduled_type"] == "PtSessionSchedule":
        STATE["ccs_booked"].pop(s["scheduled_id"], None)
    remove_entry(s)
    out["scheduled"] = scheduled_json(s, req.user) if out["scheduled"] else None
    return out


@route("DELETE", "gx_waitlist_entries/{id}")
def leave_waitlist(req):
    wid, user = req.pid(), req.user
    for s in user_schedules(user):
        if s.get("_waitlist_entry") == wid or (int(s["id"]) == wid and s["scheduled_type"] == "GroupClass"):
            gc = STATE["group_classes"].get(s["scheduled_id"])
            if gc is None or user["id"] not in gc["waitlist"]:
                break
            release_class(s)
            remove_entry(s)
            # ClassEntryResult's names are Gson annotations, which Moshi does not read: it reads the property names
            return {"className": "GxWaitlistEntry", "id": wid, "groupClassId": gc["id"], "userId": user["id"]}
    fail(404, "Waitlist entry not found")


# ---------------------------------------------------------------- device calendars

@route("POST", "user_calendars")
def create_calendar(req):
    user, b = req.user, req.json
    if not b.get("calendar_ident"):
        fail(422, "calendar_ident is required")
    cal = {"calendar_ident": b["calendar_ident"], "calendar_label": b.get("calendar_label")}
    user["user_calendars"] = [c for c in user.get("user_calendars", []) if c["calendar_ident"] != cal["calendar_ident"]] + [cal]
    return cal


@route("DELETE", "user_calendars/{id}")
def delete_calendar(req):
    user, ident = req.user, req.params["id"]
    found = [c for c in user.get("user_calendars", []) if c["calendar_ident"] == ident]
    if not found:
        fail(404, "Calendar not found")
    user["user_calendars"] = [c for c in user["user_calendars"] if c["calendar_ident"] != ident]
    for s in user_schedules(user):
        if s.get("_calendar") == ident:
            s.update(is_synced=False, _calendar=None)
    return found[0]
