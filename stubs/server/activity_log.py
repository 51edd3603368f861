"""Stand-in backend, area: activity logging (workout_history, batch logging, activity types).
Named activity_log rather than logging so it does not hide Python's own logging module.
Part of stubs/server (see server.py)."""
import uuid

from server import STATE, fail, next_id, now_ms, paged, route, seed

SOURCES_WITH_CLASS = ("class", "pt_session", "live_schedule")


def load(state):
    state["activity_types"] = seed("activities")["activity_types"]
    state["history"] = {}
    state["feedbacks"] = []
    # the seeded member attended a class yesterday, so there is something to rate
    import schedule
    past = [g for g in state["group_classes"].values() if g["template"]["club_id"] == 1
            and now_ms() - 2 * 86400000 < g["end_int"] < now_ms() - 3600000]
    if past:
        gc = past[-1]
        gc["reserved"].append(1)
        schedule.add_entry(state["users"][1], "GroupClass", gc["id"], "club", gc["start_int"], gc["end_int"])


def types_flat():
    for parent in STATE["activity_types"]:
        yield parent, None
        for sub in parent["subtypes"]:
            yield sub, parent


def activity_type(tid):
    for t, parent in types_flat():
        if t["id"] == tid:
            return t, parent
    return None, None


def type_json(t, parent=None, tree=False):
    mets = t["mets"]
    out = {"class_name": "WorkoutActivityType", "id": t["id"], "name": t["name"], "position": t.get("position"),
           "parent_id": parent["id"] if parent else None, "mets_low": mets[0], "mets_moderate": mets[1], "mets_high": mets[2],
           "is_class_selector": bool(t.get("class_selector") or (parent or {}).get("class_selector")),
           "is_exercise_selector": bool(t.get("exercise_selector")),
           "subtype_ids": [s["id"] for s in t.get("subtypes", [])]}
    if tree:
        out["subtypes"] = [type_json(s, t) for s in t.get("subtypes", [])]
    return out


def calories(user, tid, intensity, seconds):
    """MET x weight (kg) x hours; intensity as the app's ids: 2 low, 3 moderate, 4 high; weight in pounds."""
    t, parent = activity_type(tid)
    mets = (t or {"mets": [3.0, 5.0, 7.0]})["mets"][max(2, min(4, intensity or 3)) - 2]
    return int(round(mets * float(user.get("weight") or 154) * 0.45359237 * seconds / 3600.0))


def history_json(h, user):
    import classes
    import workouts
    out = {k: v for k, v in h.items() if not k.startswith("_")}
    t, parent = activity_type(h.get("workout_activity_type_id"))
    out.update(class_name="WorkoutHistory", workout_activity_type=type_json(t, parent) if t else None,
               workout_activity_type_parent_id=(parent or t or {}).get("id") if t else None,
               completed_seconds=(h["stop_int"] - h["start_int"]) // 1000 if h.get("stop_int") else None,
               calories_burned=h.get("manual_calories") or h.get("_calories"), club_review_url=None, group_class=None,
               pt_session_burn=None, live_schedule=None, url=None)
    gc = STATE["group_classes"].get(h.get("group_class_id"))
    if gc is not None:
        g = classes.group_class_json(gc, user)
        out["group_class"] = {"id": g["id"], "name": g["name"], "instructors": g["instructors"], "club_name": g["club_name"],
                              "club_number": str(g["club_number"]), "club_full_address": g["club_full_address"]}
        out["club_id"] = g["club_id"]
        out["club_review_url"] = "https://reviews.example/clubs/%d" % g["club_id"]
    if h.get("stream_id") and h["stream_id"] in workouts.STREAMS():
        out.setdefault("name", workouts.STREAMS()[h["stream_id"]]["name"])
    return out


def exercises_of(body):
    out = []
    for e in body.get("exercises") or []:
        sets = [{k: s.get(k) for k in ("reps", "resist_units", "resist_number", "duration_unit", "duration_number")}
                for s in e.get("sets") or []]
        if not e.get("name"):
            fail(422, "Every exercise needs a name")
        out.append({"name": e["name"], "poster": e.get("poster"), "sets": sets})
    return out


def apply_request(h, b, user):
    for key in ("start_int", "stop_int", "notes", "intensity", "workout_activity_type_id", "group_class_name_id",
                "is_ratings_seen", "stream_id", "source_app", "name"):
        if key in b and b[key] is not None:
            h[key] = b[key]
    if "manual_calories" in b:
        mc = b["manual_calories"]
        h["manual_calories"] = int(mc) if str(mc).strip().isdigit() else None
    if "exercises" in b:
        h["exercises"] = exercises_of(b)
        h["total_sets"] = sum(len(e["sets"]) for e in h["exercises"])
        h["total_reps"] = sum(s.get("reps") or 0 for e in h["exercises"] for s in e["sets"])
    if not h.get("start_int") or not h.get("stop_int"):
        fail(422, "Start and end times are required")
    if h["stop_int"] <= h["start_int"]:
        fail(422, "The activity must end after it starts")
    if h["start_int"] > now_ms() + 60000:
        fail(422, "An activity can't be logged in the future")
    if h.get("workout_activity_type_id") is not None and activity_type(h["workout_activity_type_id"])[0] is None:
        fail(422, "Unknown activity type")
    if h.get("group_class_name_id") and not h.get("name"):
        h["name"] = STATE["class_names"].get(h["group_class_name_id"], {}).get("name")
    if not h.get("name") and h.get("workout_activity_type_id"):
        h["name"] = activity_type(h["workout_activity_type_id"])[0]["name"]
    h["_calories"] = calories(user, h.get("workout_activity_type_id"), h.get("intensity"), (h["stop_int"] - h["start_int"]) / 1000)
    return h


def new_history(user, source, **fields):
    h = {"id": next_id("history", 3000), "user_id": user["id"], "source": source, "source_app": "24go", "uuid": str(uuid.uuid4()),
         "is_ratings_seen": False, "club_id": None, "workout_display_type": "list" if source == "manual" else source}
    h.update(fields)
    return h


def log_finished_workout(user, w, st):
    """A finished workout (PUT /workouts/{id} action finish) lands in the history."""
    stop = now_ms()
    start = w.get("started_int") or stop - (w.get("completed_seconds") or w["duration_seconds"]) * 1000
    level = st["intensity"] + 1  # a stream's levels 1-3 as the log's intensity ids 2-4
    h = new_history(user, "stream", name=st["name"], stream_id=st["id"], workout_id=w["id"], start_int=start, stop_int=stop,
                    workout_activity_type_id=101 if st["format"] == "list" else 121, intensity=level,
                    average_heart_rate=w.get("average_heart_rate"), manual_calories=w.get("calories_burned"))
    h["_calories"] = calories(user, h["workout_activity_type_id"], level, (stop - start) / 1000)
    STATE["history"][h["id"]] = h


def attended_classes(user):
    """Classes in the user's schedule that have ended become history entries (source class)."""
    logged = {h.get("user_schedule_id") for h in STATE["history"].values()}
    for s in list(STATE["user_schedules"].values()):
        if s["_user_id"] == user["id"] and s["scheduled_type"] == "GroupClass" and s["stop_int"] < now_ms() \
                and int(s["id"]) not in logged:
            gc = STATE["group_classes"].get(s["scheduled_id"])
            if gc is None or gc["cancelled"]:
                continue
            name_id = gc["template"]["class_name_id"]
            h = new_history(user, "class", name=STATE["class_names"][name_id]["name"], group_class_id=gc["id"],
                            group_class_name_id=name_id, user_schedule_id=int(s["id"]), start_int=gc["start_int"],
                            stop_int=gc["end_int"], workout_activity_type_id=3, intensity=3)
            h["_calories"] = calories(user, 3, 3, (gc["end_int"] - gc["start_int"]) / 1000)
            STATE["history"][h["id"]] = h


def my_history(req, hid):
    h = STATE["history"].get(hid)
    if h is None or h["user_id"] != req.user["id"]:
        fail(404, "Activity not found")
    return h


@route("GET", "workout_history")
def list_history(req):
    user = req.user
    attended_classes(user)
    items = [h for h in STATE["history"].values() if h["user_id"] == user["id"]]
    if req.arg("source"):
        items = [h for h in items if h["source"] == req.arg("source")]
    if req.arg("sources"):
        wanted = set(req.arg("sources").split("|"))
        items = [h for h in items if h["source"] in wanted]
    if req.int("stop_lt") is not None:
        items = [h for h in items if h["stop_int"] < req.int("stop_lt")]
    if req.int("stop_gt") is not None:
        items = [h for h in items if h["stop_int"] > req.int("stop_gt")]
    if req.int("completed_stop") is not None:
        items = [h for h in items if h["stop_int"] <= req.int("completed_stop")]
    if req.arg("is_ratings_seen") is not None:
        seen = req.bool("is_ratings_seen")
        items = [h for h in items if bool(h.get("is_ratings_seen")) == seen]
    items.sort(key=lambda h: -h["start_int"])
    return paged(req, [history_json(h, user) for h in items], per_page=10)


@route("POST", "workout_history")
def log_workout(req):
    user = req.user
    b = req.json
    source = b.get("source") or ("class" if b.get("group_class_name_id") else "manual")
    h = apply_request(new_history(user, source), b, user)
    STATE["history"][h["id"]] = h
    return history_json(h, user)


@route("POST", "workout_history/batch")
def log_batch(req):
    user = req.user
    items = req.json.get("workouts") or []
    if not items:
        fail(422, "No workouts to log")
    made = [apply_request(new_history(user, b.get("source") or "manual"), b, user) for b in items]
    for h in made:  # all or nothing: checked above before any is stored
        STATE["history"][h["id"]] = h
    return {"total": len(made), "results": [history_json(h, user) for h in made]}


@route("GET", "workout_history/{id}")
def get_history(req):
    return history_json(my_history(req, req.pid()), req.user)


@route("PUT", "workout_history/{id}")
def update_history(req):
    h = my_history(req, req.pid())
    updated = apply_request(dict(h), req.json, req.user)
    h.update(updated)
    return history_json(h, req.user)


@route("GET", "workout_activity_types")
def activity_types(req):
    tree = req.arg("tree") == "1"
    items = [type_json(t, None, tree) for t in STATE["activity_types"]] if tree else \
        [type_json(t, p) for t, p in types_flat()]
    return paged(req, items, per_page=20)
