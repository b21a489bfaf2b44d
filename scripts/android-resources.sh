#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AAR dependencies (copied to target/aars)
# into target/classes, compiles the app's and the AARs' resources with Debian's aapt into R classes
# and target/resources.ap_, and writes the config Robolectric reads to find them.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
apk=$out/resources.ap_
framework=/usr/share/android-framework-res/framework-res.apk

if [ -f "$apk" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$out/aars" -newer "$apk" -print -quit)" ]; then
    exit 0
fi

rm -rf "$out/aar-unpacked" "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res_dirs=()
packages=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar-unpacked/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A src/main/assets \
    -I "$framework" -J "$out/generated-sources/r" -F "$apk" \
    --custom-package com.Allazo.app --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.Allazo.app
EOF
