#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path, and makes R and target/resources.ap_ with Debian's aapt.
set -e
T=target
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
RES=; PKG=
for a in $T/aars-test/*.aar; do
  n=$(basename $a .aar); d=$T/aar/$n
  mkdir -p $d; unzip -qo $a -d $d
  # main-scope AARs go to the app's classes, test-only ones (androidx.test) to the tests'
  if [ -f $T/aars/$n.aar ]; then out=$T/classes; else out=$T/test-classes; fi
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out -x 'META-INF/*'; done
  if [ -d $d/res ] && [ -f $T/aars/$n.aar ]; then
    # aapt v1 does not know three aapt2-era forms
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]*)"( */)?>(</id>)?|<item type="id" name="\1"/>|g' \
      -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' {} +
    find $d/res -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
    RES="$RES -S $d/res"
    PKG="$PKG:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
# the app's assets merged with the AARs' (e.g. icon fonts), as an Android build does
rm -rf $T/assets; mkdir -p $T/assets; [ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
for d in $T/aar/*/assets; do [ -d $d ] && [ -f $T/aars/$(basename $(dirname $d)).aar ] && cp -r $d/. $T/assets/; done
ASSETS="-A $T/assets"
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 29 \
  -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS -I "$FRAMEWORK_RES" \
  --extra-packages "${PKG#:}" -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=id.co.cyrezo.movin\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
