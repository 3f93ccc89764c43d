#!/usr/bin/env bash
# Build step: puts each unpacked AAR's classes.jar on the class path (target/classes) and runs aapt
# over the app's resources and the AARs' ones, giving R for the app, each AAR package and
# com.ericssonlabs, the resource package (.ap_) and Robolectric's test_config.properties.
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-config/com/android/tools"
res=(); pkgs=com.ericssonlabs
for f in "$out"/aar/*.aar; do
  aar=${f%.aar}
  [ "$f" -nt "$aar" ] && rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && unzip -qo "$f")
  [ -f "$aar/classes.jar" ] && (cd "$out/classes" && unzip -qo "$aar/classes.jar")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  -F "$out/firecontrol.ap_" --extra-packages "$pkgs"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/firecontrol.ap_
android_custom_package=com.jalvizo.ctl.firecontrol
PROPS
