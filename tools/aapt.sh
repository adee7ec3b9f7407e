#!/usr/bin/env bash
# Unpacks the aars that maven-dependency-plugin copied, puts their classes into the build output
# (test-only aars into the test output) and runs aapt over the app's and the aars' resources:
# R.java for every package into generated-sources/r, and the resource apk Robolectric reads.
set -euo pipefail
target=$1; pkg=$2
out=$target/aars/unpacked; gen=$target/generated-sources/r
rm -rf "$out" "$gen"; mkdir -p "$out" "$gen" "$target/classes" "$target/test-classes"
res=(); pkgs=(com.alibaba.alibclinkpartner)
for aar in "$target"/aars/test/*.aar; do
  name=$(basename "$aar" .aar); dir=$out/$name
  unzip -qo "$aar" -d "$dir"
  dest=$target/test-classes; [ -f "$target/aars/main/$name.aar" ] && dest=$target/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  [ -f "$target/aars/main/$name.aar" ] || continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" \
  --custom-package "$pkg" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
