#!/usr/bin/env bash
# Puts the AARs that Maven copied to BUILD/aar into the build: their classes.jar into BUILD/classes,
# their res/ beside src/main/res for Debian's aapt, which writes one R.java a package and the
# resource APK that Robolectric loads (BUILD/app.ap_).
set -euo pipefail
B=$1
cd "$(dirname "$0")/.."
mkdir -p "$B/aar-x" "$B/classes" "$B/generated-sources/r"
res=() pkgs="com.miderix.modle:com.draralio.sdk.ui"
for a in "$B"/aar/*.aar; do
  n=$(basename "$a" .aar) d="$B/aar-x/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    # Debian's aapt rejects <id name=".."/> in values
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -x "META-INF/*" -d "$B/classes" 2>/dev/null || true
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
pkgs=$(echo "$pkgs" | tr ':' '\n' | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -0 mp3 -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$B/generated-sources/r" -F "$B/app.ap_" \
  --extra-packages "$pkgs"
