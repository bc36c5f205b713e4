#!/usr/bin/env bash
# Starts the stand-ins of stubs/ (cloud, IM) and the app in Robolectric from its launcher, and prints the texts
# each screen shows. With an email and a password it first registers that account (with one robot) in the cloud
# stand-in, logs in on the login screen, and starts the app a second time, which logs in by itself.
# usage: build/start.sh [EMAIL PASSWORD]      (offline Maven: set MVN_OFFLINE=-o)
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
build="${START_BUILD_DIR:-$base/target}"
mkdir -p "$build"
screens="$build/start-screens.txt"
rm -f "$screens"
cd "$base"
mvn ${MVN_OFFLINE:-} -q -B test -DbuildDir="$build" -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart=true -Dstart.out="$screens" -Dstart.email="${1:-}" -Dstart.password="${2:-}" > "$build/start.log" 2>&1 \
    || { tail -40 "$build/start.log"; exit 1; }
cat "$screens"
