#!/usr/bin/env bash
# Run by Maven in generate-sources: opens the AARs that maven-dependency-plugin copied out, puts
# their classes on the classpath, makes R for the app and each library with Debian's aapt, and
# writes the binary resources and the config that Robolectric loads.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-classes/com/android/tools $t/assets
res=(-S src/main/res)
pkgs=()
for a in $t/test-aars/*.aar; do
  name=$(basename "$a" .aar)
  d=$t/aar/$name
  unzip -qo "$a" -d "$d"
  if [ -f "$t/aars/$name.aar" ]; then
    unzip -qo "$d/classes.jar" -d $t/classes
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  else
    # test-only AARs (androidx.test:monitor for Robolectric)
    unzip -qo "$d/classes.jar" -d $t/test-classes
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_custom_package=com.mirizo.relaxingsleepsoundspro
EOF
