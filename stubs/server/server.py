#!/usr/bin/env python3
"""Stand-in server on this machine for the two services that the app asks: the Weibo API and the
song look-up. It answers
  GET  /statuses/user_timeline.json?user_id=ID   the user's statuses, newest first (timeline.json)
  POST /statuses/update.json  user_id, status      adds a status by that user to its timeline
  GET  /x?op=12&count=1&mtype=11&title=TITLE$$SINGER$$$$   where the song is: <encode>, <decode>
  GET  /media/NAME                                 an image of media/
  GET  /songs/SINGER/TITLE.wav                     the song: a tone of its own pitch
Usage: python3 stubs/server/server.py [PORT]  (0, the default, takes a free port; the first line
printed gives the address)."""
import hashlib, io, json, math, os, sys, time, wave
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'timeline.json'), encoding='utf-8') as f:
    TIMELINES = json.load(f)


def tone(name, seconds=30, rate=8000):
    pitch = 220 + int(hashlib.md5(name.encode()).hexdigest(), 16) % 440
    out = io.BytesIO()
    with wave.open(out, 'wb') as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(rate)
        w.writeframes(bytes(int(128 + 60 * math.sin(2 * math.pi * pitch * i / rate)) for i in range(seconds * rate)))
    return out.getvalue()


class Handler(BaseHTTPRequestHandler):
    def send(self, body, kind, code=200):
        body = body.encode('utf-8') if isinstance(body, str) else body
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, value, code=200):
        text = json.dumps(value, ensure_ascii=False)
        self.send(text.replace('"/media/', '"http://%s/media/' % self.headers['Host']), 'application/json; charset=utf-8', code)

    def do_GET(self):
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        if url.path == '/statuses/user_timeline.json':
            statuses = TIMELINES.get(query.get('user_id', [''])[0])
            self.send_json(statuses if statuses is not None else {'error': 'no such user'}, 200 if statuses is not None else 404)
        elif url.path == '/x' and 'title' in query:
            title, singer = (query['title'][0].split('$$') + [''])[:2]
            folder = 'http://%s/songs/%s/' % (self.headers['Host'], quote(singer.strip()))
            self.send('<?xml version="1.0" encoding="utf-8"?>\n<result><count>1</count><url><encode>%s%s</encode>'
                      '<decode>%s.wav\n</decode></url></result>\n' % (folder, hashlib.md5(title.encode()).hexdigest(), quote(title)),
                      'text/xml; charset=utf-8')
        elif url.path.startswith('/media/') and os.path.isfile(os.path.join(HERE, 'media', os.path.basename(url.path))):
            with open(os.path.join(HERE, 'media', os.path.basename(url.path)), 'rb') as f:
                self.send(f.read(), 'image/png')
        elif url.path.startswith('/songs/') and url.path.endswith('.wav'):
            self.send(tone(unquote(url.path)), 'audio/wav')
        else:
            self.send('not found', 'text/plain', 404)

    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8'))
        statuses = TIMELINES.get(form.get('user_id', [''])[0])
        if urlsplit(self.path).path != '/statuses/update.json' or not statuses or 'status' not in form:
            return self.send_json({'error': 'bad request'}, 400)
        status = {'id': max(s['id'] for s in statuses) + 1, 'text': form['status'][0], 'user': statuses[0]['user'],
                  'created_at': time.strftime('%a %b %d %H:%M:%S +0000 %Y', time.gmtime())}
        statuses.insert(0, status)
        self.send_json(status)


server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
print('serving on http://127.0.0.1:%d' % server.server_address[1], flush=True)
server.serve_forever()
