#!/usr/bin/env bash
# Unpacks the .aar libraries that Maven copied into target/aar and target/aar-test, puts their
# classes on the compile and test classpaths, and runs Debian's aapt2 over the app's, the stand-ins'
# and the libraries' resources: R.java for each package with resources, and
# target/resources.ap_ (with src/main/assets) for Robolectric.
# Usage: aapt.sh <project dir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1
target=$2
framework=$3

explode() { # $1 = folder of aars, $2 = classes output folder
    local aar dir jar
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
            done
        fi
    done
}
explode "$target/aar" "$target/classes"
explode "$target/aar-test" "$target/test-classes"

out=$target/resources.ap_
ids=$base/stubs/stable-ids.txt
inputs=("$base/src/main/res" "$base/stubs/res" "$ids" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$target/aar" "$0")
if [ -f "$out" ] && [ -z "$(find "${inputs[@]}" -newer "$out" 2>/dev/null | head -1 || true)" ]; then
    echo "aapt: resources up to date"
    exit 0
fi

# aapt2, because the committed R classes of the stand-in libraries fix attr ids of type 0x04, which
# aapt (attr always first) cannot give; stubs/stable-ids.txt pins them. Later overlays win: the
# libraries, then stubs/res, then src/main/res.
flat=$target/aapt2
rm -rf "$flat"
mkdir -p "$flat"
overlays=()
packages=()
n=0
for dir in "$target"/aar/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        n=$((n + 1))
        aapt2 compile --dir "${dir%/}/res" -o "$flat/lib$n.zip"
        overlays+=(-R "$flat/lib$n.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for res in "$base/stubs/res" "$base/src/main/res"; do
    if [ -d "$res" ]; then
        n=$((n + 1))
        aapt2 compile --dir "$res" -o "$flat/res$n.zip"
        overlays+=(-R "$flat/res$n.zip")
    fi
done
args=(link -o "$out" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay)
[ -f "$ids" ] && args+=(--stable-ids "$ids")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt2 "${args[@]}" --java "$target/generated-sources/r" --extra-packages "$extra" "${overlays[@]}"
