#!/bin/bash
# Build step: puts the classes of the unpacked AARs on the class path (target/classes) and runs
# Debian's aapt over the app's resources and the AARs' resources, making R for each package.
set -e
base="$1"; target="$2"
aars="$target/aars"; gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$gen"
res=(); pkgs=()
for aar in "$aars"/*.aar; do
    dir="${aar%.aar}"
    [ "$aar" -nt "$dir" ] && rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
done
for dir in "$aars"/*/; do
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"; done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -f "$dir/AndroidManifest.xml" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
done
pkgs+=(com.google.android.gms)  # the R of the Play-services stand-ins (res/values/strings_gms.xml)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    --auto-add-overlay --extra-packages "$extra" -F "$target/resources.ap_"
