#!/bin/bash
# Stops the prosody started by start-prosody.sh, by the PID in <runtime>/prosody.pid (SIGTERM, a clean
# shutdown), and waits for it to end.
#   usage: stubs/xmpp/stop-prosody.sh [runtime-folder]
set -euo pipefail
. "$(dirname "$0")/env.sh" "${1:-}"
PIDFILE=$XMPP_VAR/prosody.pid
[ -f "$PIDFILE" ] || { echo "no pid file $PIDFILE"; exit 0; }
PID=$(cat "$PIDFILE")
if ! kill -0 "$PID" 2>/dev/null; then echo "pid $PID not running"; rm -f "$PIDFILE"; exit 0; fi
grep -q "prosody" "/proc/$PID/cmdline" || { echo "pid $PID is not prosody"; exit 1; }
kill -TERM "$PID"
for i in $(seq 1 100); do
  kill -0 "$PID" 2>/dev/null || { echo "prosody pid $PID stopped"; rm -f "$PIDFILE"; exit 0; }
  sleep 0.1
done
echo "prosody pid $PID did not stop in 10 s; SIGKILL"; kill -KILL "$PID"; rm -f "$PIDFILE"
