#!/usr/bin/env bash
# Build step, run by Maven in generate-sources (pom.xml, execution "prepare"):
#  1. stages the sources that the build compiles (src/main/java and stubs/, less the files that
#     README.md leaves out);
#  2. unpacks each AAR's classes onto the class path and collects its res folder;
#  3. runs Debian's aapt: R classes for the app's package and every R package that code imports,
#     and the resources apk that Robolectric reads (named in com/android/tools/test_config.properties).
# Argument: the build folder (target).
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
staged=$out/staged-src

# 1. Sources.
mkdir -p "$out"
sed -n '/<!-- left-out:start -->/,/<!-- left-out:end -->/p' "$root/README.md" \
  | grep -oE '`[^`]+\.(java|kt)`' | tr -d '`' > "$out/left-out.txt"
rm -rf "$staged"
mkdir -p "$staged"
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | grep -vxF -f "$out/left-out.txt" > "$out/staged.txt" || true
(cd "$root/src/main/java" && tar -cf - -T "$out/staged.txt") | tar -C "$staged" -xf -
if [ -d "$root/stubs" ]; then
  (cd "$root/stubs" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
    > "$out/stubs.txt"
  (cd "$root/stubs" && tar -cf - -T "$out/stubs.txt") | tar -C "$staged" -xf -
fi

# 2. AARs: classes into the output folders, res folders and R packages for aapt.
unpack() { # $1: folder of AARs, $2: classes folder
  local aar name dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$out/aars/x/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2"; fi
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && { unzip -q -o "$jar" -d "$2"; }; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then echo "$dir/res" >> "$out/aar-res.txt"; fi
    if [ -s "$dir/R.txt" ]; then
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$out/aar-packages.txt"
    fi
  done
}
rm -f "$out/aar-res.txt" "$out/aar-packages.txt"
unpack "$out/aars/main" "$out/classes"
unpack "$out/aars/test" "$out/test-classes"

# 3. aapt.
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
res_args=(-S "$root/src/main/res")
while read -r r; do res_args+=(-S "$r"); done < <(sort -u "$out/aar-res.txt")
packages="com.android.mobi com.gd.coin com.gd.apc com.gd.bigfilemanager com.belvino.apr com.belvino.cleaner com.gd.fdq com.gd.nnclean butterknife"
packages="$packages $(sort -u "$out/aar-packages.txt" | tr '\n' ' ')"
assets=()
if [ -d "$root/src/main/assets" ]; then assets=(-A "$root/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$out/resources.ap_" --extra-packages "$(echo $packages | tr ' ' ':')"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.belvino.niuniu.clean
PROPS
