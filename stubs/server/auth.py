"""Stand-in backend, area: session, users and registration (users/*, registration, reset, zendesk,
profile photo and resumable uploads). Part of stubs/server (see server.py)."""
import copy
import hashlib
import os
import re

from server import BASE, MEDIA, STATE, fail, media_url, next_id, now_ms, route, seed

EMAIL_RE = re.compile(r"^[^@\s]+@[^@\s]+\.[^@\s]+$")
# Internal keys (password, member link) start with "_" and never leave the server.
PROTECTED = {"id", "class_name", "permissions", "is_member", "member", "member_id", "user_filters", "scheduled_count",
             "is_avatar_verified", "email", "username"}
# PUT users/me keys stored under the name the User model reads
ALIASES = {"has_granted_profile_pic_consent": "profile_picture_consent"}


def load(state):
    data = seed("accounts")
    state["users"] = {u["id"]: copy.deepcopy(u) for u in data["users"]}
    state["members"] = copy.deepcopy(data["members"])
    state["guest_passes"] = copy.deepcopy(data["guest_passes"])
    state["registration"] = seed("registration")
    state["uploads"] = {}
    state["my24_mails"] = []  # what the forgot-* calls "sent"


def find_user(login):
    login = (login or "").strip().lower()
    for u in STATE["users"].values():
        if login and login in ((u.get("email") or "").lower(), (u.get("username") or "").lower()):
            return u
    return None


def member_of(user):
    for m in STATE["members"]:
        if m.get("user_id") == user["id"]:
            return m
    return None


def member_json(m):
    keys = ("id", "customer_number", "first_name", "last_name", "is_active", "home_club_id", "club_of_access")
    out = {k: m.get(k) for k in keys}
    out.update(class_name="Member", error=None, message=None)
    return out


def user_json(u):
    """The User object as the app reads it (class_name "User" for the AuthResult adapter)."""
    out = {k: v for k, v in u.items() if not k.startswith("_") and k != "trainer_ids"}
    m = member_of(u)
    out.update(
        class_name="User",
        id=str(u["id"]),
        member=member_json(m) if m else None,
        member_id=m["id"] if m else None,
        is_member=bool(m and m.get("is_active")),
        customer_number=m["customer_number"] if m else u.get("customer_number"),
        email_hash=hashlib.sha256((u.get("email") or "").lower().encode()).hexdigest(),
        avatar=u.get("avatar") or media_url("image.png"),
        can_edit_avatar=True,
        my24={"username": u.get("username"), "email": u.get("email"), "first_name": u.get("first_name"),
              "last_name": u.get("last_name"), "phone": u.get("phone"), "birthday": u.get("birthday"),
              "customer_number": m["customer_number"] if m else None,
              "is_info_confirmed ": bool(u.get("is_info_confirmed"))},
        trainers=[{"id": t["id"], "first_name": t["first_name"], "last_name": t["last_name"], "share_code": t["share_code"],
                   "avatar": media_url("image.png")} for t in (STATE.get("trainers") or {}).values()
                  if t["id"] in u.get("trainer_ids", [])],
        user_filters=[{k: v for k, v in f.items() if not k.startswith("_")}
                      for f in STATE.get("user_filters", []) if f["_user_id"] == u["id"]],
        user_calendars=u.get("user_calendars", []),
        scheduled_count=sum(1 for s in STATE.get("user_schedules", {}).values()
                            if s["_user_id"] == u["id"] and s["start_int"] >= now_ms()),
        error=None,
        message=None,
    )
    return out


def new_user(**fields):
    uid = next_id("user", 100)
    user = {"id": uid, "is_setup": False, "next_action": "go_screen", "permissions": ["workouts"],
            "is_smartstart_plan_view_allowed": False, "can_add_classes_to_plan": False}
    user.update(fields)
    STATE["users"][uid] = user
    return user


def set_member(user, member):
    member["user_id"] = user["id"]
    user.update(customer_number=member["customer_number"], home_club_id=member.get("home_club_id"))
    if member.get("is_active"):
        user.update(is_check_in_enabled=True, is_ccs_eligible=True)
        for p in ("member", "classes", "plans", "ccs", "premium_workouts"):
            if p not in user["permissions"]:
                user["permissions"].append(p)


# ---------------------------------------------------------------- screens

@route("GET", "registration", auth=False)
def registration(req):
    return STATE["registration"]


# ---------------------------------------------------------------- sign in

@route("POST", "users/auth", auth=False)
def auth(req):
    body = req.json
    user = find_user(body.get("username") or body.get("email"))
    if not body.get("password") or user is None or user.get("_password") != body.get("password"):
        fail(401, "Incorrect username or password", "The username or password you entered is incorrect.")
    req.start_session(user["id"])
    return user_json(user)


@route("POST", "users/auth_clubinfo", auth=False)
def auth_clubinfo(req):
    body = req.json
    number, birthday = (body.get("member_ident") or "").strip(), body.get("birthday")
    found = [m for m in STATE["members"] if m["customer_number"] == number and m["birthday"] == birthday]
    last = (body.get("last_name") or "").strip().lower()
    if len(found) > 1:
        if not last:
            fail(401, "More than one member found", "Please enter your last name.", prompt=True)
        found = [m for m in found if m["last_name"].lower() == last]
    if not found:
        fail(404, "Membership not found", "We could not find a member with that number and birthday.")
    member = found[0]
    current = req.user
    if current is not None and member.get("user_id") in (None, current["id"]):
        # validating the membership of the signed-in account
        set_member(current, member)
        current["next_action"] = "my24_confirm"
        return user_json(current)
    user = STATE["users"].get(member.get("user_id"))
    if user is None:
        user = new_user(first_name=member["first_name"], last_name=member["last_name"],
                        birthday=member["birthday"], next_action="my24_setup_with_member")
        set_member(user, member)
    req.start_session(user["id"])
    out = user_json(user)
    if user.get("_password"):  # has an email login: remind the member to use it next time
        out["next_action"] = "login_reminder_24go"
    return out


@route("POST", "users/webpass", auth=False)
def webpass(req):
    code, last = (req.json.get("webpass") or "").strip().upper(), (req.json.get("last_name") or "").strip().lower()
    for g in STATE["guest_passes"]:
        if g["webpass"] == code and g["last_name"].lower() == last:
            return {k: g[k] for k in ("first_name", "last_name", "email", "birthday")}
    fail(404, "Guest pass not found", "Check the confirmation code and last name.")


@route("POST", "users/register", auth=False)
def register(req):
    b = req.json
    email = (b.get("email") or "").strip()
    for key, label in (("first_name", "First name"), ("last_name", "Last name"), ("birthday", "Birthday")):
        if not b.get(key):
            fail(422, label + " is required")
    if not EMAIL_RE.match(email):
        fail(422, "Email is not valid", is_email_invalid=True)
    if len(b.get("password") or "") < 8:
        fail(422, "Password must have at least 8 characters")
    if find_user(email):
        fail(409, "This email is already registered", "Sign in instead, or reset your password.", is_username_taken=True)
    user = new_user(email=email, username=email, _password=b["password"], first_name=b["first_name"],
                    last_name=b["last_name"], birthday=b["birthday"])
    req.start_session(user["id"])
    return user_json(user)


@route("POST", "reset", auth=False)
def reset(req):
    user = find_user(req.json.get("email") or req.json.get("username"))
    if user is not None and req.json.get("password"):
        user["_password"] = req.json["password"]
        return {"success": True, "message": "Password changed."}
    return {"success": False, "message": "No account matches."}


# ---------------------------------------------------------------- my24 and forgotten details

def _forgot(req, what):
    email = (req.json.get("email") or "").strip()
    if not EMAIL_RE.match(email):
        fail(422, "Email is not valid", "Enter a valid email address.")
    user = find_user(email)
    if user is None:
        fail(404, "No account found", "No account uses " + email + ".")
    STATE["my24_mails"].append({"to": email, "what": what})
    return {"title": "Check your email", "message": "We sent your %s to %s." % (what, email)}


@route("POST", "users/my24/forgot-username", auth=False)
def forgot_username(req):
    return _forgot(req, "username")


@route("POST", "users/my24/forgot-password", auth=False)
def forgot_password(req):
    return _forgot(req, "password reset link")


@route("POST", "users/my24/forgot-member-number", auth=False)
def forgot_member_number(req):
    user = find_user(req.json.get("email"))
    if user is not None and member_of(user) is None:
        fail(404, "No membership found", "This account has no membership.")
    return _forgot(req, "member number")


def _apply_my24(req, user, creating):
    b = req.json
    login = (b.get("email") or b.get("username") or "").strip()
    if b.get("email") is not None and not EMAIL_RE.match(b["email"].strip()):
        fail(422, "Email is not valid", "Enter a valid email address.", is_email_invalid=True)
    if login:
        other = find_user(login)
        if other is not None and other["id"] != user["id"]:
            fail(409, "This email or username is taken", "Choose another one.", is_username_taken=True)
    if creating and not b.get("password"):
        fail(422, "Password is required")
    mapping = {"username": "username", "email": "email", "first_name": "first_name", "last_name": "last_name",
               "address1": "address1", "address2": "address2", "city": "city", "state": "state", "zip": "zip",
               "phone": "phone", "birthday": "birthday"}
    for src, dst in mapping.items():
        if b.get(src) is not None:
            user[dst] = b[src].strip() if isinstance(b[src], str) else b[src]
    if creating and not b.get("email") and "@" in login:
        user["email"] = login
    if b.get("password"):
        user["_password"] = b["password"]
    if b.get("is_info_confirmed ") is not None:
        user["is_info_confirmed"] = b["is_info_confirmed "]
    user["next_action"] = "go_screen"
    return user_json(user)


@route("POST", "users/my24")
def create_my24(req):
    return _apply_my24(req, req.user, True)


@route("PUT", "users/my24")
def update_my24(req):
    return _apply_my24(req, req.user, False)


# ---------------------------------------------------------------- me

@route("GET", "users/me")
def me(req):
    user = req.user
    if req.arg("timezone"):
        user["timezone"] = req.arg("timezone")
    return user_json(user)


@route("PUT", "users/me")
def update_me(req):
    """Saves each answer under its key; a profile-setup screen's ident also becomes last_profile_step."""
    user = req.user
    screens = STATE["registration"]["profile_setup"]
    idents = [s.get("ident") for s in screens]
    for key, value in req.json.items():
        key = ALIASES.get(key, key)
        if key in PROTECTED or key.startswith("_"):
            continue
        user[key] = value
        if key in idents:
            user["last_profile_step"] = key
    # set up once every required question (milestones aside) has an answer
    required = [s["ident"] for s in screens if s.get("required") and not s["screen_type"].startswith("milestone")]
    if required and all(user.get(i) is not None for i in required):
        user["is_setup"] = True
    return user_json(user)


@route("GET", "zendesk/sso")
def zendesk(req):
    user = req.user
    return {"url": BASE["url"] + "web/support/sso",
            "query": {"name": " ".join(p for p in (user.get("first_name"), user.get("last_name")) if p), "email": user.get("email") or "",
                      "return_to": req.arg("return_to") or BASE["url"] + "web/support"}}


# ---------------------------------------------------------------- profile photo

def _multipart_file(req):
    ctype = req.headers.get("Content-Type") or ""
    m = re.search(r"boundary=\"?([^\";]+)", ctype)
    if not m:
        return req.raw
    for part in req.raw.split(b"--" + m.group(1).encode()):
        head, _, data = part.partition(b"\r\n\r\n")
        if b"filename=" in head:
            return data[:-2] if data.endswith(b"\r\n") else data
    return b""


@route("POST", "uploads/validate-profile-picture")
def validate_picture(req):
    data = _multipart_file(req)
    return {"valid": data[:2] == b"\xff\xd8" and len(data) > 100}


@route("POST", "uploads_native")
def upload_avatar(req):
    data = _multipart_file(req)
    if data[:2] != b"\xff\xd8":
        fail(422, "Not a JPEG image")
    user = req.user
    name = "avatar-%d-%d.jpg" % (user["id"], next_id("avatar"))
    with open(os.path.join(MEDIA["dir"], name), "wb") as f:
        f.write(data)
    user.update(avatar=media_url(name), is_avatar_verified=True)
    return {"filename": name, "poster": media_url(name), "asset_id": next_id("asset")}


# ---------------------------------------------------------------- resumable uploads (instructor photos)

@route("POST", "uploads")
def create_upload(req):
    b = req.json
    ident = b.get("resumableIdentifier") or str(next_id("upload"))
    STATE["uploads"][ident] = {"meta": b, "chunks": {}}
    return {"id": next_id("upload_id"), "uniqueIdentifier": ident, "unique_identifier": ident,
            "status": "created", "filename": b.get("resumableFilename")}


@route("POST", "uploadchunks")
def upload_chunk(req):
    ident = req.arg("resumableIdentifier")
    upload = STATE["uploads"].get(ident)
    if upload is None:
        fail(404, "Unknown upload")
    upload["chunks"][req.int("resumableChunkNumber", len(upload["chunks"]) + 1)] = _multipart_file(req)
    return None


@route("PUT", "uploads")
def trigger_upload(req):
    ident = req.json.get("uniqueIdentifier")
    upload = STATE["uploads"].get(ident)
    if upload is None:
        fail(404, "Unknown upload")
    data = b"".join(upload["chunks"][k] for k in sorted(upload["chunks"]))
    name = "upload-%s.jpg" % re.sub(r"\W", "", ident)
    with open(os.path.join(MEDIA["dir"], name), "wb") as f:
        f.write(data)
    upload["url"] = media_url(name)
    meta = upload["meta"]
    hook = STATE.get("upload_hooks", {}).get(meta.get("uploadableType"))
    if hook:
        hook(meta, upload["url"])
    return None
