#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar-files: their classes.jar (and libs/*.jar, keeping
# META-INF/*.kotlin_module) go into target/classes, test ones into target/test-classes. Then links
# src/main/res with their res/ against Debian's framework-res.apk and writes R.java for the app, for every package whose R the code imports and for each AAR's own package,
# the resource APK that Robolectric reads, and Robolectric's test_config.properties.
set -e
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
unpack() { # aar, classes dir
  local dir="$target/aar/$(basename "$1" .aar)"
  rm -rf "$dir"; mkdir -p "$dir" "$2"
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
  return 0
}
for aar in "$target"/aar-files/main/*.aar; do unpack "$aar" "$target/classes"; done
# aapt (v1) reads no <id> tag, no attribute twice in one styleable, no format on an android: attribute
# and no @id before its @+id, which aapt2-made AARs have
python3 - "$target"/aar/*/res/values/values.xml "$target"/aar/*/res/layout*/*.xml <<'PY'
import re, sys
for path in sys.argv[1:]:
    text = open(path, encoding='utf-8').read()
    text = text.replace('="@id/', '="@+id/')
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    def dedupe(m):
        seen = set()
        def keep(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r'\s*<attr name="([^"]+)"\s*/>', keep, m.group(0))
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)
    open(path, 'w', encoding='utf-8').write(text)
PY
for aar in "$target"/aar-files/test/*.aar; do unpack "$aar" "$target/test-classes"; done
# packages whose R the code imports, beside the manifest's com.hikvision.thermal
packages="hik.business.yyrj.offlinethermal hik.pm.service.albumlib hik.common.yyrj.businesscommon \
hik.bussiness.yyrj.mobilethermal com.dalsabex.viewercommon app.thermal.online hik.pm.widget.pageindicator \
hik.business.yyrj.hikthermalmobileconfig hik.business.yyrj.hikthermaldeviceconfig com.dalsabex.viewer \
com.dalsabex.library hik.business.yyrj.deviceconfig hik.common.ui.uicommon"
res=(-S "$base/src/main/res")
for aar in "$target"/aar/*/; do
  [ -f "$aar/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    packages="$packages $pkg"
  fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$base/src/main/assets" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(echo $packages | tr ' ' ':')"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.hikvision.thermal
PROPS
# native stand-ins: each stubs/native/<name>/*.c becomes target/native/lib<name>.so, found through
# jna.library.path and java.library.path (surefire's argLine)
for dir in "$base"/stubs/native/*/; do
  [ -d "$dir" ] || continue
  mkdir -p "$target/native"
  java_home="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
  gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/lib$(basename "$dir").so" "$dir"*.c -lm
done
