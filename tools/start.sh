#!/usr/bin/env bash
# The program's start: builds, then opens the manifest's launcher under Robolectric, prints the
# screen's visible texts and writes target/screenshot.png.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/prosody.sh
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false "$@"
