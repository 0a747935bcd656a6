#!/usr/bin/env bash
# Unpacks the AAR dependencies: classes into target/classes, res dirs listed for aapt; then runs aapt.
set -e
mkdir -p target/aars target/classes target/generated-sources/r
resargs=(); pkgs=()
[ -d src/main/res ] && resargs+=(-S src/main/res)
for aar in $(tr ":" " " < target/aars.txt); do
  n=$(basename $aar .aar); d=target/aars/$n; mkdir -p $d
  (cd $d && jar xf $aar)
  [ -f $d/classes.jar ] && (cd target/classes && jar xf ../../$d/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then resargs+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml "${resargs[@]}" ${extra:+--extra-packages $extra} -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
