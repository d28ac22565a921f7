#!/usr/bin/env bash
# Starts the app under Robolectric, its host here, against the stand-in web API from stubs/.
# Usage: bash scripts/start.sh [english|urdu]
set -euo pipefail
cd "$(dirname "$0")/.."
java stubs/WordApiServer.java 8080 &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 100); do (exec 3<>/dev/tcp/localhost/8080) 2>/dev/null && break; sleep 0.1; done
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dlanguage="${1:-english}" -Dapi.url=http://localhost:8080/
