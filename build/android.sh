#!/usr/bin/env bash
# Unpacks the AARs onto the class path, compiles the resources with Debian's aapt into the app's R,
# writes an R class per library that extends the app's, and the config Robolectric reads.
set -euo pipefail
base=$1; target=$2
work=$target/android
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$work/unpacked" "$work/r" "$target/classes" "$target/test-classes"

for scope in main test; do
  out=$target/classes; [ $scope = test ] && out=$target/test-classes
  for aar in "$work"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -e "$work/aar/main/$name.aar" ] && continue
    dir=$work/unpacked/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/MANIFEST.MF'
    done
    [ $scope = test ] && rm -rf "$dir/res"
  done
done

# aapt 1 reads neither <id name=.../>, format= on android: attrs in styleables, -v31 folders,
# unitless <dimen> values nor forward @id references.
res_dirs=()
for dir in "$work"/unpacked/*/; do
  [ -d "$dir/res" ] || continue
  rm -rf "$dir"/res/*-v3?
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+)</dimen>#<item name="\1" type="dimen" format="float">\2</item>#g' {} +
  find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
  res_dirs+=(-S "$dir/res")
done
mkdir -p "$work/app-res"
cp -r "$base/src/main/res/." "$work/app-res/"
find "$work/app-res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$work/app-res" "${res_dirs[@]}" "${assets[@]}" \
  -J "$work/r" -F "$target/resources.ap_"

app_r=$work/r/jp/dreambrain/adiorama/R.java
sed -i 's/public static final class/public static class/' "$app_r"

for dir in "$work"/unpacked/*/; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ "$pkg" = jp.dreambrain.adiorama ] && continue
  out=$work/r/${pkg//.//}
  [ -e "$out/R.java" ] && continue
  mkdir -p "$out"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for type in $(cut -d' ' -f2 "$dir/R.txt" | sort -u); do
      echo "  public static final class $type extends jp.dreambrain.adiorama.R.$type {}"
    done
    echo "}"
  } > "$out/R.java"
done

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=jp.dreambrain.adiorama
EOF
