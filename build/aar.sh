#!/bin/bash
# Puts the unpacked .aar libraries into the build and makes R with Debian's aapt.
# $1: the build directory, $2: the framework-res.apk to compile against.
set -e
T=$1; FRAMEWORK=$2; BASE=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-config/com/android/tools"
RES=(); PKGS=()
for f in "$T"/aars/*.aar; do
  a=${f%.aar}
  [ -d "$a" ] || unzip -qo "$f" -d "$a"
  [ -f "$a/classes.jar" ] && unzip -qo "$a/classes.jar" -x 'META-INF/*' -d "$T/classes" 2>/dev/null || true
  for j in "$a"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$T/classes" 2>/dev/null || true; done
  if [ -s "$a/R.txt" ] && [ -d "$a/res" ]; then
    RES+=(-S "$a/res")
    PKGS+=("$(grep -o 'package="[^"]*"' "$a/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  ${EXTRA:+--extra-packages "$EXTRA"} -F "$T/resources.ap_"
cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.evlerio.lkkm
PROPS
