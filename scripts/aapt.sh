#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to target/aar, puts their classes into target/classes,
# and runs aapt over the app's res and the AARs' res: R (and ButterKnife's R2) for the app and for
# every package the code imports an R from, plus target/app.ap_ for Robolectric.
set -euo pipefail
target=$1
aar=$target/aar
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$gen"
res=() pkgs=()
for f in "$aar"/*.aar; do
  d=${f%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$target/classes" -x 'META-INF/*'; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# R packages the code imports besides the manifest's own
pkgs+=(com.galrivio.logcontrolpanel com.galrivio.softphone2 com.galrivio.imetis com.peldevo.getway butterknife com.just.agentweb unnamed)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
# the app's assets (read through AssetManager) go into the package too
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/app.ap_" --extra-packages "$extra"
sed 's/public final class R {/public final class R2 {/' "$gen/com/peldevo/arm/R.java" > "$gen/com/peldevo/arm/R2.java"
