#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (their classes go into target/classes, their res
# beside them) and target/test-aar (classes into target/test-aar-classes), then runs Debian's aapt:
# R for com.dreetfc.olaguem, the same R for com.EvsaRa.photocollage and for each library with res,
# and target/resources.ap_ with res/ and assets/, which Robolectric reads.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpack() { # aar folder, classes folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        rm -rf "$dir" && mkdir -p "$dir" "$2"
        unzip -qo "$aar" -d "$dir"
        unzip -qo "$dir/classes.jar" -d "$2"
    done
}
unpack "$target/aar" "$target/classes"
unpack "$target/test-aar" "$target/test-aar-classes"
res=(-S "$root/src/main/res")
packages=com.EvsaRa.photocollage
for dir in "$target"/aar/*/; do
    if [ -n "$(find "$dir" -path '*/res/*' -type f -print -quit)" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
    fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
    -A "$root/src/main/assets" -I "$framework" -J "$target/generated-sources/r" \
    --extra-packages "$packages" -F "$target/resources.ap_"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.dreetfc.olaguem
PROPERTIES
