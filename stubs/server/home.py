"""Stand-in backend, area: the home tab and dashboard start (user notifications, activity feedback,
user favorites). Part of stubs/server (see server.py)."""
from server import STATE, fail, media_url, next_id, now_ms, paged, route

NOTIFICATIONS = [("feedback_ratings", "Rate your activities", "Ask me how a class or session went"),
                 ("class_reminders", "Class reminders", "Remind me before a reserved class")]


def load(state):
    state["favorites"] = []


@route("GET", "user_notifications")
def user_notifications(req):
    user = req.user
    settings = user.setdefault("notification_settings", {})
    return {"mobile": [{"ident": i, "label": l, "description": d, "is_sending": settings.get(i, True)}
                       for i, l, d in NOTIFICATIONS]}


@route("POST", "user_feedbacks")
def user_feedbacks(req):
    b, user = req.json, req.user
    for key in ("workout_history_id", "question", "rating", "review_type", "feedback", "is_feedback_public"):
        if key not in b or b[key] is None:
            fail(422, key + " is required")
    if not 1 <= int(b["rating"]) <= 5:
        fail(422, "The rating must be between 1 and 5")
    h = STATE["history"].get(b["workout_history_id"])
    if h is None or h["user_id"] != user["id"]:
        fail(404, "Activity not found")
    h["is_ratings_seen"] = True
    fb = dict(b, id=next_id("feedback"), _user_id=user["id"], _class_name_id=h.get("group_class_name_id"))
    STATE["feedbacks"].append(fb)
    return {"id": fb["id"], "success": True}


# ---------------------------------------------------------------- favorites

def resource_json(kind, rid, user):
    import activity_log
    import plans
    import workouts
    if kind == "Stream" and rid in workouts.STREAMS():
        return workouts.stream_json(workouts.STREAMS()[rid], user, False)
    if kind == "Plan" and rid in STATE["plans"]:
        return plans.plan_json(STATE["plans"][rid], user)
    if kind == "Collection":
        c = next((c for c in workouts.collections() if c["id"] == rid), None)
        return c and workouts.collection_json(c)
    if kind == "Tag" and rid in STATE["tags"]:
        t = STATE["tags"][rid]
        return {"class_name": "Tag", "id": t["id"], "name": t["name"], "poster": media_url("image.png"),
                "count": sum(1 for s in workouts.STREAMS().values() if rid in s["tags"])}
    if kind == "WorkoutHistory":
        h = STATE["history"].get(rid)
        return h and h["user_id"] == user["id"] and activity_log.history_json(h, user)
    return None


def favorite_json(f, user):
    return {"class_name": "UserFavorite", "id": f["id"], "user_id": f["user_id"], "resource_type": f["resource_type"],
            "resource_id": f["resource_id"], "resource": resource_json(f["resource_type"], f["resource_id"], user),
            "created_int": f["created_int"], "updated_int": f["created_int"]}


@route("GET", "user_favorites")
def list_favorites(req):
    user = req.user
    mine = sorted((f for f in STATE["favorites"] if f["user_id"] == user["id"]), key=lambda f: -f["created_int"])
    return paged(req, [favorite_json(f, user) for f in mine], per_page=100)


@route("POST", "user_favorites")
def add_favorite(req):
    user, b = req.user, req.json
    kind, rid = b.get("resource_type"), b.get("resource_id")
    if not resource_json(kind, rid, user):
        fail(404, "Nothing to favourite")
    for f in STATE["favorites"]:
        if f["user_id"] == user["id"] and f["resource_type"] == kind and f["resource_id"] == rid:
            return favorite_json(f, user)
    f = {"id": next_id("favorite", 4000), "user_id": user["id"], "resource_type": kind, "resource_id": rid,
         "created_int": now_ms()}
    STATE["favorites"].append(f)
    return favorite_json(f, user)


@route("DELETE", "user_favorites/{id}")
def delete_favorite(req):
    fid, user = req.pid(), req.user
    mine = [f for f in STATE["favorites"] if f["id"] == fid and f["user_id"] == user["id"]]
    if not mine:
        fail(404, "Favorite not found")
    STATE["favorites"].remove(mine[0])
    return None
