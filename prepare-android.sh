#!/usr/bin/env bash
# Run by pom.xml (generate-sources): unpacks the AARs, makes R.java and the resources apk with
# Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
aars=$target/aar
for kind in main test; do
  out=$target/classes; [ $kind = test ] && out=$target/test-classes
  mkdir -p "$out"
  for f in "$aars"/$kind/*.aar; do
    [ -e "$f" ] || continue
    d=${f%.aar}; rm -rf "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$out"
    done
  done
done
# AMap's MapView reads the assets of its jar through the AssetManager
assets=$target/amap/assets-root
rm -rf "$assets"; mkdir -p "$assets"
unzip -q -o "$target/amap/3dmap.jar" 'assets/*' -d "$assets"
res=(); pkgs=''
for d in "$aars"/main/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A "$assets/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.obnezo.schoolbus\n' \
  "$PWD/src/main/AndroidManifest.xml" "$target/resources.ap_" > "$cfg/test_config.properties"
