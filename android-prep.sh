#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and links every Android resource with Debian's
# aapt2 into one resource table, R classes and the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
fw=/usr/share/android-framework-res/framework-res.apk
gen=$t/generated-sources/r

# The classes of main AARs go to target/classes, of test-only AARs to target/test-classes.
unpack() { # $1 = aar folder, $2 = classes folder
  mkdir -p "$2" $t/aar/x
  for aar in "$t/aar/$1"/*.aar; do
    # The test copy holds the main AARs too.
    [ "$1" = test ] && [ -f "$t/aar/main/$(basename "$aar")" ] && continue
    x=$t/aar/x/$(basename "$aar" .aar)
    rm -rf "$x" && mkdir -p "$x" && unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    true
  done
}
if [ ! -f $t/aar/.unpacked ]; then
  unpack main $t/classes
  unpack test $t/test-classes
  touch $t/aar/.unpacked
fi

# One flat archive of compiled resources per library, then one link with the app's manifest.
rm -rf $t/res && mkdir -p $t/res "$gen"
libs=() packages=()
for aar in $t/aar/main/*.aar; do
  x=$t/aar/x/$(basename "$aar" .aar)
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] || continue
  # framework-res.apk is API 29 and lacks android:lStar (API 31).
  grep -rl 'android:lStar' "$x/res" | xargs -r sed -i '/android:lStar/d' || true
  aapt2 compile --dir "$x/res" -o $t/res/"$(basename "$x")".zip
  libs+=("$t/res/$(basename "$x").zip")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
done
aapt2 compile --dir src/main/res -o $t/res/app.zip
aapt2 link -I $fw --manifest src/main/AndroidManifest.xml --java "$gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" --auto-add-overlay \
  "${libs[@]}" -R $t/res/app.zip -o $t/resources.ap_

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.example
PROPS
