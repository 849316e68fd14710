#!/bin/sh
# The Android app's resources (run by Maven in generate-sources; Robolectric reads its output through
# src/test/resources/com/android/tools/test_config.properties).
# Unpacks the aar libraries that Maven copied to target/aars, puts their classes on the class path
# and runs aapt over the app's and the libraries' resources to make R and the resource package.
set -e
cd "$(dirname "$0")/.."
out=target/aars
mkdir -p target/classes target/generated-sources/r target/android
res="-S src/main/res"; pkgs=""
for aar in "$out"/*.aar; do
  d="${aar%.aar}"; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d target/classes -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs${pkgs:+:}$p"
  fi
done
aapt package -f -m --auto-add-overlay ${pkgs:+--extra-packages $pkgs} -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml $res -I /usr/share/android-framework-res/framework-res.apk -F target/android/resources.ap_
