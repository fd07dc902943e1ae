#!/bin/bash
# The start command: builds the app, starts the backend stand-in (stubs/server) and the chat server
# (stubs/xmpp), then runs the host's part (src/test/java/cn/mivatra/shangji/StartApp.java): the launcher
# activity as Android starts it, followed to the screen the program settles on, printed with its texts, and
# a screenshot in target/screenshots/start.png. Both servers are stopped at the end. Run as root (ports 80/443).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile "$@"
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test "$@"
bash stubs/xmpp/start-prosody.sh target/prosody
java -Djdk.net.hosts.file=stubs/server/hosts -cp "target/test-classes:$(cat target/test.classpath)" \
  server.BackendServer > target/backend.log 2>&1 &
SERVER=$!
trap 'kill $SERVER; bash stubs/xmpp/stop-prosody.sh target/prosody' EXIT
for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 0.2; done
mvn -B surefire:test -Dtest=StartApp -DtrimStackTrace=false "$@" | tee target/start.log | sed -n "/^== activity/,/^screenshot:/p"
