#!/usr/bin/env bash
# Unpacks the AARs given (colon-separated) into target/, puts their classes into target/classes,
# then makes R for the app and every library package with Debian's aapt (v1) and compiles it.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target; aars=$out/aars; classes=$out/classes; gen=$out/r
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$aars" "$gen"; mkdir -p "$aars" "$classes" "$gen"
res_args=(); packages=()
IFS=: read -ra files <<< "$1"
for aar in "${files[@]}"; do
  name=$(basename "$aar" .aar); dir=$aars/$name
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages+=("$pkg")
  if [ -d "$dir/res" ]; then
    # AAR resources are written for aapt2; rewrite what aapt v1 refuses.
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
      -e 's/"@id\//"@+id\//g'
    res_args+=(-S "$dir/res")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$gen" -F "$out/resources.ap_"
find "$gen" -name R.java > "$out/r-files.txt"
javac -nowarn -source 17 -target 17 -d "$classes" @"$out/r-files.txt"
