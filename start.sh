#!/bin/bash
# The start: builds if needed, starts the stand-in server (stubs/server) and runs the real app under
# Robolectric from the manifest's Application and launcher activity (the runner is
# src/test/java/com/galvimex/standin/StartApp.java). It prints what the screen shows as a tree of
# visible views (texts, #ids), saves app/target/start/start.png, then follows the steps file if one
# is given (one step a line: tap <text or id>, back, menu <item>, wait <ms>, shot <file.png>, dump,
# type <text or id> = <text>, start) and shows the screen again (end.png). -Dcast=on: a cast device is
# around and connected; what the app casts to it is printed.
#
#   ./start.sh [STEPS-FILE] [-Dserver=off] [-Dnetwork=off] [-DfirstStart=off] [-Dcast=on] [-Dactivity=CLASS] [-Dqualifiers=...]
set -euo pipefail
ROOT="$(cd "$(dirname "$0")" && pwd)"
OUT="$ROOT/app/target/start"
CP="$OUT/classpath.txt"
STAMP="$OUT/built"
steps=""
props=()
for a in "$@"; do
  case "$a" in
    -D*) props+=("$a") ;;
    *) steps="$(cd "$(dirname "$a")" && pwd)/$(basename "$a")" ;;
  esac
done

# build when a source, resource, stand-in or build file changed since the last build (the shade step
# rewrites build/kotlin-synthetic/dependency-reduced-pom.xml, and so its folder, at every build: not a change)
mkdir -p "$OUT"
if [ ! -f "$STAMP" ] || [ ! -f "$CP" ] || [ ! -d "$ROOT/app/target/test-classes" ] || [ -n "$(find "$ROOT/src" "$ROOT/stubs/java" \
    "$ROOT/pom.xml" "$ROOT/app/pom.xml" "$ROOT/app/gen-r.sh" "$ROOT/build" \( -name target -o -name dependency-reduced-pom.xml \) -prune \
    -o ! -path "$ROOT/build/kotlin-synthetic" -newer "$STAMP" -print -quit)" ]; then
  echo "building: mvn test-compile ..."
  touch "$STAMP.new"
  (cd "$ROOT" && mvn -B -q test-compile org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath \
      -Dmdep.includeScope=test -Dmdep.outputFile="$CP")
  mv "$STAMP.new" "$STAMP"
fi

cd "$ROOT/app"
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false \
  --add-opens java.base/java.text=ALL-UNNAMED --add-opens java.base/java.util=ALL-UNNAMED \
  -Djdk.net.hosts.file="$OUT/stand-in/hosts" -Djava.security.properties="$ROOT/src/test/resources/dns.security" \
  -Djavax.net.ssl.trustStore="$OUT/stand-in/trust.p12" -Djavax.net.ssl.trustStorePassword=changeit \
  -Dout="$OUT" ${steps:+"-Dsteps=$steps"} ${props[@]+"${props[@]}"} \
  -cp "$ROOT/app/target/test-classes:$ROOT/app/target/classes:$(cat "$CP")" \
  org.junit.runner.JUnitCore com.galvimex.standin.StartApp
