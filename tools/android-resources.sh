#!/usr/bin/env bash
# Build step (run by exec-maven-plugin in generate-sources, from the project root):
# puts the classes of the support library AARs on the class path and makes R with Debian's aapt.
# $1: the framework-res.apk that aapt links against.
set -euo pipefail
framework=$1
target=target
mkdir -p "$target/classes" "$target/test-classes" "$target/android" "$target/generated-sources/r"

# R packages that the code imports and the tree does not hold
packages=com.solvelin.appsupport:com.solvelin.wear.faces.generic.companionapp:com.solvelin.wear.faces.generic.wearapp
packages=$packages:com.solvelin.wear.faces.base.common:de.sellerix.common.ui.color:com.solvelin.selfadview
packages=$packages:com.zalvotec.ad.playservices:com.zalvotec.analytics
res_args=()

unpack() { # $1 aar folder, $2 where its classes go
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar-unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
            packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        fi
    done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" \
    -J "$target/generated-sources/r" -F "$target/android/resources.ap_" \
    --extra-packages "$packages"
