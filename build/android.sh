#!/usr/bin/env bash
# Android build step for Maven (generate-sources): unpacks the AARs that the pom copied to target/aar, puts their
# classes on the class path (target/classes), runs Debian's aapt over the app's res and every AAR's res to make R
# for the app and each library package plus the resource APK, and writes the test_config.properties that
# Robolectric reads to find the manifest and resources.
set -euo pipefail
base=$(cd "$1" && pwd)
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # What this aapt refuses in the AARs' values: the short <id/> form and an attribute newer than API 29.
        if [ -d "$dir/res/values" ]; then
            sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
                   -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' "$dir"/res/values/*.xml
        fi
    fi
    if [ ! -f "$target/classes/.aar-$name" ]; then
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$target/classes"; fi
        done
        # javac would take a module-info.class in the output folder for a module.
        rm -f "$target/classes/module-info.class"
        touch "$target/classes/.aar-$name"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lanmetro.fifi
PROPS
