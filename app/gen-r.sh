#!/bin/bash
# gen-r.sh APP_DIR AAR_DIR OUT : R.java for the app, the packages its code imports R from and every
# library package, plus a resources APK for Robolectric (Debian's aapt, framework-res API 29)
set -euo pipefail
app=$1; aar=$2; out=$3
own=com.galvimex.beinmaster:com.foxykeep.datadroid:com.zalvara.andcontent:fr.melsaza.android.androidplayerview:com.melsaza.androidplayerview:com.batch.android
rm -rf "$out"; mkdir -p "$out/r" "$out/libres"
pk=$(python3 "$app/../build/android-deps/prep-aar-res.py" "$aar" "$out/libres")
S=""; for d in "$out"/libres/*; do S="$S -S $d"; done
aapt package -f -m -J "$out/r" -F "$out/resources.ap_" -M "$app/../src/main/AndroidManifest.xml" -S "$app/../src/main/res" $S \
  $( [ -d "$app/../src/main/assets" ] && echo -A "$app/../src/main/assets" ) \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay --non-constant-id --extra-packages "$own:$pk"
# core's classes use R.styleable.ColorStateListItem_android_lStar (API 31 attr, not in framework-res 29): alias it to lStar
sed -i 's#^\(\s*\)public static int ColorStateListItem_lStar = \([0-9]*\);#&\n\1public static int ColorStateListItem_android_lStar = \2;#' "$out/r/androidx/core/R.java"
# the code's own packages switch on their ids (case R.id....): their R fields are constants, as in an app build
for p in com.galvimex.andbeinsports_v2 ${own//:/ }; do sed -i 's#^\(\s*\)public static int#\1public static final int#' "$out/r/${p//.//}/R.java"; done
