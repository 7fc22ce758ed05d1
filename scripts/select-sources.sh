#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Copies the folders of src/main/java that build
# (SOURCES, space-separated, relative to src/main/java; "." is all of it) into target/app-src,
# less the files named in EXCLUDED (space-separated, relative to src/main/java).
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${SOURCES:?}"
EXCLUDED=${EXCLUDED:-}
SRC=$BASEDIR/src/main/java
OUT=$TARGET/app-src
rm -rf "$OUT"; mkdir -p "$OUT"
for dir in $SOURCES; do
  (cd "$SRC" && find "$dir" -type f \( -name "*.java" -o -name "*.kt" \) -exec cp --parents -t "$OUT" {} +)
done
for file in $EXCLUDED; do rm -f "$OUT/$file"; done
echo "select-sources: $(find "$OUT" -type f | wc -l) files"
