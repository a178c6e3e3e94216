#!/bin/sh
# Unpacks the aars that maven-dependency-plugin copied to target/aars: their classes go into
# target/classes, their resources go to aapt, which makes R and target/resources.ap_.
set -e
cd "$(dirname "$0")"
res=""
packages=""
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res="$res -S $dir/res"; fi
    if [ -s "$dir/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
        case ":$packages:" in
            *":$package:"*) ;;
            *) packages="$packages${packages:+:}$package" ;;
        esac
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J target/generated-sources/r -F target/resources.ap_
