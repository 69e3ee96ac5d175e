#!/bin/sh
# Maven runs this from the project dir in generate-sources: sh android-res.sh <target dir> <framework-res.apk>
# Unpacks the AARs copied to <target>/aar-files, puts their classes into <target>/classes, links
# src/main/res with every AAR's res/ through Debian's aapt, writes R for the app and each library
# package, and Robolectric's com/android/tools/test_config.properties.
set -eu
T=$1; FW=$2; B=$(pwd); A=$T/aar; G=$T/generated-sources/r
rm -rf "$A" "$G"
mkdir -p "$A/ids/values" "$T/classes" "$G" "$T/test-classes/com/android/tools"
S=""; P=""
for f in "$T"/aar-files/*.aar; do
  d="$A/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$T/classes"; done
  [ ! -d "$d/res" ] || S="$S -S $d/res"
  [ ! -s "$d/R.txt" ] || P="$P $(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
# aapt 1 can't read <id> tags, percent dimens, android: attrs re-declared with a format, <macro>s, nor
# @id/ references to ids declared later by @+id/.
V=$(ls "$A"/*/res/values*/*.xml)
sed -i -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
  -e 's|<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|' \
  -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' $V
sed -n 's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|s#@macro/\1\\([<"]\\)#\2\\1#g|p' $V > "$A/macros.sed"
if [ -s "$A/macros.sed" ]; then grep -rl '@macro/' "$A"/*/res | xargs -r sed -i -f "$A/macros.sed"; sed -i '/<macro /d' $V; fi
{ echo '<resources>'; grep -rhoE '@\+id/\w+' src/main/res "$A"/*/res | sort -u | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'; echo '</resources>'; } > "$A/ids/values/ids.xml"
M=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -S "$A/ids" \
  -A src/main/assets -I "$FW" -J "$G" -F "$T/resources.ap_"
# Library R classes subclass the app's R classes, whose static fields they inherit.
R=$G/$(echo "$M" | tr . /)/R.java
sed -i 's/public static final class/public static class/' "$R"
for p in $(echo "$P" | tr ' ' '\n' | sort -u); do
  mkdir -p "$G/$(echo "$p" | tr . /)"
  { echo "package $p; public final class R {"
    sed -n "s/^ *public static class \([a-z]*\) .*/  public static class \1 extends $M.R.\1 {}/p" "$R"
    echo "}"; } > "$G/$(echo "$p" | tr . /)/R.java"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$M
PROPS
