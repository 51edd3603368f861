#!/usr/bin/env python3
"""Stand-in for the app's REST backend (the real one can't be had): Python 3 standard library only.

    python3 stubs/server/server.py --port 8080

Listens on 127.0.0.1. State lives in memory, seeded from the JSON files in seed/. This file is the
core: routing table, JSON helpers, session (cookie + x-24go-jwt header), paging, the web/ pages,
a small media file for video streams and a minimal WebSocket at /ws. Each area registers its routes
in its own module (auth.py, home.py, clubs.py, classes.py, schedule.py, workouts.py, plans.py,
activity_log.py).
"""
import argparse
import atexit
import base64
import hashlib
import hmac
import importlib
import json
import math
import os
import re
import secrets
import shutil
import signal
import struct
import sys
import tempfile
import threading
import time
import wave
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

# Area modules import this file as "server", also when it runs as the main script.
sys.modules.setdefault("server", sys.modules[__name__])
sys.dont_write_bytecode = True

HERE = os.path.dirname(os.path.abspath(__file__))
SEED_DIR = os.path.join(HERE, "seed")
AREAS = ["auth", "home", "clubs", "classes", "schedule", "workouts", "plans", "activity_log", "links"]

JWT_HEADER = "x-24go-jwt"
SESSION_COOKIE = "_24go_session"
SECRET = secrets.token_bytes(32)
LOCK = threading.RLock()

ROUTES = []
STATE = {}
SESSIONS = {}
BASE = {"url": "http://127.0.0.1/"}


class HttpError(Exception):
    def __init__(self, status, body):
        super().__init__(status)
        self.status = status
        self.body = body


def fail(http_status, error, message=None, **extra):
    """Raises the error body the app's parsers read: error, message (and e.g. prompt)."""
    body = {"error": error, "message": message if message is not None else error}
    body.update(extra)
    raise HttpError(http_status, body)


def route(method, pattern, auth=True):
    """Registers a handler for METHOD and a path such as "group_classes/{id}" (leading slash optional)."""
    regex = re.sub(r"\{(\w+)\}", r"(?P<\1>[^/]+)", pattern.strip("/"))

    def register(fn):
        ROUTES.append((method, re.compile("^" + regex + "$"), auth, fn))
        return fn
    return register


# ---------------------------------------------------------------- state and seed

def seed(name):
    with open(os.path.join(SEED_DIR, name + ".json"), encoding="utf-8") as f:
        return json.load(f)


def next_id(kind, start=1000):
    with LOCK:
        counters = STATE.setdefault("_ids", {})
        counters[kind] = counters.get(kind, start) + 1
        return counters[kind]


def now_ms():
    return int(time.time() * 1000)


def iso(ms):
    return datetime.fromtimestamp(ms / 1000, timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.000Z")


def distance_km(lat1, lng1, lat2, lng2):
    if None in (lat1, lng1, lat2, lng2):
        return 0.0
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lng2 - lng1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 6371.0 * 2 * math.asin(math.sqrt(a))


def paged(req, items, per_page=20, page=None):
    """PagedResult as the app reads it: page, total_pages, total, results."""
    per_page = req.int("per_page", per_page) or per_page
    page = page if page is not None else (req.int("page", 1) or 1)
    total = len(items)
    start = (page - 1) * per_page
    return {"page": page, "total_pages": max(1, math.ceil(total / per_page)) if total else 0,
            "total": total, "results": items[start:start + per_page]}


def ids_param(value):
    """"1,2,3", "1|2", "1-2" or "[1, 2]" -> set of ints."""
    return {int(n) for n in re.findall(r"\d+", str(value or ""))}


# ---------------------------------------------------------------- session

def _b64(data):
    return base64.urlsafe_b64encode(data).rstrip(b"=").decode()


def make_jwt(user_id):
    header = _b64(json.dumps({"alg": "HS256", "typ": "JWT"}).encode())
    payload = _b64(json.dumps({"sub": user_id, "iat": int(time.time())}).encode())
    sig = _b64(hmac.new(SECRET, (header + "." + payload).encode(), hashlib.sha256).digest())
    return header + "." + payload + "." + sig


def read_jwt(token):
    try:
        header, payload, sig = token.split(".")
        good = _b64(hmac.new(SECRET, (header + "." + payload).encode(), hashlib.sha256).digest())
        if not hmac.compare_digest(good, sig):
            return None
        return json.loads(base64.urlsafe_b64decode(payload + "=" * (-len(payload) % 4)))["sub"]
    except (ValueError, KeyError):
        return None


class Request:
    def __init__(self, handler, method, path, query, body):
        self.handler = handler
        self.method = method
        self.path = path
        self.query = query
        self.raw = body
        self.headers = handler.headers
        self.params = {}
        self.new_session = None
        self.ended = False
        try:
            self.json = json.loads(body) if body else {}
        except ValueError:
            self.json = {}
        self.cookies = {}
        for part in (self.headers.get("Cookie") or "").split(";"):
            if "=" in part:
                k, v = part.strip().split("=", 1)
                self.cookies.setdefault(k, v)

    def arg(self, name, default=None):
        values = self.query.get(name)
        return values[-1] if values else default

    def args(self, name):
        return self.query.get(name, [])

    def int(self, name, default=None):
        try:
            return int(float(self.arg(name)))
        except (TypeError, ValueError):
            return default

    def float(self, name, default=None):
        try:
            return float(self.arg(name))
        except (TypeError, ValueError):
            return default

    def bool(self, name):
        return (self.arg(name) or "").lower() in ("1", "true", "yes")

    def pid(self, name="id"):
        try:
            return int(self.params[name])
        except (KeyError, ValueError):
            fail(404, "Not found")

    @property
    def user_id(self):
        if self.new_session is not None:
            return self.new_session
        token = self.headers.get(JWT_HEADER)
        if token:
            return read_jwt(token)
        return SESSIONS.get(self.cookies.get(SESSION_COOKIE))

    @property
    def user(self):
        return STATE["users"].get(self.user_id)

    def start_session(self, user_id):
        self.new_session = user_id

    def end_session(self):
        self.ended = True
        SESSIONS.pop(self.cookies.get(SESSION_COOKIE), None)


# ---------------------------------------------------------------- HTTP

def web_page(path):
    title = path.strip("/") or "home"
    return ("<!DOCTYPE html><html><head><meta charset='utf-8'><title>%s</title></head>"
            "<body><h1>%s</h1><p>Stand-in web page.</p></body></html>" % (title, title)).encode()


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "StandIn/1.0"

    def log_message(self, fmt, *args):
        if os.environ.get("STUB_SERVER_LOG"):
            sys.stderr.write("%s %s\n" % (self.command, fmt % args))

    def do_GET(self):
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def do_PUT(self):
        self.dispatch("PUT")

    def do_DELETE(self):
        self.dispatch("DELETE")

    def do_PATCH(self):
        self.dispatch("PATCH")

    def send(self, status, body, ctype="application/json; charset=utf-8", headers=()):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def dispatch(self, method):
        parts = urlsplit(self.path)
        path = unquote(parts.path).strip("/")
        query = parse_qs(parts.query, keep_blank_values=True)
        if "chunked" in (self.headers.get("Transfer-Encoding") or "").lower():
            body = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    self.rfile.readline()
                    break
                body += self.rfile.read(size)
                self.rfile.readline()
        else:
            length = int(self.headers.get("Content-Length") or 0)
            body = self.rfile.read(length) if length else b""
        if method == "GET" and path == "ws" and self.headers.get("Upgrade", "").lower() == "websocket":
            return websocket(self)
        if method == "GET" and (path == "web" or path.startswith("web/")):
            return self.send(200, web_page(path[3:]), "text/html; charset=utf-8")
        if method == "GET" and path.startswith("media/"):
            return self.send_media(path[6:])
        req = Request(self, method, path, query, body)
        status, out, headers = 404, {"error": "Not found", "message": "No route for " + path}, []
        try:
            for m, regex, auth, fn in ROUTES:
                match = regex.match(path)
                if m == method and match:
                    req.params = match.groupdict()
                    if auth and req.user is None:
                        fail(401, "Unauthorized", "Please sign in to continue.")
                    with LOCK:
                        out = fn(req)
                    status = 200
                    if isinstance(out, tuple):
                        status, out = out
                    break
        except HttpError as e:
            status, out = e.status, e.body
        except Exception as e:  # a fault in a handler answers 500 instead of dropping the socket
            import traceback
            traceback.print_exc()
            status, out = 500, {"error": "Server error", "message": str(e)}
        uid = req.new_session if req.new_session is not None else (None if req.ended else req.user_id)
        if req.new_session is not None:
            token = secrets.token_hex(16)
            SESSIONS[token] = req.new_session
            headers.append(("Set-Cookie", "%s=%s; Path=/; HttpOnly" % (SESSION_COOKIE, token)))
        if req.ended:
            headers.append(("Set-Cookie", "%s=; Path=/; Max-Age=0" % SESSION_COOKIE))
        elif uid is not None and uid in STATE["users"]:
            headers.append((JWT_HEADER, make_jwt(uid)))
        if isinstance(out, str):
            return self.send(status, out.encode(), "text/plain; charset=utf-8", headers)
        data = b"" if out is None else json.dumps(out).encode()
        self.send(status, data, headers=headers)

    def send_media(self, name):
        path = os.path.join(STATIC_MEDIA, os.path.basename(name))
        if not os.path.isfile(path):
            path = os.path.join(MEDIA["dir"], os.path.basename(name))
        if not os.path.isfile(path):
            return self.send(404, b"{}")
        with open(path, "rb") as f:
            data = f.read()
        ctype = {"mp4": "video/mp4", "wav": "audio/wav", "vtt": "text/vtt",
                 "m3u8": "application/vnd.apple.mpegurl", "ts": "video/mp2t", "jpg": "image/jpeg",
                 "png": "image/png"}.get(name.rsplit(".", 1)[-1], "application/octet-stream")
        self.send(200, data, ctype)


# ---------------------------------------------------------------- media

MEDIA = {"dir": None}
# media/ holds a two-second 160x90 clip with silence, made once with
#   ffmpeg -f lavfi -i color=c=navy:s=160x90:d=2:r=10 -f lavfi -i anullsrc=r=8000:cl=mono -t 2 -c:v libx264
#          -pix_fmt yuv420p -c:a aac -b:a 8k -movflags +faststart clip.mp4
#   ffmpeg -i clip.mp4 -c copy -f hls -hls_time 2 -hls_list_size 0 clip.m3u8
# (mp4 for trailers, HLS for workout videos). The rest is written at start into a temp dir.
STATIC_MEDIA = os.path.join(HERE, "media")


def media_url(name):
    return BASE["url"] + "media/" + name


def make_media():
    """A silent one-second WAV cue, a 1x1 poster and a caption file, in a temp dir removed at exit;
    uploads (avatars, instructor photos) are stored there too."""
    d = tempfile.mkdtemp(prefix="stub-media-")
    MEDIA["dir"] = d
    atexit.register(shutil.rmtree, d, True)
    with wave.open(os.path.join(d, "cue.wav"), "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(8000)
        w.writeframes(b"\x80" * 8000)
    # 1x1 grey PNG for posters and avatars
    png = base64.b64decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==")
    with open(os.path.join(d, "image.png"), "wb") as f:
        f.write(png)
    with open(os.path.join(d, "captions.vtt"), "w") as f:
        f.write("WEBVTT\n\n00:00.000 --> 00:02.000\nStand-in caption\n")


# ---------------------------------------------------------------- WebSocket (RFC 6455, text frames)

WS_CLIENTS = {}  # socket handler -> set of subscribed channels
WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"


def ws_send(handler, text):
    data = text.encode()
    head = bytes([0x81])
    if len(data) < 126:
        head += bytes([len(data)])
    elif len(data) < 65536:
        head += bytes([126]) + struct.pack(">H", len(data))
    else:
        head += bytes([127]) + struct.pack(">Q", len(data))
    with handler.ws_lock:
        handler.wfile.write(head + data)
        handler.wfile.flush()


def ws_publish(channel, obj):
    """Sends obj (as JSON) to every socket subscribed to channel, e.g. "GroupClass_12"."""
    text = json.dumps(obj)
    for handler, channels in list(WS_CLIENTS.items()):
        if channel in channels:
            try:
                ws_send(handler, text)
            except OSError:
                WS_CLIENTS.pop(handler, None)


def websocket(handler):
    key = handler.headers.get("Sec-WebSocket-Key", "")
    accept = base64.b64encode(hashlib.sha1((key + WS_GUID).encode()).digest()).decode()
    handler.send_response(101, "Switching Protocols")
    handler.send_header("Upgrade", "websocket")
    handler.send_header("Connection", "Upgrade")
    handler.send_header("Sec-WebSocket-Accept", accept)
    handler.end_headers()
    handler.wfile.flush()
    handler.ws_lock = threading.Lock()
    WS_CLIENTS[handler] = set()
    rfile = handler.rfile
    try:
        while True:
            head = rfile.read(2)
            if len(head) < 2:
                break
            opcode, length = head[0] & 0x0F, head[1] & 0x7F
            if length == 126:
                length = struct.unpack(">H", rfile.read(2))[0]
            elif length == 127:
                length = struct.unpack(">Q", rfile.read(8))[0]
            mask = rfile.read(4) if head[1] & 0x80 else b"\0\0\0\0"
            payload = bytes(b ^ mask[i % 4] for i, b in enumerate(rfile.read(length)))
            if opcode == 8:  # close: echo the status code
                with handler.ws_lock:
                    handler.wfile.write(bytes([0x88, len(payload[:2])]) + payload[:2])
                break
            if opcode == 9:  # ping -> pong
                with handler.ws_lock:
                    handler.wfile.write(bytes([0x8A, len(payload)]) + payload)
                continue
            if opcode != 1:
                continue
            try:
                msg = json.loads(payload.decode())
            except ValueError:
                continue
            if msg.get("subscribe"):
                WS_CLIENTS[handler].add(msg["subscribe"])
                with LOCK:
                    for fn in WS_ON_SUBSCRIBE:
                        fn(handler, msg["subscribe"])
            if msg.get("unsubscribe"):
                WS_CLIENTS[handler].discard(msg["unsubscribe"])
    except OSError:
        pass
    finally:
        WS_CLIENTS.pop(handler, None)
        handler.close_connection = True


WS_ON_SUBSCRIBE = []  # callbacks (handler, channel), e.g. to send the current state at once


# ---------------------------------------------------------------- start

def load():
    STATE.clear()
    SESSIONS.clear()
    for name in AREAS:
        module = importlib.import_module(name)
        if hasattr(module, "load"):
            module.load(STATE)


if HERE not in sys.path:
    sys.path.insert(0, HERE)
for _name in AREAS:  # each area registers its routes on import
    importlib.import_module(_name)


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--host", default="127.0.0.1")
    opts = parser.parse_args()
    httpd = ThreadingHTTPServer((opts.host, opts.port), Handler)
    httpd.daemon_threads = True
    BASE["url"] = "http://%s:%d/" % (opts.host, httpd.server_address[1])
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
    make_media()
    load()
    print("stand-in server on " + BASE["url"], flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
