#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar and target/test-aar, puts their classes
# beside the app's and the tests' own, and makes with Debian's aapt every R (both app packages
# and each library's) and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
res=() packages=calrazo.freecred.credpe
for aar in target/aar/*.aar target/test-aar/*.aar; do
  dir=${aar%.aar} classes=target/classes
  case $aar in target/test-aar/*) classes=target/test-classes ;; esac
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ "$classes" = target/classes ] || continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$packages" -J target/generated-sources/r -F target/resources.ap_
