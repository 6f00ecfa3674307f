#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): unpacks the aar dependencies, puts their
# classes on the classpath, runs Debian's aapt over the app's and the aars' resources to make R and
# the resource apk, and writes Robolectric's test_config.properties.
# Usage: aapt.sh BUILD_DIR APP_PACKAGE FRAMEWORK_RES_APK
set -e
B=$1
mkdir -p "$B/aar" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r" "$B/tmp"
unpack() {
    for f in "$B"/aars/$1/*.aar; do
        n=$(basename "$f" .aar)
        mkdir -p "$B/aar/$n"
        unzip -qo "$f" -d "$B/aar/$n"
        if [ -f "$B/aar/$n/classes.jar" ]; then unzip -qo "$B/aar/$n/classes.jar" -d "$B/$2"; fi
    done
}
unpack main classes
unpack test test-classes
res=()
pkgs=()
for f in "$B"/aars/main/*.aar; do
    n=$(basename "$f" .aar)
    if [ -d "$B/aar/$n/res" ]; then res+=(-S "$B/aar/$n/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/aar/$n/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$3" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$B/generated-sources/r" -F "$B/app.apk"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$B/app.apk" "$2" > "$B/test-classes/com/android/tools/test_config.properties"
