#!/usr/bin/env python3
"""Stand-in for the LLM API (an OpenAI-style chat-completions service that can't be had here).

Usage: python3 stubs/llm_stub.py PORT [DELAY_MS]
Serves POST .../chat/completions on 127.0.0.1:PORT and, after DELAY_MS, answers with a reply
computed from the request: the newest user message's text, how many images came with it and how
many messages it got. A request without a Bearer token gets 401. Prints "ready" once listening.
"""
import json
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if not self.path.endswith("/chat/completions"):
            return self.send_error(404)
        if not self.headers.get("Authorization", "").startswith("Bearer "):
            return self.send_error(401)
        messages = json.loads(self.rfile.read(int(self.headers["Content-Length"])))["messages"]
        content = [m for m in messages if m["role"] == "user"][-1]["content"]
        parts = content if isinstance(content, list) else [{"type": "text", "text": content}]
        text = " ".join(p["text"] for p in parts if p["type"] == "text")
        images = sum(p["type"] == "image_url" and p["image_url"]["url"].startswith("data:") for p in parts)
        time.sleep(DELAY_MS / 1000)
        reply = f'You said "{text}" with {images} image(s); {len(messages)} message(s) received.'
        body = json.dumps({"choices": [{"index": 0, "finish_reason": "stop",
                                        "message": {"role": "assistant", "content": reply}}]}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


DELAY_MS = int(sys.argv[2]) if len(sys.argv) > 2 else 0
server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
print("ready", flush=True)
server.serve_forever()
