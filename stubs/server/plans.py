"""Stand-in backend, area: plans (catalogue, collections, join questions, user plans and their tasks,
trainer codes). Part of stubs/server (see server.py)."""
from datetime import date, datetime, timedelta, timezone

from server import BASE, STATE, fail, ids_param, media_url, next_id, now_ms, paged, route, seed


def load(state):
    data = seed("plans")
    state["plans_seed"] = data
    state["plans"] = {p["id"]: p for p in data["plans"]}
    state["user_plans"] = {}


def all_plans():
    return sorted(STATE["plans"].values(), key=lambda p: p["priority"])


def plan(pid):
    p = STATE["plans"].get(pid)
    if p is None:
        fail(404, "Plan not found")
    return p


FAVORITES_COLLECTION, COMPLETED_COLLECTION = 6564, 6565  # the app's "favorite_plans" / "completed_plans" tiles


def collection_ids():
    return {c["id"] for c in STATE["plans_seed"]["collections"]} | {COMPLETED_COLLECTION}


def completed_user_plans(user):
    return sorted((up for up in STATE["user_plans"].values() if up["user_id"] == user["id"] and up["is_completed"]),
                  key=lambda up: -(up.get("completed_int") or 0))


def plan_collections_json(user):
    """The favourites and completed tiles of "your_plans"; the app counts favourites itself."""
    return [{"class_name": "Collection", "id": FAVORITES_COLLECTION, "name": "Favorites", "ruleset": "favorite_plans",
             "icon": media_url("image.png"), "filtered_results_count": 0},
            {"class_name": "Collection", "id": COMPLETED_COLLECTION, "name": "Completed", "ruleset": "completed_plans",
             "icon": media_url("image.png"), "filtered_results_count": len(completed_user_plans(user))}]


def goal_tag(gid, count=None):
    g = next(g for g in STATE["plans_seed"]["goals"] if g["id"] == gid)
    return {"id": g["id"], "name": g["name"], "label": g["name"], "tag_group_id": 80, "icon": g["icon"],
            "poster": media_url("image.png"), "count": None if count is None else str(count)}


def active_plan(user):
    for up in STATE["user_plans"].values():
        if up["user_id"] == user["id"] and up["is_active"]:
            return up
    return None


def allowed(p, user):
    return not p.get("premium") or "plans" in (user or {}).get("permissions", [])


def plan_json(p, user=None):
    up = active_plan(user) if user else None
    enrolled = up is not None and up["plan_id"] == p["id"]
    total = p["weeks"] * p["per_week"]
    return {"class_name": "Plan", "id": p["id"], "name": p["name"], "description": p["description"],
            "display_duration": "%d weeks" % p["weeks"], "what_to_expect": p["what_to_expect"],
            "poster": media_url("image.png"), "thumbnail": media_url("image.png"), "equipment_required": p["equipment"],
            "is_allowed": allowed(p, user), "is_published": True, "applied_proficiency_label": p["proficiency"],
            "is_fitplan": False, "favoriteElementType": "Plan", "url": BASE["url"] + "web/plans/%d" % p["id"],
            "priority": p["priority"], "duration_seconds": 1800, "is_equipment_required": bool(p["equipment"]),
            "publisher": "Club Studio", "weeks_available": str(p["weeks"]), "is_premium": bool(p.get("premium")),
            "is_fixed_days": False, "builder_flow": "questions", "is_24_smart_start": False, "is_smartstart": False,
            "is_club": p["is_club"], "total_plan_days": p["weeks"] * 7,
            "completed_workouts": sum(1 for t in up["tasks"] if t["is_completed"]) if enrolled else 0,
            "total_workouts": total, "is_user_enrolled": enrolled, "user_plan_id": up["id"] if enrolled else None,
            "user_plan_day": (date.today() - up["start"]).days + 1 if enrolled else None,
            "tags": [goal_tag(p["goal"])], "permissions": ["plans"] if p.get("premium") else ["workouts", "plans"],  # any one lets a user join
            "barrier_type": None if allowed(p, user) else "premium"}


def plan_result_json(p, user):
    return {"id": str(p["id"]), "name": p["name"], "class_name": "Plan", "url": "plans/%d" % p["id"],
            "total_enrolled": sum(1 for up in STATE["user_plans"].values() if up["plan_id"] == p["id"]),
            "user_enrolled_int": None, "total_plan_days": p["weeks"] * 7, "description": p["description"],
            "poster": media_url("image.png"), "priority": p["priority"], "is_published": True, "is_popular": p["priority"] == 1,
            "is_new": False, "is_user_enrolled": bool(user and (active_plan(user) or {}).get("plan_id") == p["id"]),
            "is_user_authorized": allowed(p, user)}


# ---------------------------------------------------------------- tasks and schedule

def task_target_json(t, user):
    if t["task_type"] == "Stream":
        import workouts
        st = workouts.STREAMS().get(t["task_id"])
        return st and workouts.stream_json(st, user, False)
    if t["task_type"] == "GroupClass":
        import classes
        gc = STATE["group_classes"].get(t["task_id"])
        return gc and classes.group_class_json(gc, user)
    if t["task_type"] == "Tag":
        ct = next((c for c in STATE["class_types"].values() if c["tag_id"] == t["task_id"]), None)
        return {"class_name": "Tag", "id": t["task_id"], "name": ct["name"] if ct else "Class", "label": ct["name"] if ct else None}
    return None


def task_json(t, up, user):
    name = (task_target_json(t, user) or {}).get("name") or "Activity"
    day = (t["date"] - up["start"]).days
    return {"class_name": "UserPlanTask", "id": t["id"], "name": name, "week": day // 7 + 1, "day": day % 7 + 1,
            "position": t["position"], "overall_plan_day": day + 1, "duration_seconds": "1800",
            "is_completed": t["is_completed"], "completed_int": str(t["completed_int"]) if t["completed_int"] else None,
            "user_plan_id": str(up["id"]), "plan_id": up["plan_id"], "plan_task_id": t["id"], "is_replaceable": True,
            "is_24_smart_start": False, "is_time_set": t.get("task_int") is not None, "display_theme": t.get("theme"),
            "task_date": t["date"].isoformat(), "task_type": t["task_type"], "task_id": t["task_id"],
            "task_int": t.get("task_int"), "is_club": t.get("is_club", False), "is_gx_class": t["task_type"] != "Stream",
            "task": task_target_json(t, user)}


def weeks_json(up, user):
    weeks = []
    for w in range(up["weeks"]):
        days = []
        for d in range(7):
            day = up["start"] + timedelta(days=w * 7 + d)
            tasks = sorted((t for t in up["tasks"] if t["date"] == day), key=lambda t: t["position"])
            days.append({"day": w * 7 + d + 1, "day_str": day.isoformat(), "day_of_week": day.strftime("%A"),
                         "is_rest_day": not tasks, "tasks": [task_json(t, up, user) for t in tasks]})
        weeks.append({"week": w + 1, "days": days})
    return weeks


def make_tasks(p, start, weeks, days, with_classes):
    tasks, n = [], 0
    for w in range(weeks):
        for d in range(7):
            day = start + timedelta(days=w * 7 + d)
            if day.isoweekday() not in days:
                continue
            if with_classes and p["class_tags"] and n % 3 == 2:
                kind, tid = "Tag", p["class_tags"][0]
            else:
                kind, tid = "Stream", p["streams"][n % len(p["streams"])]
            tasks.append({"id": next_id("plan_task", 9500), "date": day, "position": 0, "task_type": kind, "task_id": tid,
                          "is_completed": False, "completed_int": None, "is_club": p["is_club"]})
            n += 1
    return tasks


def user_plan_json(up, user):
    p = STATE["plans"][up["plan_id"]]
    done = sum(1 for t in up["tasks"] if t["is_completed"])
    days = up["weeks"] * 7
    passed = max(0, min(days, (date.today() - up["start"]).days))
    start_ms = int(datetime(up["start"].year, up["start"].month, up["start"].day, tzinfo=timezone.utc).timestamp() * 1000)
    completed = [t["completed_int"] for t in up["tasks"] if t["completed_int"]]
    return {"class_name": "UserPlan", "id": up["id"], "user_id": user["id"], "name": p["name"],
            "custom_name": up.get("custom_name"), "trainer_code": up.get("trainer_code"), "is_planbuilder": False, "timezone": user.get("timezone"),
            "plan_id": p["id"], "plan": plan_json(p, user), "last_completed_day": None,
            "last_completed_int": max(completed) if completed else None, "start_int": start_ms,
            "start_date": up["start"].isoformat(), "start_sec": str(start_ms // 1000), "goal": up.get("goal"),
            "plan_minutes": "30", "weeks": up["weeks"], "workouts_per_week": len(up["days"]),
            "workout_days": "|".join(str(d) for d in up["days"]), "workout_gym_days": "|".join(str(d) for d in up["days"]),
            "motivation": None, "completed_int": up.get("completed_int"), "is_completed": up["is_completed"],
            "is_active": up["is_active"], "is_include_classes": up["with_classes"], "is_24_smart_start": False,
            "is_joined_from_register": False, "feedback_text": up.get("feedback_text"), "is_liked": None,
            "created_int": up["created_int"], "completed_workouts": done, "total_workouts": len(up["tasks"]),
            "number_of_days": days, "days_left": days - passed, "days_percent": passed * 100 // days if days else 0,
            "workout_completion_percent": done * 100 // len(up["tasks"]) if up["tasks"] else 0,
            "user_plan_task_ids": [t["id"] for t in up["tasks"]], "week_objects": weeks_json(up, user),
            "is_expired": passed >= days, "poster": media_url("image.png"), "thumbnail": media_url("image.png"),
            **{k: up.get(k) for k in ("is_quit_too_hard", "is_quit_too_easy", "is_quit_injured", "is_quit_no_time",
                                      "is_quit_bad_workouts")}}


def resolve_stream(t, up):
    """A Stream task named by theme (e.g. "cardio") or by an id this catalogue lacks gets a matching workout."""
    import workouts
    if t["task_type"] != "Stream" or t["task_id"] in workouts.STREAMS():
        return
    theme = (t.get("theme") or "").lower().replace("_", " ")
    tags = {tid for tid, tag in STATE["tags"].items() if theme and (theme in tag["name"].lower() or tag["name"].lower() in theme)}
    match = [sid for sid, st in sorted(workouts.STREAMS().items()) if tags & set(st["tags"])]
    t["task_id"] = match[0] if match else STATE["plans"][up["plan_id"]]["streams"][0]


def user_plan(req, upid):
    up = STATE["user_plans"].get(upid)
    if up is None or up["user_id"] != req.user["id"]:
        fail(404, "Plan not found")
    return up


def find_task(req, tid):
    for up in STATE["user_plans"].values():
        if up["user_id"] == req.user["id"]:
            for t in up["tasks"]:
                if t["id"] == tid:
                    return up, t
    fail(404, "Task not found")


def parse_day(value, fallback=None):
    if value is None:
        return fallback
    if isinstance(value, (int, float)) or str(value).isdigit():
        return datetime.fromtimestamp(int(value) / 1000, timezone.utc).date()
    for fmt in ("%Y-%m-%d", "%m-%d-%Y", "%m/%d/%Y"):  # the preview sends MM-dd-yyyy
        try:
            return datetime.strptime(str(value)[:10], fmt).date()
        except ValueError:
            pass
    fail(422, "Invalid date " + str(value))


def parse_days(value, default):
    days = sorted(d for d in ids_param(str(value) if value is not None else "") if 1 <= d <= 7)
    return days or default


# ---------------------------------------------------------------- routes

@route("GET", "plans/summary")
def plans_summary(req):
    user = req.user
    up = active_plan(user)
    counts = {g["id"]: sum(1 for p in STATE["plans"].values() if p["goal"] == g["id"]) for g in STATE["plans_seed"]["goals"]}
    mine = [user_plan_json(up, user)] if up else []
    goal = user.get("primary_goal")
    featured = [p for p in all_plans() if goal is None or goal_tag(p["goal"])["name"].lower().replace(" ", "_") == goal] or all_plans()
    return {"components": [
        {"ident": "your_plans", "elements": mine + plan_collections_json(user)},
        {"ident": "featured_plans", "elements": [plan_json(p, user) for p in featured], "tag_id": str(featured[0]["goal"])},
        {"ident": "goals", "elements": [goal_tag(g, counts[g]) for g in counts]},
    ]}


@route("GET", "plans")
def list_plans(req):
    items = all_plans()
    term = (req.arg("term") or "").lower()
    if term:
        items = [p for p in items if term in (p["name"] + " " + p["description"]).lower()]
    goals = ids_param((req.arg("tagfilters") or "").replace("-", ","))
    if goals:
        items = [p for p in items if p["goal"] in goals]
    return paged(req, [plan_json(p, req.user) for p in items], per_page=50)


@route("GET", "plans/{id}")
def get_plan(req):
    return plan_json(plan(req.pid()), req.user)


def collection_items(req, cid):
    user = req.user
    if cid == COMPLETED_COLLECTION:
        return paged(req, [user_plan_json(up, user) for up in completed_user_plans(user)], per_page=50)
    c = next(c for c in STATE["plans_seed"]["collections"] if c["id"] == cid)
    items = []
    for pid in c["plans"]:  # a plan the user follows shows as the user plan, others as plan cards
        up = active_plan(user)
        items.append(user_plan_json(up, user) if up and up["plan_id"] == pid else
                     {"class_name": "UserPlan", "id": 0, "plan_id": pid, "name": STATE["plans"][pid]["name"],
                      "plan": plan_json(STATE["plans"][pid], user), "poster": media_url("image.png")})
    return paged(req, items, per_page=50)


@route("GET", "plan_questions/{id}")
def plan_questions(req):
    p = plan(req.pid())
    screens = STATE["plans_seed"]["questions"]  # "body" lists the answers the join request carries
    return {"is_fitplan": False, "body": [q["ident"] for q in screens], "screens": screens}


@route("POST", "user_plans/preview")
def preview(req):
    b, user = req.json, req.user
    p = plan(int(b.get("plan_id") or 0))
    start = parse_day(b.get("start_date"), date.today())
    weeks = int(b.get("weeks") or 1)
    up = {"id": 0, "plan_id": p["id"], "start": start, "weeks": weeks,
          "tasks": make_tasks(p, start, weeks, parse_days(b.get("workout_days"), [1, 3, 5]), bool(b.get("is_include_classes", True)))}
    return {"is_allowed": allowed(p, user), "week_objects": weeks_json(up, user)}


@route("POST", "user_plans")
def join_plan(req):
    b, user = req.json, req.user
    p = plan(int(b.get("plan_id") or 0))
    if not allowed(p, user):
        fail(403, "This plan is for members.", barrier=True)
    code = b.get("trainer_code")
    if code and code not in STATE["plans_seed"]["trainer_codes"]:
        fail(422, "That trainer code is not valid.")
    start = parse_day(b.get("start_date"), date.today())
    if start < date.today() - timedelta(days=1):
        fail(422, "The start date is in the past.")
    current = active_plan(user)
    if current is not None:  # joining another plan ends the current one
        current["is_active"] = False
    weeks = int(b.get("weeks") or p["weeks"])
    days = parse_days(b.get("workout_days"), [1, 3, 5][:p["per_week"]] if p["per_week"] <= 3 else [1, 2, 4, 5])
    with_classes = b.get("is_include_classes") not in (False, "no", "0", 0)
    up = {"id": next_id("user_plan", 9000), "user_id": user["id"], "plan_id": p["id"], "start": start, "weeks": weeks,
          "days": days, "with_classes": with_classes, "custom_name": b.get("custom_name"), "goal": b.get("goal"), "trainer_code": code,
          "is_active": True, "is_completed": False, "created_int": now_ms(),
          "tasks": make_tasks(p, start, weeks, days, with_classes)}
    STATE["user_plans"][up["id"]] = up
    return user_plan_json(up, user)


@route("GET", "user_plans")
def my_user_plans(req):
    user = req.user
    items = sorted((up for up in STATE["user_plans"].values() if up["user_id"] == user["id"]),
                   key=lambda up: (not up["is_active"], -up["created_int"]))
    return paged(req, [user_plan_json(up, user) for up in items])


@route("GET", "user_plans/{id}")
def get_user_plan(req):
    return user_plan_json(user_plan(req, req.pid()), req.user)


@route("PUT", "user_plans/{id}")
def edit_user_plan(req):
    up, b = user_plan(req, req.pid()), req.json
    quit_keys = ("is_quit_too_hard", "is_quit_too_easy", "is_quit_injured", "is_quit_no_time", "is_quit_bad_workouts")
    if any(k in b for k in quit_keys) or "feedback_text" in b:
        for k in quit_keys:
            up[k] = bool(b.get(k))
        up["feedback_text"] = b.get("feedback_text")
        up["is_active"] = False
    if b.get("is_completed"):
        up.update(is_completed=True, is_active=False, completed_int=now_ms())
    return user_plan_json(up, req.user)


@route("DELETE", "user_plans/{id}")
def quit_plan(req):
    up = user_plan(req, req.pid())
    up["is_active"] = False
    return None


@route("PUT", "user_plan_tasks/{id}")
def edit_task(req):
    up, t = find_task(req, req.pid())
    b = req.json
    if b.get("is_completed") is not None:
        t["is_completed"] = bool(b["is_completed"])
        t["completed_int"] = now_ms() if t["is_completed"] else None
    if b.get("task_type"):
        t["task_type"] = b["task_type"]
        if b.get("task_id") is not None:
            t["task_id"] = int(b["task_id"])
        t.update(is_completed=False, completed_int=None)
    elif b.get("replace") or (b.get("is_gx_class") is False and t["task_type"] != "Stream"):
        # "Replace activity" swaps in the plan's next workout; "do a non-class workout" turns a class into one
        streams = STATE["plans"][up["plan_id"]]["streams"]
        current = streams.index(t["task_id"]) if t["task_type"] == "Stream" and t["task_id"] in streams else -1
        t.update(task_type="Stream", task_id=streams[(current + 1) % len(streams)], is_completed=False, completed_int=None)
    if b.get("task_date") or b.get("task_int"):  # moved to another day
        t["date"] = parse_day(b.get("task_date") or b.get("task_int"), t["date"])
        t["task_int"] = b.get("task_int")
    for key in ("is_club", "theme"):
        if b.get(key) is not None:
            t[key] = b[key]
    resolve_stream(t, up)
    if task_target_json(t, req.user) is None:
        fail(422, "Unknown activity")
    return task_json(t, up, req.user)


@route("POST", "user_plan_tasks")
def create_task(req):
    b = req.json
    up = user_plan(req, int(b.get("user_plan_id") or 0))
    day = parse_day(b.get("task_date") or b.get("task_int"))
    if day is None:
        fail(422, "A task date is required")
    t = {"id": next_id("plan_task", 9500), "date": day, "task_type": b.get("task_type") or "Stream",
         "task_id": int(b.get("task_id") or 0), "is_completed": False, "completed_int": None,
         "position": sum(1 for x in up["tasks"] if x["date"] == day), "is_club": bool(b.get("is_club")),
         "theme": b.get("theme"), "task_int": b.get("task_int")}
    resolve_stream(t, up)
    if task_target_json(t, req.user) is None:
        fail(422, "Unknown activity")
    up["tasks"].append(t)
    return task_json(t, up, req.user)


@route("DELETE", "user_plan_tasks/{id}")
def rest_day(req):
    up, t = find_task(req, req.pid())
    out = task_json(t, up, req.user)
    up["tasks"].remove(t)
    return out


@route("POST", "user_onboarders")
def trainer_code(req):
    code = (req.json.get("code") or req.json.get("trainer_code") or next(iter(req.json.values()), "")).strip().upper()
    if code not in STATE["plans_seed"]["trainer_codes"]:
        return {"error": "That trainer code is not valid."}
    req.user["trainer_code"] = code
    return {"error": None}
