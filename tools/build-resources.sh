#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class paths, packs all resources with aapt
# into target/resources.ap_, compiles the libraries' R classes and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target W=target/aar/work G=target/generated-sources/r
rm -rf "$W" "$G"; mkdir -p "$W" "$G" $T/classes $T/test-classes/com/android/tools
res=() pkgs=()
for a in $T/aar/main/*.aar $T/aar/test/*.aar; do
  n=$(basename "$a" .aar); out=$T/classes; [[ $a == */test/* ]] && out=$T/test-classes
  unzip -qo "$a" -d "$W/$n"
  for j in "$W/$n"/classes.jar "$W/$n"/libs/*.jar; do [[ -f $j ]] || continue; unzip -qo "$j" -d $out; done
  if [[ -d $W/$n/res ]]; then
    sed -i -E 's|<id name="([^"]*)"\s*/>|<item name="\1" type="id"/>|g; /<attr name="android:lStar"\/>/d' "$W/$n"/res/values*/*.xml 2>/dev/null || true
    res+=(-S "$W/$n/res")
  fi
  if [[ -s $W/$n/R.txt ]]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$W/$n/AndroidManifest.xml")"); fi
done
aapt package -f -m -J $G -F $T/resources.ap_ -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" > $T/aapt.log 2>&1 || { cat $T/aapt.log; exit 1; }
rm $G/com/github/pelsalix/sensorspot/R.java  # the app's own R classes are checked in
javac -nowarn --release 17 -d $T/classes $(find $G -name R.java)
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=target/resources.ap_\nandroid_custom_package=com.github.pelsalix.sensorspot\n' \
  > $T/test-classes/com/android/tools/test_config.properties
