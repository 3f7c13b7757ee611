#!/usr/bin/env bash
# Run by the build in generate-sources. Copies src/main/java, less the files that README.md lists
# under "Files left out of the build", into the compiled source root; unpacks the AARs that
# maven-dependency-plugin copied (classes into target/classes, or target/test-classes for
# test-only ones); links the resources with Debian's aapt2 into R.java for the app and the extra
# packages; tells Robolectric where the resources are.
set -euo pipefail
T="$1"                                   # ${project.build.directory}
BASE="$(cd "$T/.." && pwd)"
APP_PKG="com.jalnodor.client.fast"
APP_EXTRA="com.barmark.inputmethod:common.support:skin.support:com.sohu.inputmethod.sogou:com.umeng"
FW=/usr/share/android-framework-res/framework-res.apk
X="$T/aar/x"; GEN="$T/generated-sources/r"; SRC="$T/generated-sources/app"; OUT="$T/android"
rm -rf "$X" "$GEN" "$OUT" "$SRC"; mkdir -p "$X" "$GEN" "$OUT" "$T/classes" "$T/test-classes/com/android/tools"

cp -r "$BASE/src/main/java" "$SRC"
sed -n '/^## Files left out of the build/,/^## [^F]/p' "$BASE/README.md" | sed -n 's/^- `src\/main\/java\/\([^`]*\)`.*/\1/p' |
  while read -r f; do rm -f "$SRC/$f"; done

pkgs=""; resdirs=()
unpack() {   # $1 = aar, $2 = classes destination
  local n; n=$(basename "$1" .aar); mkdir -p "$X/$n"
  unzip -q -o "$1" -d "$X/$n"
  [ -f "$X/$n/classes.jar" ] && unzip -q -o "$X/$n/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  for j in "$X/$n"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
  local p; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$X/$n/AndroidManifest.xml" | head -1)
  if [ -d "$X/$n/res" ] && [ -n "$(ls -A "$X/$n/res")" ]; then resdirs+=("$X/$n/res"); pkgs="$pkgs:$p"; fi
}
for a in "$T"/aar/main/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar/all/*.aar; do [ -f "$T/aar/main/$(basename "$a")" ] || unpack "$a" "$T/test-classes"; done

mkdir -p "$OUT/flat"; libs=()
for r in "${resdirs[@]}"; do z="$OUT/flat/$(basename "$(dirname "$r")").zip"; aapt2 compile --dir "$r" -o "$z"; libs+=(-R "$z"); done
aapt2 compile --dir "$BASE/src/main/res" -o "$OUT/flat/app.zip"
aapt2 link -o "$OUT/resources.ap_" -I "$FW" --manifest "$BASE/src/main/AndroidManifest.xml" \
  --java "$GEN" --custom-package "$APP_PKG" --extra-packages "$APP_EXTRA$pkgs" --auto-add-overlay \
  -A "$BASE/src/main/assets" "${libs[@]}" -R "$OUT/flat/app.zip"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
P
echo "android-prep: ${#resdirs[@]} AAR res dirs, R for $APP_PKG:$APP_EXTRA$pkgs"
