#!/bin/bash
# Unpacks the AndroidX aars' classes and makes R with Debian's aapt for the project's and the aars'
# packages; writes Robolectric's test_config.properties pointing at the result.
set -e
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$target/aapt-res"
resargs=()
packages=com.prirovel.xswsdk
for file in "$target"/aars/*.aar; do
    name=$(basename "$file" .aar)
    aar=$target/aars/$name
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
    if [ -d "$aar/res" ]; then
        rm -rf "$target/aapt-res/$name" && cp -r "$aar/res" "$target/aapt-res/$name"
        find "$target/aapt-res/$name" -name 'values*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
        resargs+=(-S "$target/aapt-res/$name")
        packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    fi
done
for file in "$target"/test-aars/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/test-classes"
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resargs[@]}" -I "$framework" --extra-packages "$packages" \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
