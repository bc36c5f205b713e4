#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to <build dir>/aars (repository layout) and runs Debian's aapt:
# classes.jar and libs/*.jar go into target/classes (androidx.* test AARs into target/test-classes), R.java into
# target/generated-sources/r, the resource apk into target/resources.ap_, and Robolectric's test_config.properties.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="${1:-$base/target}"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar-unpacked" "$t/generated-sources/r"
res_args=()
packages=()
while IFS= read -r aar; do
    rel="${aar#$t/aars/}"
    dir="$t/aar-unpacked/${rel%.aar}"
    dest="$t/classes"
    case "$rel" in androidx/*) dest="$t/test-classes" ;; esac
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    if [ "$dest" = "$t/classes" ] && [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    fi
done < <(find "$t/aars" -name '*.aar' | sort)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -J "$t/generated-sources/r" --extra-packages "$extra" \
    -F "$t/resources.ap_"
# The project keeps its own Manifest.java (the permission class aapt writes from the manifest).
rm -f "$t/generated-sources/r/com/renvazo/renvazo/Manifest.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.renvazo.renvazo
PROPS
