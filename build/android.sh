#!/bin/bash
# Maven puts no AAR on a class path: this unpacks the AARs that Maven copied to target/aars,
# compiles the app's resources with the support library's by Debian's aapt (R for the app and
# the four library packages whose classes use their own R) and tells Robolectric where they are.
# Usage: android.sh <framework-res.apk>
set -e
cd "$(dirname "$0")/.."
framework=$1
rm -rf target/aar
mkdir -p target/aar
for scope in compile test; do
    dest=target/classes
    [ "$scope" = test ] && dest=target/test-classes
    mkdir -p "$dest"
    for aar in target/aars/$scope/*.aar; do
        dir=target/aar/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
        done
    done
done
res=()
for lib in appcompat-v7 coordinatorlayout recyclerview-v7 support-compat; do
    res+=(-S "target/aar/com.android.support.$lib-28.0.0/res")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$framework" -J target/generated-sources/r -F target/app.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.compat
mkdir -p target/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/target/app.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > target/test-classes/com/android/tools/test_config.properties
