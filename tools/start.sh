#!/usr/bin/env bash
# Starts the program: the stand-in server on a free loopback port, then the app under Robolectric
# (its host here) pointed at that server through app.server.url. Prints what it starts.
set -euo pipefail
cd "$(dirname "$0")/.."
LOG=$(mktemp)
java stubs/server/StandInServer.java 0 >"$LOG" 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true' EXIT
for _ in $(seq 1 60); do grep -q 'listening on' "$LOG" && break; sleep 1; done
URL=$(sed -n 's/.*listening on \(http[^ ]*\).*/\1/p' "$LOG" | head -1)
echo "stand-in server: $URL"
mvn -B -q test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false -Dapp.server.url="$URL" -Dapp.test.mode=true "$@"
