#!/usr/bin/env bash
# Links src/main/res with the res folders of the unpacked AARs through Debian's aapt (v1):
# R.java for com.calrato.e46dash and for every AAR package that has resources, and the
# resource APK that Robolectric reads (with the manifest and src/main/assets).
# Usage: link-resources.sh <aar dir> <R output dir> <apk>
set -euo pipefail
aars=$1 rdir=$2 apk=$3
root=$(cd "$(dirname "$0")/.." && pwd)
stage=$(dirname "$apk")/aar-res
rm -rf "$stage" "$rdir"; mkdir -p "$stage" "$rdir"
args=() pkgs=()
for d in "$aars"/*/; do
  name=$(basename "$d")
  [ -d "$d/res" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  cp -r "$d/res" "$stage/$name"
  # aapt v1 wants <item type="id"> where the AARs write <id>, and framework API 29 has no android:lStar.
  find "$stage/$name" -name '*.xml' -path '*/values*' -exec sed -i \
    -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
    -e '/<attr name="android:lStar"\s*\/>/d' {} +
  args+=(-S "$stage/$name")
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" --extra-packages "$extra" -F "$apk"
