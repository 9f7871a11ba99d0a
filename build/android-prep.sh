#!/usr/bin/env bash
# Unpacks the AARs onto the class path and runs Debian's aapt, which makes R for the app and the
# library packages and the resource apk that Robolectric reads. Called by the pom at generate-sources.
set -euo pipefail; BASEDIR=$1; TARGET=$2; PKG=$3
EXPLODED=$TARGET/aar-exploded; GEN=$TARGET/generated-sources/aapt
rm -rf "$EXPLODED" "$GEN"; mkdir -p "$EXPLODED" "$GEN" "$TARGET/classes" "$TARGET/test-classes"
res_args=(); pkgs=()
unpack() { # aar, class output dir, merge-res flag
  local aar=$1 out=$2 d=$EXPLODED/$(basename "$1" .aar) j p
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do   # unzip exit 11 = no META-INF to exclude
    [ -f "$j" ] && { unzip -q -o "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }; done
  [ "$3" = 1 ] || return 0
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p"); return 0; }
shopt -s nullglob
for aar in "$TARGET"/aar-files/*.aar; do unpack "$aar" "$TARGET/classes" 1; done      # main AARs
for aar in "$TARGET"/aar-files-test/*.aar; do                                         # test-only AARs
  [ -e "$TARGET/aar-files/$(basename "$aar")" ] || unpack "$aar" "$TARGET/test-classes" 0; done
extra_args=(); [ ${#pkgs[@]} -gt 0 ] && extra_args=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
aapt package -f -m --auto-add-overlay -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" "${extra_args[@]}" -F "$TARGET/resources.ap_"
mkdir -p "$TARGET/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$BASEDIR/src/main/AndroidManifest.xml" "$TARGET/resources.ap_" "$PKG" \
  > "$TARGET/test-classes/com/android/tools/test_config.properties"
