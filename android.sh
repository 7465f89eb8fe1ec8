#!/usr/bin/env bash
# Build step (mvn generate-sources): takes classes.jar out of the support-library aars, which Maven
# cannot read, and has Debian's aapt make R and the resource package that Robolectric loads.
set -euo pipefail
repo=$1
out=target
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/aar"
unpack() { # aar dir
  unzip -qo "$1" classes.jar -d "$out/aar" && unzip -qo "$out/aar/classes.jar" -d "$2" -x 'META-INF/*'
}
for a in recyclerview-v7 support-compat support-core-ui customview; do
  unpack "$repo/com/android/support/$a/28.0.0/$a-28.0.0.aar" "$out/classes"
done
unpack "$repo/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" "$out/test-classes"
rm -rf "$out/aar/res" && unzip -qo "$repo/com/android/support/recyclerview-v7/28.0.0/recyclerview-v7-28.0.0.aar" 'res/*' -d "$out/aar"
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -S "$out/aar/res" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages com.belrivia.zykuaishouad:com.belrivia.zypangolinad:android.support.v7.recyclerview
