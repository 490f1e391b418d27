#!/usr/bin/env bash
# Run by Maven in generate-sources: explodes the AARs that maven-dependency-plugin copied into
# target/aars (classes of main ones into target/classes, of test ones into target/test-classes),
# then makes R for the app and each library with resources, and the resource apk that Robolectric
# reads, with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
res=() pkgs=()
for kind in main test; do
  dest=target/classes; [ "$kind" = test ] && dest=target/test-classes
  mkdir -p "$dest"
  for aar in target/aars/"$kind"/*.aar; do
    [ -e "$aar" ] || continue
    # The test folder holds the main AARs too; only the test-only ones go to test-classes.
    [ "$kind" = test ] && [ -e "target/aars/main/$(basename "$aar")" ] && continue
    dir=target/aars/exploded/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    if [ "$kind" = main ] && [ -s "$dir/R.txt" ]; then
      # aapt v1 takes no <id name="x"/> shorthand; <item type="id"> means the same.
      [ -d "$dir/res" ] && res+=(-S "$dir/res") && find "$dir/res" -path '*/values*' -name '*.xml' \
        -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
