#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aars,
# puts their classes on the class path (target/classes), has Debian's aapt make R and the
# resources apk, and writes the test_config.properties that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r $T/test-aar-classes
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-aar-classes $T/test-classes/com/android/tools

RES_ARGS=()
PACKAGES=()
for aar in $T/aars/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # 1: warnings (an empty jar), 11: nothing matched but META-INF
        [ -f "$jar" ] && { unzip -qq -o "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -le 1 ] || [ $? -eq 11 ]; }
    done
    [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in $T/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    dir=$T/aar/test-$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    unzip -qq -o "$dir/classes.jar" -d $T/test-aar-classes
done

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I $FRAMEWORK --extra-packages "$EXTRA" \
    -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.tortatix.zhsqd2c
EOF
