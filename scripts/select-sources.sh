#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Copies the folders of src/main/java that build
# (SOURCES, space-separated, relative to src/main/java; "." is all of it) into target/app-src,
# less the files named in EXCLUDED (space-separated, relative to src/main/java), and the folders
# of src/test/java named in TESTS (default: all) into target/test-src.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${SOURCES:?}"
EXCLUDED=${EXCLUDED:-}
TESTS=${TESTS:-.}
copy() { # $1 = source root, $2 = output dir, $3 = folders
  local dir
  rm -rf "$2"; mkdir -p "$2"
  for dir in $3; do
    [ -e "$1/$dir" ] || { echo "select-sources: no folder $dir" >&2; continue; }
    (cd "$1" && find "$dir" -type f \( -name "*.java" -o -name "*.kt" \) -exec cp --parents -t "$2" {} +)
  done
}
copy "$BASEDIR/src/main/java" "$TARGET/app-src" "$SOURCES"
for file in $EXCLUDED; do rm -f "$TARGET/app-src/$file"; done
copy "$BASEDIR/src/test/java" "$TARGET/test-src" "$TESTS"
echo "select-sources: $(find "$TARGET/app-src" -type f | wc -l) files, $(find "$TARGET/test-src" -type f | wc -l) tests"
