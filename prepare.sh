#!/bin/bash
# Run by Maven (generate-sources): puts the classes of the AARs in target/aars.txt on the class
# path, makes R with aapt for the app and every AAR, tells Robolectric where the resources are,
# and makes the quiz-data server's key and the hosts file that maps its name to this machine.
set -e
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=()
pkgs=()
for a in $(tr ':' ' ' < $t/aars.txt); do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $t/classes
  done
  if [ -d "$d/res" ]; then
    # aapt v1 does not read <id name="x"/>
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
rm -rf $t/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.zalrotra.ltoreviewer
PROPS
echo "127.0.0.1 quiz-data.example" > $t/hosts
[ -f $t/quiz-data.p12 ] || keytool -genkeypair -keystore $t/quiz-data.p12 -storepass changeit \
  -alias quiz-data -keyalg RSA -validity 3650 -dname CN=quiz-data.example -ext SAN=dns:quiz-data.example
