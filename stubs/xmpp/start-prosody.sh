#!/bin/bash
# Starts Debian's prosody in the background with stubs/xmpp/prosody.cfg.lua, its data, log and pid under
# the runtime folder (argument, else $XMPP_VAR, else target/prosody), waits until c2s on 127.0.0.1:5222
# offers STARTTLS, and prints its PID (prosody writes it to <runtime>/prosody.pid). Stop: stop-prosody.sh.
# TLS: the backend stand-in's certificate (stubs/server/server.p12, SAN wx.example) is converted to PEM
# under <runtime>/certs, so that the one trust store stubs/server/truststore.p12 serves both servers.
#   usage: stubs/xmpp/start-prosody.sh [runtime-folder]
set -euo pipefail
. "$(dirname "$0")/env.sh" "${1:-}"
PIDFILE=$XMPP_VAR/prosody.pid
if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
  echo "prosody already running, pid $(cat "$PIDFILE")"; exit 0
fi
rm -f "$PIDFILE"

P12=$XMPP_HOME/../server/server.p12
[ -f "$P12" ] || { echo "missing $P12 (run stubs/server/make-certs.sh)"; exit 1; }
mkdir -p "$XMPP_VAR/certs"
openssl pkcs12 -in "$P12" -passin pass:changeit -nokeys -out "$XMPP_VAR/certs/wx.example.crt"
openssl pkcs12 -in "$P12" -passin pass:changeit -nocerts -nodes -out "$XMPP_VAR/certs/wx.example.key"
chmod 600 "$XMPP_VAR/certs/wx.example.key"

# setsid: own session, so it outlives the calling shell; setsid execs, so $! is prosody's PID
setsid prosody --config "$XMPP_CFG" -F </dev/null >"$XMPP_VAR/console.log" 2>&1 &
PID=$!
ready() {  # the stream features before TLS must offer STARTTLS
  timeout 2 bash -c 'exec 3<>/dev/tcp/127.0.0.1/5222 || exit 1
    printf "%s" "<?xml version=\"1.0\"?><stream:stream to=\"wx.example\" xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" version=\"1.0\">" >&3
    buf=""
    while IFS= read -r -t 1 -d ">" tok <&3; do
      buf+="$tok>"
      if [[ $buf == *"</stream:features>"* ]]; then
        printf "%s" "</stream:stream>" >&3
        [[ $buf == *"urn:ietf:params:xml:ns:xmpp-tls"* ]] && exit 0
        exit 1
      fi
    done
    exit 1' 2>/dev/null
}
for i in $(seq 1 200); do        # up to 20 s
  if ! kill -0 "$PID" 2>/dev/null; then
    echo "prosody (pid $PID) exited during start-up:"; tail -20 "$XMPP_VAR/console.log" "$XMPP_VAR/prosody.log" 2>/dev/null; exit 1
  fi
  if ready; then
    echo "prosody ready: pid $PID, runtime folder $XMPP_VAR"
    exit 0
  fi
  sleep 0.1
done
echo "prosody not ready after 20 s"; kill "$PID"; exit 1
