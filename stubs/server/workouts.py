"""Stand-in backend, area: workouts (streams, collections, content providers, exercise demos, the
workouts dashboard and browse sections, the smart builder, started workouts and their progress,
subtitles, radio stations, products and purchase verification, search). Part of stubs/server
(see server.py)."""
import copy

from urllib.parse import quote
from server import (BASE, STATE, fail, ids_param, media_url, next_id, now_ms, paged, route, seed)

DAY = 86400000
SORTS = [("Recommended", "default"), ("Newest", "newest"), ("Shortest", "duration-asc"), ("Longest", "duration-desc")]
DURATIONS = {"is_duration_less_than_30": (0, 29), "is_duration_30_to_45": (30, 45),
             "is_duration_45_to_60": (45, 60), "is_duration_more_than_60": (61, 10 ** 6)}
INTENSITY = {"is_easy": 1, "is_medium": 2, "is_hard": 3}


def load(state):
    data = seed("workouts")
    state["wk"] = data
    state["tags"] = {t["id"]: t for t in data["tags"]}
    state["streams"] = {}
    for e in data["exercises"]:  # each exercise is also a demo stream
        state["streams"][e["id"]] = {"id": e["id"], "name": e["name"], "format": "video", "demo": True, "minutes": 1,
                                     "intensity": 1, "tags": e["tags"], "equipment": [], "coach": 1, "blocks": [e["id"]],
                                     "publisher": "Exercise library", "provider": 401, "published_days_ago": 90}
    for s in data["streams"]:
        state["streams"][s["id"]] = copy.deepcopy(s)
    for i in range(16):  # enough more workouts that the unfiltered list fills more than one page of 20
        state["streams"][620 + i] = {"id": 620 + i, "name": "Express Circuit %d" % (i + 1), "format": ("video", "list")[i % 2],
                                     "publisher": "Club Studio", "provider": 401, "minutes": 10 + 5 * (i % 4),
                                     "intensity": 1 + i % 3, "tags": [211 + i % 4], "equipment": [], "coach": 1 + i % 2,
                                     "blocks": [501 + i % 8, 501 + (i + 3) % 8], "published_days_ago": 40 + i}
    state["exercises"] = {e["id"]: e for e in data["exercises"]}
    state["workouts"] = {}
    state["plays"] = {}


def STREAMS():
    return STATE["streams"]


def stream(sid):
    st = STREAMS().get(sid)
    if st is None:
        fail(404, "Workout not found")
    return st


def tag_json(tid):
    t = STATE["tags"][tid]
    return {"id": t["id"], "name": t["name"], "class_name": "Tag", "tag_group_id": t["tag_group_id"],
            "tag_category_id": t["tag_group_id"], "score": None}


def block_json(ex_id, position, st, level=None, state=None):
    e = STATE["exercises"][ex_id]
    state = state or {}
    level = level if level is not None else st["intensity"]
    out = {"id": ex_id * 100 + position, "class_name": "WorkoutBlock", "name": e["name"], "level": level,
           "poster": media_url("image.png"), "video1_dash": None, "sets": 3 if e.get("reps") else 1,
           "reps": (e["reps"] + 2 * (level - 2)) if e.get("reps") else None, "load": e.get("load"), "speed": None,
           "rest": 15, "mph": None, "rpm": None, "resistance": None, "incline": None, "subtitle": None,
           "is_replaceable": True, "video1_hls": media_url("clip.m3u8"), "video1_id": ex_id,
           "video1_has_subtitles": True, "position": position + 1, "set_name": "Round %d" % (position // 4 + 1),
           "duration_seconds": e["seconds"], "block_seconds": e["seconds"] + 15,
           "is_down_available": level > 1, "is_up_available": level < 3,
           "completed_int": state.get("completed_int"), "skipped_int": state.get("skipped_int"),
           "demo_hls": media_url("clip.m3u8"), "demo_id": ex_id, "demo_has_subtitles": True,
           "is_auto_advance": st["format"] == "video" or bool(st.get("audio") and not e.get("reps")), "is_emom": False, "bike_position ": None,
           "audio_timeline": [{"start_ms": 0, "duration_ms": 1000, "mp3": media_url("cue.wav")}] if st.get("audio") else None,
           "steps_per_minute": None, "strides_per_minute": None, "strokes_per_minute": None}
    return out


def stream_json(st, user=None, with_sets=True):
    locked = bool(st.get("premium")) and "premium_workouts" not in ((user or {}).get("permissions") or [])
    out = {
        "id": st["id"], "class_name": "Stream", "label": st["name"], "name": st["name"],
        "description": "%s with %s. %d minutes." % (st["name"], STATE["wk"]["coaches"][st["coach"] - 1]["name"], st["minutes"]),
        "poster": media_url("image.png"), "thumbnail": media_url("image.png"),
        "tags": [tag_json(t) for t in st["tags"]], "body_segment_url": None,
        "equipment_required": list(st["equipment"]), "is_equipment_required": bool(st["equipment"]),
        "applied_proficiency": st["intensity"], "applied_proficiency_label": ["Easy", "Moderate", "Hard"][st["intensity"] - 1],
        "publisher": st["publisher"], "duration_seconds": st["minutes"] * 60, "applied_intensity": st["intensity"],
        "is_fixed_duration": not st.get("smart"), "is_static": not st.get("smart"), "is_published": True, "is_premium": bool(st.get("premium")),
        "is_recommender": bool(st.get("smart")), "is_recommender_default": False,
        "is_video": st["format"] == "video", "is_demo": bool(st.get("demo")), "is_daily_challenge": False,
        "hk_workout_activity": "HIIT" if 211 in st["tags"] else "TraditionalStrengthTraining",
        "is_list": st["format"] == "list", "is_manual_log": False, "is_club": bool(st["equipment"]),
        "model_name": "Stream", "barrier_type": "premium" if locked else None,
        "permissions": ["premium_workouts"] if st.get("premium") else ["workouts"],
        "is_skip_builder": not st.get("smart"),
    }
    if with_sets:
        out["sets"] = [{"buckets": [{"blocks": [block_json(b, i, st) for i, b in enumerate(st["blocks"])]}]}]
    return out


def stream_result_json(st):
    """A stream in search results (StreamResult)."""
    return {"id": str(st["id"]), "name": st["name"], "class_name": "Stream",
            "url": "workouts/%d" % st["id"], "description": st["publisher"], "poster": media_url("image.png"),
            "duration_seconds": st["minutes"] * 60, "published_int": now_ms() - st["published_days_ago"] * DAY,
            "publisher": st["publisher"], "is_list": st["format"] == "list", "is_published": True,
            "is_locked": bool(st.get("premium")), "is_video": st["format"] == "video", "is_static": False,
            "is_equipment_required": bool(st["equipment"]), "equipment_required": st["equipment"]}


# ---------------------------------------------------------------- filtering

def filter_streams(req, items=None):
    items = list(STREAMS().values()) if items is None else items
    demo = req.arg("is_demo") == "1"
    items = [s for s in items if bool(s.get("demo")) == demo]
    term = (req.arg("term") or "").strip().lower()
    if term:
        items = [s for s in items if term in s["name"].lower() or term in s["publisher"].lower()
                 or any(term in STATE["tags"][t]["name"].lower() for t in s["tags"])]
    for raw in req.args("tagfilters"):
        tags = ids_param(raw.replace("-", ","))
        if tags:
            items = [s for s in items if tags & set(s["tags"])]
    if req.arg("is_video") == "1":
        items = [s for s in items if s["format"] == "video"]
    if req.arg("is_list") == "1":
        items = [s for s in items if s["format"] == "list"]
    levels = {v for k, v in INTENSITY.items() if req.arg(k) == "1"}
    if levels:
        items = [s for s in items if s["intensity"] in levels]
    ranges = [v for k, v in DURATIONS.items() if req.arg(k) == "1"]
    if ranges:
        items = [s for s in items if any(lo <= s["minutes"] <= hi for lo, hi in ranges)]
    eq = req.arg("equipment")
    if eq == "none":
        items = [s for s in items if not s["equipment"]]
    elif eq and eq != "all":
        wanted = {e.strip().lower() for e in eq.split("|")}
        items = [s for s in items if {e.lower() for e in s["equipment"]} <= wanted]
    provider = req.int("content_provider_id") or req.int("content_providers")
    if provider:
        items = [s for s in items if s["provider"] == provider]
    coach = req.int("coach_id")
    if coach:
        items = [s for s in items if s["coach"] == coach]
    cid = req.int("collection_id")  # a For You tile's browse filter
    if cid:
        items = [s for s in items if any(c["id"] == cid and s["id"] in c["streams"] for c in collections())]
    sort = req.arg("sort") or "default"
    if sort == "newest":
        items.sort(key=lambda s: s["published_days_ago"])
    elif sort == "duration-asc":
        items.sort(key=lambda s: s["minutes"])
    elif sort == "duration-desc":
        items.sort(key=lambda s: -s["minutes"])
    elif sort == "popular":
        items.sort(key=lambda s: -STATE["plays"].get(s["id"], 0))
    return items


@route("GET", "streams")
def list_streams(req):
    user = req.user
    return paged(req, [stream_json(s, user) for s in filter_streams(req)])


@route("GET", "streams/sort_options")
def sort_options(req):
    return {"title": "Sort by", "sort_options": [{"label": l, "param_name": "sort", "param_value": v} for l, v in SORTS]}


def format_filters():
    return [{"label": "All", "icon": media_url("image.png"), "filters": [], "count": sum(1 for s in STREAMS().values() if not s.get("demo"))},
            {"label": "Video", "icon": media_url("image.png"), "filters": [{"filter_name": "is_video", "filter_value": "1"}],
             "count": sum(1 for s in STREAMS().values() if not s.get("demo") and s["format"] == "video")},
            {"label": "Audio", "icon": media_url("image.png"), "filters": [{"filter_name": "tagfilters", "filter_value": "2590"}],
             "count": sum(1 for s in STREAMS().values() if 2590 in s["tags"])},
            {"label": "List", "icon": media_url("image.png"), "filters": [{"filter_name": "is_list", "filter_value": "1"}],
             "count": sum(1 for s in STREAMS().values() if not s.get("demo") and s["format"] == "list")}]


@route("GET", "streams/format_filter_options")
def format_filter_options(req):
    return {"title": "Format", "filter_options": format_filters()}


@route("GET", "streams/{id}")
def get_stream(req):
    return stream_json(stream(req.pid()), req.user)


# ---------------------------------------------------------------- collections

def collection_json(c, count=None):
    return {"id": c["id"], "class_name": "Collection", "name": c["name"], "icon": media_url("image.png"),
            "poster": media_url("image.png"), "poster_url": media_url("image.png"), "description": c["description"],
            "display_type": "sidescroll", "filtered_results_count": len(c["streams"]) if count is None else count,
            "ruleset": "", "collection_content_ids": c["streams"], "content_type": "Stream"}


def collections():
    return STATE["wk"]["collections"]


@route("GET", "collections/foryou")
def for_you(req):
    user = req.user
    secs = [{"class_name": "Collection", "id": c["id"], "display_type": "tile" if i == 0 else "sidescroll",
             "name": c["name"], "description": c["description"],
             "streams": [stream_json(STREAMS()[s], user, False) for s in c["streams"]], "collections": None}
            for i, c in enumerate(c for c in collections() if c.get("for_you"))]
    return {"total": len(secs), "collections": secs}


@route("GET", "collections/featured")
def featured(req):
    return {"total": len(collections()), "collections": [collection_json(c) for c in collections()]}


@route("GET", "collections/filtered")
def filtered_collections(req):
    out = []
    for c in collections():
        hits = filter_streams(req, [STREAMS()[s] for s in c["streams"]])
        if hits:
            out.append(collection_json(c, len(hits)))
    return {"total": len(out), "collections": out}


@route("GET", "collections/{id}/filtered")
def collection_items(req):
    cid = req.pid()
    import plans
    if cid in plans.collection_ids():
        return plans.collection_items(req, cid)
    c = next((c for c in collections() if c["id"] == cid), None)
    if c is None:
        fail(404, "Collection not found")
    user = req.user
    return paged(req, [stream_json(s, user, False) for s in filter_streams(req, [STREAMS()[s] for s in c["streams"]])])


@route("GET", "content_providers")
def content_providers(req):
    return {"results": [{"label": p["label"], "sublabel": p["sublabel"], "icon": media_url("image.png"),
                         "poster": media_url("image.png"), "count": sum(1 for s in STREAMS().values()
                                                                        if s["provider"] == p["id"] and not s.get("demo")),
                         "filters": [{"filter_name": "content_provider_id", "filter_value": str(p["id"])}]}
                        for p in STATE["wk"]["content_providers"]]}


def demo_groups():
    demos = [s for s in STREAMS().values() if s.get("demo")]
    groups = []
    for g in STATE["wk"]["tag_groups"]:
        if not g.get("demo"):
            continue
        tags = [{"id": t["id"], "name": t["name"], "poster": media_url("image.png"),
                 "count": sum(1 for s in demos if t["id"] in s["tags"])}
                for t in STATE["tags"].values() if t["tag_group_id"] == g["id"]]
        groups.append({"id": g["id"], "name": g["name"], "poster": media_url("image.png"),
                       "count": sum(t["count"] for t in tags), "tags": tags})
    return groups


@route("GET", "tags/demos")
def tags_demos(req):
    groups = demo_groups()
    return {"tag_groups": groups, "count": sum(1 for s in STREAMS().values() if s.get("demo"))}


def browse_filter(label, filters, sublabel=None, count=None):
    return {"label": label, "sublabel": sublabel, "icon": media_url("image.png"), "poster": media_url("image.png"),
            "filters": [{"filter_name": k, "filter_value": v} for k, v in filters], "count": count}


def category_filters():
    cats = [t for t in STATE["tags"].values() if t["tag_group_id"] == 21]
    return [browse_filter(t["name"], [("tagfilters", str(t["id"]))],
                          count=sum(1 for s in STREAMS().values() if t["id"] in s["tags"] and not s.get("demo"))) for t in cats]


@route("GET", "workouts/summary")
def workouts_summary(req):
    user = req.user
    newest = min((s for s in STREAMS().values() if not s.get("demo")), key=lambda s: s["published_days_ago"])
    return {"components": [
        {"ident": "for_you", "elements": [dict(collection_json({"id": 700, "name": "My Favorites", "description": "Saved by you",
                                                                "streams": []}), ruleset="favorite")] +  # counted by the app
                                         [browse_filter(c["name"], [("collection_id", str(c["id"]))], c["description"], len(c["streams"]))
                                          for c in collections() if c.get("for_you")]},
        {"ident": "workout_of_the_day", "elements": [stream_json(newest, user, False)]},
        {"ident": "exercise_demos", "elements": [{"class_name": "ExercisesDemoComponentData", "title": "Exercise demos",
                                                  "subtitle": "%d moves explained" % len(STATE["exercises"]),
                                                  "background_image": media_url("image.png")}]},
        {"ident": "categories", "elements": category_filters()},
        {"ident": "formats", "elements": format_filters()},
        {"ident": "collections", "elements": [collection_json(c) for c in collections()]},
        {"ident": "content_provider", "elements": content_providers(req)["results"]},
    ]}


@route("GET", "workouts/browse")
def workouts_browse(req):
    user = req.user
    return {"sections": [
        {"id": 1, "display_type": "tile", "section_ident": "categories", "label": "Categories", "filter_type": "simple",
         "filters": category_filters()},
        {"id": 2, "display_type": "sidescroll", "section_ident": "new", "label": "New", "description": "Fresh this week",
         "streams": [stream_json(s, user, False) for s in sorted(
             (s for s in STREAMS().values() if not s.get("demo")), key=lambda s: s["published_days_ago"])[:5]]},
        {"id": 3, "display_type": "tile", "section_ident": "content_providers", "label": "Content Providers",
         "filter_type": "simple", "filters": content_providers(req)["results"]},
        # the workout types a plan's workout day is picked from (EnterActivityDetails)
        {"id": 4, "display_type": "list", "section_ident": "types", "label": "Type", "filter_type": "simple",
         "filters": category_filters()},
    ]}


# ---------------------------------------------------------------- smart builder and started workouts

@route("GET", "configs/builder")
def builder_config(req):
    smart = [s for s in STREAMS().values() if s.get("smart")]
    coaches = [{"id": c["id"], "name": c["name"], "style": c["style"], "thumbnail": media_url("image.png"),
                "poster": media_url("image.png")} for c in STATE["wk"]["coaches"]]
    equipment = [{"id": i + 1, "name": n} for i, n in enumerate(["Dumbbells", "Kettlebell", "Mat"])]
    wanted = req.int("stream_id")
    smart.sort(key=lambda s: s["id"] != wanted)  # the asked stream first

    def tile(s):
        return {"name": s["name"], "icon": media_url("image.png"), "stream_id": s["id"], "duration_seconds": s["minutes"] * 60,
                "is_removing_various_coaches": False, "equipment": equipment if s["equipment"] else [], "coaches": coaches}
    types = []
    for fmt, icon in (("video", "follow-along-video"), ("list", "list-video")):
        tiles = [tile(s) for s in smart if s["format"] == fmt]
        types.append({"name": "Follow along" if fmt == "video" else "List", "description": "Built for you",
                      "ident": fmt, "icon": icon, "is_new": fmt == "video",
                      "equipment_options": [{"name": "Body weight", "program_options": [t for t in tiles if not t["equipment"]]},
                                            {"name": "With equipment", "program_options": [t for t in tiles if t["equipment"]]}],
                      "tiles": tiles})
    return {"types": types}


def workout_json(w, user):
    st = STREAMS()[w["stream_id"]]
    coach = next(c for c in STATE["wk"]["coaches"] if c["id"] == w["coach_id"])
    blocks = [dict(block_json(b["exercise"], i, st, b["level"], b), reps=b.get("reps_override") or
                   block_json(b["exercise"], i, st, b["level"])["reps"]) for i, b in enumerate(w["blocks"])]
    return {"id": w["id"], "class_name": "Workout", "stream_id": st["id"], "user_id": user["id"], "format": w["format"],
            "completed_seconds": w["completed_seconds"], "duration_seconds": w["duration_seconds"],
            "equipment": w.get("equipment"), "stream": stream_json(st, user), "playlist": blocks,
            "total_reps": sum((b["reps"] or 0) * (b["sets"] or 1) for b in blocks if b.get("completed_int")),
            "total_sets": sum(1 for b in blocks if b.get("completed_int")), "url": BASE["url"] + "web/workouts/%d" % w["id"],
            "average_heart_rate": w.get("average_heart_rate"),
            "coach": {"id": coach["id"], "class_name": "WorkoutCoach", "name": coach["name"], "style": coach["style"],
                      "description": coach["description"], "poster": media_url("image.png"), "thumbnail": media_url("image.png"),
                      "gender": coach["gender"]},
            "calories_burned": w.get("calories_burned"), "applied_mets": 6.0, "is_completed": w["is_completed"],
            "started_int": w.get("started_int"), "workout_feedback": w.get("workout_feedback"), "is_liked": w.get("liked"),
            "is_audio_form": w.get("is_audio_form", True), "is_audio_motivation": w.get("is_audio_motivation", True),
            "is_audio_direction": True, "is_audio_pacing": True}


def user_workout(req, wid):
    w = STATE["workouts"].get(wid)
    if w is None or w["user_id"] != req.user["id"]:
        fail(404, "Workout not found")
    return w


@route("POST", "workouts")
def create_workout(req):
    b, user = req.json, req.user
    st = stream(int(b.get("stream_id") or 0))
    if st.get("premium") and "premium_workouts" not in user.get("permissions", []):
        fail(403, "This workout is for premium members.", barrier=True)
    seconds = b.get("duration_seconds") or st["minutes"] * 60
    level = {"easy": 1, "down": 1, "moderate": 2, "medium": 2, "hard": 3, "up": 3}.get((b.get("intensity_mod") or "").lower(), st["intensity"])
    exercises = list(st["blocks"])
    if st.get("smart"):  # the builder repeats the moves to fill the asked duration
        per_round = sum(STATE["exercises"][e]["seconds"] + 15 for e in exercises) or 60
        exercises = (exercises * max(1, round(seconds / per_round)))[:40]
    w = {"id": next_id("workout", 8000), "stream_id": st["id"], "user_id": user["id"], "format": b.get("format") or st["format"],
         "coach_id": b.get("coach_id") or st["coach"], "duration_seconds": seconds, "completed_seconds": 0,
         "equipment": b.get("selected_equipment") or b.get("equipment"), "is_completed": False,
         "is_preview": bool(b.get("is_preview")), "blocks": [{"exercise": e, "level": level} for e in exercises]}
    STATE["workouts"][w["id"]] = w
    STATE["plays"][st["id"]] = STATE["plays"].get(st["id"], 0) + 1
    return workout_json(w, user)


@route("PUT", "workouts/{id}")
def update_workout(req):
    w, b, user = user_workout(req, req.pid()), req.json, req.user
    action, pos = b.get("action"), b.get("position")
    block = w["blocks"][pos - 1] if isinstance(pos, int) and 1 <= pos <= len(w["blocks"]) else None  # positions are 1-based
    if action in ("done", "skip", "replace", "up", "down", "like", "dislike") and block is None:
        fail(422, "No block at position %s" % pos)
    if action == "start":
        w["started_int"] = now_ms()
    elif action == "done":
        block["completed_int"] = now_ms()
    elif action == "skip":
        block["skipped_int"] = now_ms()
    elif action == "replace":
        others = [e for e in STATE["exercises"] if e != block["exercise"]
                  and set(STATE["exercises"][e]["tags"]) & set(STATE["exercises"][block["exercise"]]["tags"])]
        block["exercise"] = (others or [e for e in STATE["exercises"] if e != block["exercise"]])[0]
    elif action in ("up", "down"):
        block["level"] = max(1, min(3, block["level"] + (1 if action == "up" else -1)))
    elif action in ("like", "dislike"):
        block["liked"] = action == "like"
    elif action in ("liked_workout", "disliked_workout"):
        w["liked"] = action == "liked_workout"
    for key in ("completed_seconds", "average_heart_rate", "calories_burned", "workout_feedback", "is_audio_form",
                "is_audio_motivation"):
        if b.get(key) is not None:
            w[key] = b[key]
    if b.get("coach_id"):
        w["coach_id"] = b["coach_id"]
    if action == "finish" and not w["is_completed"]:
        w["is_completed"] = True
        import activity_log
        activity_log.log_finished_workout(user, w, STREAMS()[w["stream_id"]])
    return workout_json(w, user)


@route("GET", "videos/{id}/subtitles")
def subtitles(req):
    vid = req.pid()
    if vid not in STATE["exercises"]:
        fail(404, "Video not found")
    return {"subtitles": [{"file_type": "text/vtt", "language": "en", "media": media_url("captions.vtt")}]}


@route("GET", "iheart/collections")
def radios(req):
    return {"cards": [{"title": r["title"], "subtitle": r["subtitle"], "img_uri": media_url("image.png"),
                       "link": {"urls": {"device": r["url"], "web": r["url"]}}} for r in STATE["wk"]["radios"]]}


@route("GET", "products")
def products(req):
    return {"version": "1", "products": STATE["wk"]["products"]}


@route("POST", "purchases/verify/google")
def verify_purchase(req):
    # There is no store here to check a purchase token with, so every purchase stays unverified.
    fail(402, "Purchase could not be verified", status="failed", source="google", results=[])


# ---------------------------------------------------------------- search

@route("GET", "search")
def search(req):
    import clubs
    import plans
    term = (req.arg("term") or "").strip().lower()
    kinds = set((req.arg("result_type") or "streams|demo_videos|clubs|plans|group_classes").split("|"))

    def category(header, results, item, every):
        # item: the page of one result ("[id]" is the result's id); every: the page listing them all
        return {"total": len(results), "header": header, "alltext": "See all %d" % len(results),
                "item_webview": item, "results_webview": every + "?term=" + quote(term), "results": results}
    found = {}
    if "streams" in kinds:
        found["streams"] = category("Workouts", [stream_result_json(s) for s in STREAMS().values()
                                                  if not s.get("demo") and term in s["name"].lower()], "workouts/[id]", "workouts")
    if "demo_videos" in kinds:
        found["demo_videos"] = category("Exercise demos", [stream_result_json(s) for s in STREAMS().values()
                                                           if s.get("demo") and term in s["name"].lower()], "workouts/[id]", "workouts")
    if "clubs" in kinds:
        found["clubs"] = category("Clubs", [clubs.club_result_json(c) for c in clubs.search_clubs(term, req.float("lat"), req.float("lng"))], "clubs/[id]", "clubs")
    if "plans" in kinds:
        found["plans"] = category("Plans", [plans.plan_result_json(p, req.user) for p in plans.all_plans()
                                            if term in p["name"].lower()], "plans/[id]", "plans")
    if "group_classes" in kinds:
        found["group_classes"] = category("Classes", [
            {"id": str(c["id"]), "name": c["name"], "class_name": "GroupClassName", "url": "classes?group_class_names=%d" % c["id"],
             "poster": media_url("image.png")} for c in STATE["class_names"].values() if term in c["name"].lower()], "", "classes")
    return {"term": req.arg("term") or "", "total": sum(c["total"] for c in found.values()), "result_objects": found}
