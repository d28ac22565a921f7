#!/usr/bin/env bash
# Starts the app under Robolectric, its host here, against the stand-in web API from stubs/.
# Usage: bash scripts/start.sh [english|urdu]
set -euo pipefail
cd "$(dirname "$0")/.."
java stubs/WordApiServer.java 8080 &
server=$!
trap 'kill $server' EXIT
sleep 2
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dlanguage="${1:-english}" -Dapi.url=http://localhost:8080/ -DtrimStackTrace=true
