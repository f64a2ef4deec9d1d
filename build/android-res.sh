#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): puts the unpacked AARs' classes on the class
# path, makes R for the app and for every library package with Debian's aapt, and writes the
# resources file and config that Robolectric reads. Run from the project root by exec-maven-plugin.
set -euo pipefail
framework=$1
target=target
aars=$target/aar
res=$target/aar-res
gen=$target/generated-sources/r
rm -rf "$res" "$gen" "$target/assets"
mkdir -p "$res" "$gen" "$target/classes/com/android/tools" "$target/assets"

packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name/
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -o -q "$jar" -x 'META-INF/*' -d "$target/classes"
  done
  [ -d "$dir"assets ] && cp -r "$dir"assets/. "$target/assets/"
  if [ -d "$dir"res ]; then
    cp -r "$dir"res "$res/$name"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -n 1)")
  fi
done

# Rewrites of aapt2-era constructs that Debian's aapt cannot read
find "$res" -name '*.xml' -path '*/values*' -exec sed -i -E \
  -e 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' {} +
find "$res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +

# First -S wins: the app, then dependents before what they depend on, core last
order=(transitionseverywhere dotsindicator shimmer material preference navigation-ui navigation-fragment
       navigation-runtime navigation-common constraintlayout appcompat appcompat-resources viewpager2
       recyclerview fragment activity)
last=(coordinatorlayout drawerlayout cardview transition vectordrawable-animated vectordrawable
      swiperefreshlayout customview lifecycle-runtime lifecycle-viewmodel savedstate core)
args=(-S src/main/res -S stubs/res)
for name in "${order[@]}"; do [ -d "$res/$name" ] && args+=(-S "$res/$name"); done
for dir in "$res"/*; do
  name=$(basename "$dir")
  [[ " ${order[*]} ${last[*]} " == *" $name "* ]] || args+=(-S "$dir")
done
for name in "${last[@]}"; do [ -d "$res/$name" ] && args+=(-S "$res/$name"); done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml "${args[@]}" \
  -A "$target/assets" -I "$framework" -F "$target/resources.ap_" --extra-packages "$extra"

# Debian's aapt has no navigation resource type: the graphs are xml resources (res/xml/nav_graph_*),
# named in R.navigation too as the code asks for them there
r=$gen/mv/gov/mma/viya/R.java
nav=$(awk '/public static final class xml/{x=1} x&&/nav_graph_/{print} x&&/^    }/{x=0}' "$r")
awk -v nav="$nav" '{print} /^public final class R {/{print "    public static final class navigation {\n" nav "\n    }"}' "$r" > "$r.tmp"
mv "$r.tmp" "$r"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/$target/assets
android_custom_package=mv.gov.mma.viya
PROPS
