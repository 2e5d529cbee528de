#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and links the app's and the AARs' resources with
# Debian's aapt into target/aapt/app.ap_ and R classes. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP=co.miveza.pve

for scope in main test; do
  dest=$T/classes
  [ $scope = test ] && dest=$T/test-classes
  mkdir -p $dest
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    # The test scope lists the main AARs again; only the test-only ones go to test-classes.
    [ $scope = test ] && [ -e "$T/aar/main/$(basename "$aar")" ] && continue
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $dest -x META-INF/MANIFEST.MF module-info.class 'META-INF/versions/*'
    done
  done
done

mkdir -p $T/aapt $T/generated-sources/r
aapt dump resources $FW | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\): flags=0x40000000.*/\1/p' > $T/aapt/attrs.txt
rm -rf $T/aar-res
libs=$(for d in $T/aar/main/*/; do [ -d "$d/res" ] && echo "${d%/}"; done)
java build-tools/ResFix.java $T/aapt/attrs.txt $T/aar-res 29 src/main $libs

rm -rf $T/aapt/assets && mkdir -p $T/aapt/assets
[ -d src/main/assets ] && cp -r src/main/assets/. $T/aapt/assets/
for d in $libs; do [ -d "$d/assets" ] && cp -rn "$d/assets/." $T/aapt/assets/; done
cp src/main/AndroidManifest.xml $T/aapt/AndroidManifest.xml

res_args=(-S $T/aar-res/main/res -S $T/aar-res/_compat/res)
for d in $libs; do res_args+=(-S "$T/aar-res/$(basename "$d")/res"); done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M $T/aapt/AndroidManifest.xml "${res_args[@]}" \
  -A $T/aapt/assets -I $FW -J $T/generated-sources/r -F $T/aapt/app.ap_

# The app's R keeps constant fields; its nested classes are opened so that each library's R can
# extend them, as library bytecode reads its own R (androidx.appcompat.R$styleable.X).
R=$T/generated-sources/r/${APP//.//}/R.java
sed -i -e 's/public static final class/public static class/' "$R"
classes=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$R")
for d in $libs; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != $APP ] || continue
  out=$T/generated-sources/r/${pkg//.//}
  mkdir -p "$out"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for c in $classes; do echo "  public static final class $c extends $APP.R.$c {}"; done
    echo "}"
  } > "$out/R.java"
done

mkdir -p $T/test-classes/com/android/tools
abs=$(pwd)/$T/aapt
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$abs/AndroidManifest.xml
android_resource_apk=$abs/app.ap_
android_merged_assets=$abs/assets
android_custom_package=$APP
EOF
