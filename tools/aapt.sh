#!/bin/bash
# Runs from the project root (exec-maven-plugin, phase generate-sources), after
# maven-dependency-plugin copied every AAR to target/aar/<group>.<artifact>-<version>.aar
#  - unzips each AAR to target/aar/<name>/
#  - copies each AAR's classes.jar (+ libs/*.jar) into target/classes, so kotlinc, javac
#    and surefire see them (Maven itself cannot put an .aar on a classpath)
#  - runs aapt v1 once over the app's res + every AAR's res, writing
#    target/resources.ap_ and R.java for the manifest package, for the extra
#    packages given as arguments, and for every AAR's package
#  - writes com/android/tools/test_config.properties for Robolectric
# Usage: tools/aapt.sh [extra.r.package ...]
set -euo pipefail
T=target
AAR_DIR=$T/aar
GEN=$T/generated-sources/r
APK=$T/resources.ap_
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
STAMP=$T/aapt.stamp

# inputs unchanged since the last run? then keep R.java and resources.ap_ as they are
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -z "$(find src/main/res $MANIFEST $AAR_DIR tools -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  exit 0
fi

mkdir -p $T/classes "$GEN"
res=(-S src/main/res)
pkgs=("$@")
for a in "$AAR_DIR"/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; unzip -qo "$a" -d "$d"; fi
  # classes of the AAR (and jars it bundles)
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  # resources and the library's R package
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN" && mkdir -p "$GEN"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $MANIFEST -I "$FRAMEWORK" "${res[@]}" "${assets[@]}" \
  -J "$GEN" -F "$APK" --extra-packages "$extra" \
  --output-text-symbols $T

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$APK
EOF
touch "$STAMP"
