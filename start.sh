#!/usr/bin/env bash
# Starts the server stand-in and then the app from its launcher activity under Robolectric, and
# prints the screen it lands on.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
