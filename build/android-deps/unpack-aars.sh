#!/bin/bash
# unpack-aars.sh AAR_FILES_DIR AAR_OUT_DIR CLASSES_DIR
# For each *.aar: keep classes.jar, libs/, res/, AndroidManifest.xml, R.txt under AAR_OUT_DIR/NAME/
# (res/ is for aapt) and explode classes.jar + libs/*.jar into CLASSES_DIR (this module's jar).
# Wipes both outputs first so that a changed dependency set leaves nothing stale (~5 s for 100 AARs).
set -euo pipefail
src=$1; out=$2; classes=$3
rm -rf "$out" "$classes"; mkdir -p "$out" "$classes"
for aar in "$src"/*.aar; do
  [ -e "$aar" ] || continue
  d="$out/$(basename "$aar" .aar)"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes" -x 'META-INF/*'; fi
  done
done

