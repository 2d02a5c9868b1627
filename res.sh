#!/usr/bin/env bash
# Build step run by Maven (process-sources): unpacks each AAR that copy-dependencies left in
# target/aar, puts its classes into target/classes, and has aapt make R for the app and for every
# library with resources, plus target/resources.apk, the resources Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
  if [ -d "$dir/res/values" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.apk
