#!/usr/bin/env bash
# Run by Maven: unpacks the AARs in target/aar onto the class path, makes R with aapt and tells
# Robolectric where the resources are.
set -e
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() packages=
for aar in "$t"/aar/*.aar; do
	dir=${aar%.aar}
	unzip -qo "$aar" -d "$dir"
	[ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$t/classes"
	[ ! -d "$dir/res" ] || res+=(-S "$dir/res")
	packages+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"):
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages%:}" -M src/main/AndroidManifest.xml \
	-S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
	-J "$t/generated-sources/r" -F "$t/app.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/app.ap_" "$PWD/src/main/AndroidManifest.xml" \
	> "$t/test-classes/com/android/tools/test_config.properties"
