#!/bin/sh
# Runs in generate-sources, after maven-dependency-plugin copied every AAR to target/aar/{main,test}/<groupId>.<artifactId>-<v>.aar.
#  1. unzips each AAR next to itself, then explodes its classes.jar (and libs/*.jar) into target/classes (main scope)
#     or target/test-classes (test scope): those dirs are on every Maven class path (javac, kotlinc, surefire);
#  2. runs Debian's aapt: R.java for the app package plus every library package, and a binary resource apk;
#  3. writes com/android/tools/test_config.properties so Robolectric loads that apk and the manifest;
#  4. copies src/main/java, less the files listed in build-excluded.txt, to target/build-src (the main source root).
# usage: android-prep.sh <basedir> <app package>
set -eu
BASE=$(cd "$1" && pwd); PKG=$2
T=$BASE/target; AAR=$T/aar
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }

unz() { # $1 = zip file, $2 = target dir; unzip is much faster than one JVM per jar
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
explode() { # $1 = dir of .aar files, $2 = output class dir
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    rm -rf "${a%.aar}"; mkdir -p "${a%.aar}"
    unz "$a" "${a%.aar}"
  done
  for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$j" ] || continue
    unz "$j" "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF" "$2"/META-INF/*.kotlin_module  # module files of Kotlin 2.x AARs crash kotlinc 1.7
}
explode "$AAR/main" "$T/classes"
[ -d "$AAR/test" ] && explode "$AAR/test" "$T/test-classes"

RES=""; PKGS=":cn.smssdk:com.luck.picture.lib"  # library R classes the code names but no AAR brings
for d in "$AAR"/main/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
ASSETS=""; [ -d "$BASE/src/main/assets" ] && ASSETS="-A $BASE/src/main/assets"
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" $RES $ASSETS \
  --extra-packages "$(echo "${PKGS#:}" | tr ':' '\n' | sort -u | paste -sd: -)" -J "$GEN" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P

SRC=$T/build-src
rm -rf "$SRC"; mkdir -p "$SRC"
cp -R "$BASE/src/main/java/." "$SRC/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/build-excluded.txt" | while read -r f; do
  if [ -n "$f" ]; then rm -f "$SRC/${f#src/main/java/}"; fi
done
